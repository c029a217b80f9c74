/*
 * Shows a paged, searchable list of users as fans, as follows, or as friends to mention, chosen by
 * the "type" extra. initView reads the extras, sets the title and builds the adapter with a search
 * header, and initData creates the models and loads page one. getData is the single loader:
 * refresh, typing in the header and load-more each set pageNum and call it. Its callback replaces
 * or appends to mOthersBaseBeanList, which backs the adapter. A row tap either returns a nickname
 * to the caller in mention mode or opens the member's profile, and the follow button changes
 * following through DynamicModel and then updates the row.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.OthersBaseBean;
import com.jalvazo.skateboardboy.ui.adapter.FansListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListActivity extends MyActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher, OnRefreshLoadMoreListener {
    /**
     * Selects the title, which list getData requests, and how row and follow taps behave; the code
     * handles "fans", "follow" and "notice".
     */
    String type;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    View headView;
    ClearEditText etKey;
    FansListAdapter fansListAdapter;
    UserModel userModel;
    DynamicModel dynamicModel;
    List<OthersBaseBean> mOthersBaseBeanList = new ArrayList<>();
    /**
     * -1 means no member filter, because only positive ids are sent with the request.
     */
    int memberId = -1;
    /**
     * The page index starts at 1. Load-more increments it, and refresh and search reset it to 1.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Holds the current search text. It is null before any typing and "" after the box is cleared,
     * and in both cases the keyword parameter is left out.
     */
    String key;
    /**
     * An empty nickname marks the user's own list; it picks the "my" titles and decides whether
     * unfollowed rows are removed.
     */
    String nickName;
    /**
     * Length of the text the caller already has, read from the "number" extra and used for the
     * 500-character limit in mention mode.
     */
    private int wordNuber =0;

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        type = getIntent().getStringExtra("type");
        memberId = getIntent().getIntExtra("memberId", -1);
        wordNuber = getIntent().getIntExtra("number", 0);
        nickName = getIntent().getStringExtra("nickname");
        // Mention mode gets a fixed title, while the fans and follow titles use the nickname when
        // one is given.
        switch (type) {
            case "fans": {
                titleBar.setTitle(TextUtils.isEmpty(nickName) ? "我的粉丝" : nickName + "的粉丝");

            }
            break;
            case "follow": {
                titleBar.setTitle(TextUtils.isEmpty(nickName) ? "我的关注" : nickName + "的关注");
            }
            break;
            case "notice": {
                titleBar.setTitle("@好友");
            }
            break;
            default:
                break;

        }
        // The header must exist before initRecycleView adds it to the adapter.
        setHeadView();
        initRecycleView();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        dynamicModel = new DynamicModel();
        getData(true);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fansListAdapter = new FansListAdapter(mOthersBaseBeanList, type);
        // Keeps the search header above the empty view, so the user can still edit the query when
        // nothing matches.
        fansListAdapter.setHeaderAndEmpty(true);
        fansListAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        fansListAdapter.addHeaderView(headView);
        recyclerView.setAdapter(fansListAdapter);
        fansListAdapter.setOnItemClickListener(this);
        fansListAdapter.setOnItemChildClickListener(this);
    }

    private void setHeadView() {
        headView = getLayoutInflater().inflate(R.layout.head_search, null);
        etKey = headView.findViewById(R.id.et_key);
        etKey.addTextChangedListener(this);
    }

    private void getData(boolean isRefresh) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The key and page are captured so the callback can tell whether the user searched or
        // paged again while this request was in flight.
        final String requestKey = key;
        final int requestPage = pageNum;
        paramMap.put("pageNum", pageNum);
        paramMap.put("pageSize", pageSize);
        if (memberId > 0) {
            paramMap.put("memberId", memberId);
        }
        if (!TextUtils.isEmpty(key)) {
            paramMap.put("keyword", key);
        }
        userModel.getOthersBaseBeanList(type, this, paramMap, bindToLifecycle(),
                new ObserverResponseListener<List<OthersBaseBean>>() {
                    @Override
                    public void onNext(List<OthersBaseBean> list) {
                        // A reply for an old search text is dropped. For example, typing "ab"
                        // fires requests for "a" and then "ab", and a late reply for "a" no longer
                        // matches key, so it is ignored.
                        if (list != null && TextUtils.equals(requestKey, key)) {
                            if (isRefresh) {
                                mOthersBaseBeanList.clear();
                            }
                            mOthersBaseBeanList.addAll(list);
                            fansListAdapter.setNewData(mOthersBaseBeanList);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.s(FansListActivity.this, msg);
                        // A failed load-more undoes its increment, but only if no later refresh or
                        // load-more has already changed pageNum. For example, a failed page 3 with
                        // pageNum still 3 goes back to 2.
                        if (!isRefresh && pageNum == requestPage) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Both animations are stopped because the same callback serves refresh and
                        // load-more; the null check covers a view that has already been unbound.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }

                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if ("notice".equals(type)) {
            String nickName = mOthersBaseBeanList.get(position).getNickName();
            // For example, 495 existing characters plus a six-letter nickname gives 501, which is
            // refused.
            int num = TextUtils.isEmpty(nickName) ? wordNuber : wordNuber + nickName.length();
            if (num > 500) {
                ToastUtils.s(this, "字数已大于500！");
                return;
            }
            Intent intent = new Intent();
            // The caller receives the chosen nickname under "notice" with RESULT_OK.
            intent.putExtra("notice", nickName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Tapping the current user, as stored under "self_id" in Hawk, does nothing instead of
            // opening that profile as another member's.
            if (mOthersBaseBeanList.get(position).getMemberId() == Hawk.get("self_id", -1)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("memberId", mOthersBaseBeanList.get(position).getMemberId());
            startActivity(OthersInfoActivity.class, bundle);
        }
    }

    @SingleClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_head: {
                // The avatar opens the same profile as a row tap, with the same skip for the
                // current user.
                if (mOthersBaseBeanList.get(position).getMemberId() == Hawk.get("self_id", -1)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", mOthersBaseBeanList.get(position).getMemberId());
                startActivity(OthersInfoActivity.class, bundle);
            }
            break;
            case R.id.tv_follow: {
                showWindow(position);
            }
            break;
            default:
        }
    }

    private void showWindow(int position) {
        switch (type) {
            // In the fans list the button acts at once, and in the follow list unfollowing first
            // asks for confirmation. Mention mode ignores the button.
            case "fans":
                follow(position);
                break;
            case "follow":
                new XPopup.Builder(FansListActivity.this)
                        .asConfirm(null, "确定不再关注此人？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                follow(position);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    private void follow(int position) {
        OthersBaseBean bean = mOthersBaseBeanList.get(position);
        HashMap<String, Object> paramMap = new HashMap<>();
        // Only the target member id is sent, and the new follow status comes back in onNext.
        paramMap.put("followMember", bean.getMemberId());
        dynamicModel.follow(this, paramMap, this.bindToLifecycle(),
                new ObserverResponseListener<Integer>() {
                    @Override
                    public void onNext(Integer followStatus) {
                        // adapter positions are shifted by one for the search header
                        if (type.equals("follow")) {
                            // In the user's own follow list, an unfollowed member leaves the list;
                            // in someone else's list the row stays and shows the new status.
                            if (TextUtils.isEmpty(nickName)) {
                                mOthersBaseBeanList.remove(position);
                                fansListAdapter.notifyItemRemoved(position + 1);
                            } else {
                                fansListAdapter.getData().get(position).setFollowStatus(followStatus);
                                fansListAdapter.notifyItemChanged(position + 1);
                            }
                        } else {
                            fansListAdapter.getData().get(position).setFollowStatus(followStatus);
                            fansListAdapter.notifyItemChanged(position + 1);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.s(FansListActivity.this, msg);

                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            // The 500 ms delay closes any running refresh or load-more animation
                            // shortly after the follow request ends.
                            refreshLayout.finishRefresh(500);
                            refreshLayout.finishLoadMore(500);
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (TextUtils.isEmpty(charSequence)) {
            // Each keystroke resets to page one and reloads with a refresh, so the list restarts
            // from the first page for the new text.
            key = "";
        } else {
            key = charSequence.toString();
        }
        pageNum = 1;
        getData(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Logs the full text after every change and does no other work.
        Log.e("afterTextChanged", editable.toString());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title_list;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page one, and the callback clears the old rows before adding the
        // new ones.
        pageNum = 1;
        getData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A list size that is not a multiple of pageSize means the last page came back short, so
        // there is nothing more to load. For example, 45 rows at 20 per page leave 5 and stop,
        // while 40 rows request page 3.
        if (mOthersBaseBeanList.size() % pageSize > 0) {
            refreshLayout.finishLoadMore(500);
        } else {
            pageNum++;
            getData(false);
        }
    }


}
