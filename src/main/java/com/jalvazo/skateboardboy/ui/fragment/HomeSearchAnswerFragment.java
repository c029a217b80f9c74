/*
 * Shows search results of searchType 5 in a pull-to-refresh list, with dynamicBeansList as the one
 * list that the adapter and every callback read and change. initView wires the adapter, the row
 * listeners and EventBus, and initData creates the DynamicModel and makes the first getData
 * request; refresh(String) reaches the server only after that first load has set isNoFirst. Row
 * taps open detail or profile screens, and the operate button opens an action sheet whose buttons
 * are routed by their text through onClick to shield, report, share or delete. Server replies edit
 * dynamicBeansList in place and then notify the adapter, while EventBus events remove an opened
 * row or call shareIntegral after a successful share.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.AnswersAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own refresh listener and as the listener of every PromptButton it creates, so
 * onClick has to tell buttons apart by their text.
 */
public class HomeSearchAnswerFragment extends MyFragment implements OnRefreshListener, PromptButtonListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over dynamicBeansList itself, so edits to the list appear once notify or setNewData is
     * called.
     */
    AnswersAdapter mAdapter;

    /**
     * The rows on screen, cleared and refilled by each successful search reply; positions handed
     * to the click listeners are used directly as indexes into it.
     */
    List<DynamicBean> dynamicBeansList = new ArrayList<>();
    /**
     * Row picked in the share popup; cleared on cancel, and otherwise kept until a ShareEvent's
     * shareIntegral call completes.
     */
    private DynamicBean shareBean;
    private DynamicModel dynamicModel;
    private String keyword;
    private PromptButton deletebtn;
    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton shareBtn;
    private PromptButton cancleBtn;
    /**
     * Row whose operate button opened the action sheet; onClick reads it later because
     * PromptButton callbacks carry no position.
     */
    private int mPosition;
    /**
     * Row opened in the detail screen, or -1 for none; onResume and each fresh search reset it, so
     * only a 1002 event delivered before this fragment resumes can remove that row.
     */
    private int clickPosition = -1;

    /**
     * Rebuilt in showType on every open so the sheet matches the owner of the current row; onClick
     * dismisses it on cancel.
     */
    private PromptDialog promptDialog = null;


    /**
     * Allows one reload for an empty keyword when the stored keyword is also empty; refresh clears
     * it after that reload and sets it again when the keyword goes from text to empty.
     */
    private boolean twoEmpty = true;

    /**
     * Set by getData; until the first load has run, refresh ignores every call.
     */
    private boolean isNoFirst = false;

    /**
     * 创建Fragment实例
     */
    public static HomeSearchAnswerFragment newInstance() {
        // The Bundle stays empty; the keyword comes from the host activity or from refresh, not
        // from arguments.
        Bundle bundle = new Bundle();
        HomeSearchAnswerFragment fragment = new HomeSearchAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_answer;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, pairing both subscriber methods with
        // the view's lifetime.
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshListener(this);

        mAdapter = new AnswersAdapter(dynamicBeansList, getAttachActivity());

        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(),R.mipmap.empty));
        recyclerView.setAdapter(mAdapter);


        // Passes the row's position and id with fixed dataType 0 and myType/type 10, and remembers
        // the position so a later 1002 event can remove the same row.
        mAdapter.setOnItemClickListener((adapter, childView, position) -> {
            //点击查看动态详情
            Bundle bundle = new Bundle();
                DynamicBean dynamicBean = dynamicBeansList.get(position);
                bundle.putInt("position",position);
                bundle.putInt("dynamicId", dynamicBean.getId());
                bundle.putInt("dataType", 0);
                bundle.putInt("myType",10);
                bundle.putInt("type",10);
                clickPosition =  position;
                startActivityForResult(MoveDetailActivity.class, 1001,bundle);

        });

        // Dispatches on the id of the tapped view inside the row.
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            switch (childView.getId()) {
                case R.id.iv_portrait:
                    //点击查看用户个人信息
                    if (Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId())) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                    bundle.putInt("position", position);
                    startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                    break;

                case R.id.iv_operate:
                    mPosition = position;
                    showType();


                    break;
                case R.id.tv_share:
                    showShareDialog(position);
                    break;
            }
        });


    }

    /**
     * No presenter or view is created; requests go straight through DynamicModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }


    @Override
    protected void initData() {
        // getData uses dynamicModel without a null check, so it has to be created before the first
        // request.
        dynamicModel = new DynamicModel();

        getData();

    }


    /**
     * Builds a sheet for mPosition: cancel, share and delete when Utils.isSelfCheck accepts the
     * row's member, otherwise cancel, share, report and shield. The labels double as the keys
     * onClick compares against, so a label changed here must be changed there as well.
     */
    private void showType() {
        promptDialog = null;
        if (Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId())) {
            deletebtn = new PromptButton("删除", this);
            deletebtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, deletebtn);
        } else {
            imgBtn = new PromptButton("屏蔽", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn, videoBtn, imgBtn);
        }

    }

    /**
     * Reloads only when the keyword changes, in four cases: empty to empty (once, while twoEmpty
     * is true), text to empty (stores "" and sets twoEmpty again), text to different text, and
     * empty to text. For example, refresh("a") with keyword "a" matches no branch and sends
     * nothing, while refresh("") with keyword "a" stores "" and reloads.
     */
    public synchronized void refresh(String words) {
        if (!isNoFirst) {
            return;
        }
        if (TextUtils.isEmpty(words) && TextUtils.isEmpty(keyword) && twoEmpty) {
            twoEmpty = false;
            getData();

        } else if (TextUtils.isEmpty(words) && (!TextUtils.isEmpty(keyword))) {
            keyword = words;
            twoEmpty = true;
            getData();
        } else if ((!TextUtils.isEmpty(words)) && (!TextUtils.isEmpty(keyword)) && (!words.equals(keyword))) {
            keyword = words;
            twoEmpty = false;
            getData();
        } else if ((!TextUtils.isEmpty(words)) && (TextUtils.isEmpty(keyword))) {
            keyword = words;
            //一空 一不空
            twoEmpty = false;
            getData();
        }

    }

    /**
     * Always asks for page 1 with up to 50 rows, so each reply replaces the whole list instead of
     * appending to it.
     */
    final void getData() {

        isNoFirst = true;

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", 1);
        paramsMap.put("pageSize", 50);

        // Inside HomeSearchActivity the activity's current keywords replace whatever refresh
        // stored.
        if (getActivity() instanceof HomeSearchActivity){
            keyword =
                    ((HomeSearchActivity)getActivity()).getKeyWords();
        }

        // An empty keyword is left out of the map rather than being sent as an empty value.
        if (!TextUtils.isEmpty(keyword))

            paramsMap.put("keyword", keyword);
        paramsMap.put("searchType", 5);

        dynamicModel.getHomeSearch(getAttachActivity(),paramsMap, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
            @Override
            public void onNext(HomeSearchBean homeFollowBean) {
                // A null reply or a null question list leaves the current rows on screen
                // unchanged.
                if (homeFollowBean == null || homeFollowBean.getQuestion() == null)
                    return;
                //刷新
                dynamicBeansList.clear();
                // Indexes into the old list mean nothing once it is replaced, so the pending
                // detail position is dropped.
                clickPosition = -1;
                dynamicBeansList.addAll(homeFollowBean.getQuestion());
                mAdapter.setNewData(dynamicBeansList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The row is read only when the user picks a target in the popup; types 1 and 0 differ only in
     * the fourth argument passed to shareWeb, and -1 clears shareBean.
     */
    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(getAttachActivity(), type -> {
                    // Read at pick time, so if the list changed while the popup was open, whatever
                    // row is now at this position is the one shared.
                    shareBean = dynamicBeansList.get(position);
                    switch (type) {

                        case 1:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;

                        case 0:
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;

                        case -1:
                            shareBean = null;
                            Log.e("<<>>", "点击取消");
                            break;
                    }
                })).show();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
        // Stops the indicator after 2000 ms regardless of the request; the request's onComplete
        // may stop it sooner.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onClick(PromptButton button) {
        if ("取消".equals(button.getText())) {
            promptDialog.dismiss();

        } else if ("屏蔽".equals(button.getText())) {
            shield(mPosition);
        } else if ("举报".equals(button.getText())) {

            showInputDialog(mPosition);
        } else if ("分享".equals(button.getText())) {
            showShareDialog(mPosition);
        } else if ("删除".equals(button.getText())) {
            delete(mPosition);
        }
    }


    private void showInputDialog(final int position) {
        final InputDialog dialog = new InputDialog(getAttachActivity());
        dialog.show();
        dialog.setYesOnclickListener(val -> {
            // An empty reason keeps the dialog open and shows a toast; any other reason closes the
            // dialog before the report is sent.
            if (TextUtils.isEmpty(val)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
                return;
            }
            dialog.dismiss();
            report(position, val);
        });
        dialog.setNoOnclickListener(() -> {
            dialog.dismiss();
        });
    }

    //屏蔽
    @LoginCheck
    private void shield(final int position) {
        // On success, every row from the same member is removed, not only the tapped one; the
        // member id comes from the bean captured before the request, so later index shifts don't
        // change which member is matched.
        final DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(),map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                int memberId = bean.getMemberId();
                Iterator<DynamicBean>  iterator = dynamicBeansList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getMemberId() == memberId) {
                        iterator.remove();
                    }
                }
                mAdapter.setNewData(dynamicBeansList);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }
        });
    }

    //举报
    @LoginCheck
    private void report(final int position, String val) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        // Sends the row's id as the reported object and the typed text as the description; the
        // list itself is left unchanged.
        map.put("reportObject", bean.getId());
        map.put("describe", val);
        dynamicModel.dynamicReport(getAttachActivity(),map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(getAttachActivity(), "举报成功");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }
        });
    }


    //删除
    @LoginCheck
    private void delete(final int position) {
        // The id is read now, and on success the row that still has this id is removed. An
        // emptied list is reloaded from the server.
        HashMap<String, Object> map = new HashMap<>();
        final int dynamicId = dynamicBeansList.get(position).getId();
        map.put("dynamicId", dynamicId);
        dynamicModel.deleteDynamic(getAttachActivity(),map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                for (int i = 0; i < dynamicBeansList.size(); i++) {
                    if (dynamicBeansList.get(i).getId() == dynamicId) {
                        dynamicBeansList.remove(i);
                        // notifyItemRemoved at the found index updates that single row instead of
                        // rebinding the whole list.
                        mAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                if (dynamicBeansList.size() == 0)
                    getData();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Acts only while a detail-screen row is pending; resetting clickPosition afterwards stops
        // a repeated event from removing another row.
        if (event.getCode() == 1002&&clickPosition != -1){
            Log.e("<<home>>>>","<<delete item success>>>");
            dynamicBeansList.remove(clickPosition);
            mAdapter.notifyItemRemoved(clickPosition);
            clickPosition = -1;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending detail position on return, so a 1002 event arriving after this point
        // removes nothing.
        clickPosition = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a thread mode this runs on the posting thread. Only a successful share with a
     * pending shareBean calls shareIntegral, and shareBean is cleared in onComplete, not in
     * onError.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        if (event.isSuccess()) {
            if (shareBean!=null){
                dynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onComplete() {
                        shareBean = null;
                    }
                });
            }
        }
    }
}
