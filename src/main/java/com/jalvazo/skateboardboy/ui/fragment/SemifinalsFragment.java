/*
 * Shows a list of match entries under a header whose stage label moves as the competition
 * advances. The rule field joins the two: it is the RelativeLayout rule that places the label, and
 * getData uses it to pick which MatchModel list fills the adapter. setStageMatch and
 * setStageComplete each move the rule one step, reposition the label and reload. Both therefore
 * need initView and initData to have run first. A row's revival button opens a RevivalDialog.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.SemifinalsEntity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.adapter.SemifinalsAdapter;
import com.jalvazo.skateboardboy.ui.model.MatchModel;
import com.jalvazo.skateboardboy.view.RevivalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class SemifinalsFragment extends MyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SemifinalsAdapter mAdapter;
    private View headerView;
    private TextView mTvStage;
    private MatchModel mMatchModel;
    // RelativeLayout rule placing the stage label; also selects which list is loaded
    private int rule = 20;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_semifinals;
    }

    @Override
    protected void initView() {
        // The header must exist before setHeaderView below, and this call also fills mTvStage,
        // which nextStage needs.
        getHeaderView();
        mAdapter = new SemifinalsAdapter();
        // Keeps the header shown while the list has no rows, for example after an error clears
        // them.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //复活
            if (view.getId() == R.id.bt_revival) {
                new RevivalDialog.Builder(requireContext())
                        .setPositiveListener(v -> {
                        }).create().show();
            }
        });
    }

    private void getHeaderView() {
        // Inflated without a parent, so the view joins the hierarchy only as the adapter's header.
        headerView = getLayoutInflater().inflate(R.layout.header_semifinals, null);
        headerView.findViewById(R.id.iv_image);
        mTvStage = headerView.findViewById(R.id.tv_stage);
    }

    @Override
    protected void initData() {
        // Created before the first getData, which every stage change calls again.
        mMatchModel = new MatchModel();
        getData();
    }

    private void getData() {
        // 20 loads the versus list, 21 the completed semifinals and 13 the semifinals. Any other
        // rule loads nothing. An error of the semifinals or completed list clears the rows and is
        // shown; a versus list error is dropped, and so is the answer of a list that is no longer
        // the rule's.
        switch (rule) {
            case 20:
                // requireContext throws when the fragment is detached, so getData may only run
                // while it is attached.
                mMatchModel.versusList(requireContext(),bindToLifecycle(), new ObserverResponseListener<List<SemifinalsEntity>>() {
                    @Override
                    public void onNext(List<SemifinalsEntity> semifinalsEntities) {
                        if (rule == 20) mAdapter.setNewData(semifinalsEntities);
                    }
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(int statusCode, String errorMsg) {
                    }
                });
                break;
            case 21:
                mMatchModel.semifinalsComplete(requireContext(),bindToLifecycle(), new ObserverResponseListener<List<SemifinalsEntity>>() {
                    @Override
                    public void onNext(List<SemifinalsEntity> semifinalsEntities) {
                        if (rule == 21) mAdapter.setNewData(semifinalsEntities);
                    }
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        if (rule == 21) {
                            mAdapter.setNewData(null);
                            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case 13:
                mMatchModel.semifinals(requireContext(),bindToLifecycle(), new ObserverResponseListener<List<SemifinalsEntity>>() {
                    @Override
                    public void onNext(List<SemifinalsEntity> semifinalsEntities) {
                        if (rule == 13) mAdapter.setNewData(semifinalsEntities);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(int statusCode, String errorMsg) {
                        if (rule == 13) {
                            mAdapter.setNewData(null);
                            Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }
    // Cycles the rule 20 -> 13 -> 21 -> 20
    private int changeRule(){
        switch (rule) {
            case 20:
                rule=13;
                break;
            case 21:
                rule=20;
                break;
            case 13:
                rule=21;
                break;
        }
        return rule;
    }
    private void nextStage(){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                mTvStage.getLayoutParams();
        // The old rule must be removed before changeRule replaces the field. In the reverse order,
        // the newly added rule would be removed right away and the old one would stay.
        lp.removeRule(rule);
        lp.addRule(changeRule());
        // Without requestLayout the label keeps its old position until some other layout pass.
        mTvStage.requestLayout();
    }
    /**
     * Advances one stage and reloads: starting from 20, two calls move to 13 and then to 21.
     */
    public void setStageMatch() {
        nextStage();
        getData();
    }
    /**
     * Takes the same step as setStageMatch; from 21 it wraps back to 20, and the label returns to
     * the start and the versus list reloads.
     */
    public void setStageComplete() {
        nextStage();
        getData();
    }
    /**
     * Passing the id through setArguments keeps it in the arguments Bundle when the system
     * recreates the fragment.
     */
    public static SemifinalsFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        SemifinalsFragment fragment = new SemifinalsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
