/*
 * Shows the activity-type results of the home search in a pull-to-refresh list and lets the user
 * open, like, share, block, report or delete each entry. getData fetches page 1 of up to 50 items
 * (searchType 6) through DynamicModel into mActivityList, which is the same list instance the
 * ActiveListAdapter displays, so every handler below edits that list by adapter position and then
 * redraws the row or resets the adapter. initData creates dynamicModel before the first getData,
 * and refresh from the host does nothing until that first load has run. Profile and detail screens
 * report changes back through onActivityResult with request codes 1000 and 1001. A successful
 * ShareEvent credits the item stored in shareBean.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.HomeSearchBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.activity.ClockListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.ActiveListAdapter;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.AttachPopup;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xw.util.EmptyViewUtil;
import com.xw.view.BGButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动
 */
public class HomeSearchActivityFragment extends MyFragment implements OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PromptButtonListener {
    /**
     * Passes an empty argument Bundle; the search keyword is not given here but read from the host
     * HomeSearchActivity each time getData runs.
     */
    public static HomeSearchActivityFragment newInstance() {
        Bundle args = new Bundle();
        HomeSearchActivityFragment fragment = new HomeSearchActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_answer;
    }

    /**
     * No presenter or view contract is used; all network calls go straight through dynamicModel.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ActiveListAdapter mActiveListAdapter;
    /**
     * Sent to the detail screen as both myType and type; wherever it equals 6, row 0 is handled as
     * dataType 2 (and objectType 4 in the clock list) instead of an ordinary entry.
     */
    int type = 4;
    // 删除按钮
    private PromptButton deletebtn;
    // 取消按钮
    private PromptButton cancleBtn;
    // 屏蔽按钮
    private PromptButton imgBtn;
    // 举报按钮
    private PromptButton videoBtn;
    /**
     * Created again on every showType call, like the other prompt buttons, with this fragment as
     * the listener.
     */
    private PromptButton shareBtn;
    /**
     * Rebuilt on each showType call and dismissed by onClick when the cancel button is pressed.
     */
    private PromptDialog promptDialog = null;
    /**
     * Row whose operate menu is open; onClick reads it after the menu closes.
     */
    private int mPosition;
    /**
     * Row most recently opened in MoveDetailActivity; it is not set when the text detail path is
     * taken.
     */
    private int clickPosition = -1;

    /**
     * Handed to the adapter in initView and again to every setNewData call, so clear, remove and
     * set on this list change what the adapter shows.
     */
    final List<DynamicBean> mActivityList = new ArrayList<>();
    private DynamicModel dynamicModel;
    private String keyword;
    /**
     * Works with the keyword field so that a refresh with an empty keyword reloads once after the
     * keyword becomes empty, and not again on the following empty refreshes.
     */
    private boolean twoEmpty = true;
    /**
     * Stays false until getData first runs; refresh ignores calls before that.
     */
    private boolean isNoFirst = false;
    /**
     * Entry chosen in the share popup; shareResult needs it to request share points, and it is
     * cleared when that request completes.
     */
    private DynamicBean shareBean;

    /**
     * Registers on EventBus here and unregisters in onDestroyView, so the subscription lasts as
     * long as the view. setHeaderAndEmpty(true) lets the empty image show together with any
     * header.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        mActiveListAdapter = new ActiveListAdapter(getAttachActivity(), mActivityList);
        mActiveListAdapter.bindToRecyclerView(recyclerView);
        mActiveListAdapter.setHeaderAndEmpty(true);
        mActiveListAdapter.setEmptyView(EmptyViewUtil.
                getEmptyView(getLayoutInflater(), R.mipmap.empty));
        recyclerView.setAdapter(mActiveListAdapter);
        mActiveListAdapter.setOnItemClickListener(this);
        mActiveListAdapter.setOnItemChildClickListener(this);
    }

    /**
     * dynamicModel has to exist before getData runs, because getData and every action handler call
     * through it.
     */
    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        getData();
    }

    /**
     * Synchronized, and compares the new keyword with the stored one to decide whether a reload is
     * needed. Example: stored "a", then refresh("") stores "", sets twoEmpty and reloads; a second
     * refresh("") matches the first branch, reloads and clears twoEmpty; a third refresh("") does
     * nothing. The same non-empty keyword twice also causes no reload. getData then replaces the
     * keyword with the host's current one anyway.
     */
    public synchronized void refresh(String keyword) {
        if(!this.isNoFirst){
            return;
        }
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword) && this.twoEmpty) {
            this.twoEmpty = false;
            getData();
        } else if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword)) {
            // 如果又传过来 则赋值
            this.keyword = keyword;
            this.twoEmpty = true;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.keyword) && !keyword.equals(this.keyword)) {
            this.keyword = keyword;
            this.twoEmpty = false;
            getData();
        } else if (!TextUtils.isEmpty(keyword) && TextUtils.isEmpty(this.keyword)) {
            // 如果又传过来 则赋值
            this.keyword = keyword;
            this.twoEmpty = false;
            getData();
        }
    }

    /**
     * Marks that the first load has happened, then builds the request. It always asks for page 1
     * with size 50 and has no paging, so pull-to-refresh replaces the whole list.
     */
    final void getData() {
        this.isNoFirst = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        // When hosted by HomeSearchActivity, the host's current keyword overrides whatever refresh
        // stored. An empty keyword is left out of the params entirely.
        if(getActivity() instanceof HomeSearchActivity) {
            this.keyword = ((HomeSearchActivity) getActivity()).getKeyWords();
        }
        if(!TextUtils.isEmpty(this.keyword)){
            params.put("keyword",this.keyword);
        }
        params.put("searchType",6);
        dynamicModel.getHomeSearch(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener<HomeSearchBean>() {
            @Override
            public void onNext(HomeSearchBean homeSearchBase) {
                // A null response or null active list keeps the rows already shown.
                if(homeSearchBase == null || homeSearchBase.getActive() == null) return;
                // Clears and refills in place instead of assigning a new list, so the adapter and
                // the handlers keep working on the same instance.
                mActivityList.clear();
                mActivityList.addAll(homeSearchBase.getActive());
                mActiveListAdapter.setNewData(mActivityList);
            }

            @Override
            public void onError(int Code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            // Stops the pull-to-refresh spinner; the null check covers a view that is already gone
            // when the response arrives.
            @Override
            public void onComplete() {
                if (HomeSearchActivityFragment.this.refreshLayout != null) {
                    HomeSearchActivityFragment.this.refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Passes the position and id so the detail screen can send them back for onActivityResult case
     * 1001. With type 6, row 0 and contentType 1, it instead opens TextDetailActivity on baseUrl +
     * "/app/html/teachDetail.html?id=" + id (e.g. id 42 gives "...teachDetail.html?id=42") and
     * returns early, skipping myType, type and clickPosition.
     */
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bd = new Bundle();
        DynamicBean dynamicBean = mActivityList.get(position);
        bd.putInt("position", position);
        bd.putInt("dynamicId", mActivityList.get(position).getId());
        if (type == 6 && position == 0) {
            bd.putInt("dataType", 2);
            if(dynamicBean.getContentType()!=null && dynamicBean.getContentType()==1){
                bd.putString("url", Api.baseUrl + "/app/html/teachDetail.html?id=" + dynamicBean.getId());
                startActivityForResult(TextDetailActivity.class, 1001, bd);
                return;
            }
        } else {
            bd.putInt("dataType", 0);
        }
        bd.putInt("myType", type);
        bd.putInt("type", type);
        clickPosition = position;
        startActivityForResult(MoveDetailActivity.class, 1001, bd);
    }

    @Override
    @SingleClick
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_head:
                // Tapping your own avatar does nothing; other users open OthersInfoActivity with
                // the row position, which case 1000 uses to drop that member's entries.
                if (Utils.isSelfCheck(mActivityList.get(position).getMemberId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("memberId", mActivityList.get(position).getMemberId());
                bundle.putInt("position", position);
                startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                break;
            case R.id.iv_like:
                praise(position);
                break;
            case R.id.daview:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("dynamicId", mActivityList.get(position).getId());
                // Same rule as praise and onItemClick: row 0 under type 6 uses objectType 4, and
                // every other row uses 1.
                bundle2.putInt("objectType",(type == 6 && position == 0) ? 4 : 1);
                startActivity(ClockListActivity.class, bundle2);
                break;
            case R.id.iv_operate:
                // mPosition must be stored before showType, since both showType and the later
                // button callback read it instead of taking a parameter.
                mPosition = position;
                showType();
                break;
            case R.id.iv_share:
                showShareDialog(position);
                break;
        }
    }

    /**
     * The position is captured when the popup is built, and shareBean is set only when an option
     * is picked. Options 0 and 1 differ only in the scene argument passed to WxShareUtil.shareWeb,
     * which shares the item's title, content, share URL and cover image.
     */
    private void showShareDialog(int position){
           new XPopup.Builder(getAttachActivity()).isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(getAttachActivity(),option -> {
                    shareBean = mActivityList.get(position);
                    switch (option){
                        case 0:
                            WxShareUtil.shareWeb(getAttachActivity(),shareBean.getTitle(), shareBean.getContent(), 0,shareBean.getShareUrl(),shareBean.getCoverImg());
                            break;
                        case 1:
                            WxShareUtil.shareWeb(getAttachActivity(),shareBean.getTitle(), shareBean.getContent(), 1,shareBean.getShareUrl(),shareBean.getCoverImg());
                            break;
                    }
                }))
                .show();
    }

    /**
     * Menu anchored at the tapped view: 0 deletes, 1 opens the report dialog, 2 blocks the author.
     * The last argument tells AttachPopup whether the entry belongs to the signed-in user.
     */
    @LoginCheck
    private void chooseOperate(View view,int position){
        new XPopup.Builder(getAttachActivity())
                .atView(view)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .asCustom(new AttachPopup(getAttachActivity(), new AttachPopup.OnClickListener() {
                    @Override
                    public void onClick(int type) {
                        switch (type){
                            case 0:
                                delete(position);
                                break;
                            case 1:
                                showInputDialog(position);
                                break;
                            case 2:
                                shield(position);
                                break;
                        }
                    }
                }, Utils.isSelfCheck(mActivityList.get(position).getMemberId())))
                .show();
    }

    /**
     * An empty reason shows a toast and leaves the dialog open; a non-empty reason closes it
     * before the report request is sent.
     */
    final void showInputDialog(int position) {
        final InputDialog inputDialog = new InputDialog(getAttachActivity());  //配置dialog
        inputDialog.show();
        inputDialog.setYesOnclickListener(new InputDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String editText) {
                if (TextUtils.isEmpty(editText)) {
                    ToastUtils.s(getAttachActivity(), "举报原因不能为空");
                } else {
                    inputDialog.dismiss();
                    report(position,editText);
                }
            }
        });
        inputDialog.setNoOnclickListener(new InputDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                inputDialog.dismiss();
            }
        });
    }

    /**
     * Sends dataType 2 for row 0 under type 6 and 0 otherwise. On success it only flips the local
     * state through setPraisedStatus and does not reload the list.
     */
    @LoginCheck
    private void praise(int position) {
        DynamicBean bean = mActivityList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", bean.getId());
        params.put("dataType", (type == 6&&position==0) ? 2 : 0);
        dynamicModel.dynamicPraise(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                setPraisedStatus(position);
            }

            @Override
            public void onError(int Code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Toggles the like locally using the avatar path stored in Hawk under "head". Example: flag 0,
     * count 5, greats [a, b] becomes flag 1, count 6, [head, a, b]; unliking sets flag 0, count 4
     * and removes every entry equal to head.
     */
    final void setPraisedStatus(int position) {
        DynamicBean model = mActivityList.get(position);
        int praisedStatus = model.getGreatFlag();
        String head = Hawk.get("head");
        List<String> praiseList = model.getGreats();
        if (praisedStatus == 0) {
            model.setGreatFlag(1);
            model.setGreatNum(model.getGreatNum() + 1);
            if (praiseList != null) {
                praiseList.add(0, head);
            } else {
                praiseList = new ArrayList<>();
                praiseList.add(head);
            }
            model.setGreats(praiseList);
            ToastUtils.s(getContext(), "点赞成功");
        } else {
            model.setGreatFlag(0);
            model.setGreatNum(model.getGreatNum() - 1);
            Iterator<String> iterator = praiseList.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(head)) {
                    iterator.remove();
                }
            }
            model.setGreats(praiseList);
            ToastUtils.s(getContext(), "取消点赞");
        }
        mActivityList.set(position, model);
        // getViewByPosition gives null when no view is bound for that row; the adapter then
        // rebinds the row from the updated model, and the direct view edits below are skipped.
        ImageView ivLike = (ImageView) mActiveListAdapter.getViewByPosition(position, R.id.iv_like);
        if (ivLike == null) {
            mActiveListAdapter.notifyItemChanged(position);
            return;
        }
        ivLike.setImageResource(model.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
        // Redraws the liker avatars from the model, at most 3, each prefixed with the Hawk
        // "file_prefix" value or Api.FILE_URL when that is unset, then shows the new count on the
        // button.
        JalraNo jalraNo = (JalraNo)
                mActiveListAdapter.getViewByPosition(position, R.id.daview);
        List<String> headList = new ArrayList<>();
        for (String headPic : model.getGreats()) {
            headList.add(Hawk.get("file_prefix", com.jalvazo.skateboardboy.net.api.Api.FILE_URL) + headPic);
        }
        jalraNo.setMaxCount(3);
        jalraNo.initData(headList);
        BGButton bt = (BGButton) mActiveListAdapter.getViewByPosition(position, R.id.tv_count);
        bt.setText(model.getGreatNum() + "");
    }

    /**
     * Sends the entry id as reportObject and the typed reason as describe; success only shows a
     * toast and the list stays unchanged.
     */
    @LoginCheck
    private void report(int position,String editText) {
        DynamicBean dynamicBean = mActivityList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("reportObject", dynamicBean.getId());
        params.put("describe", editText);
        dynamicModel.dynamicReport(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(getAttachActivity(), "举报成功");
            }

            @Override
            public void onError(int Code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Blocks by member id, and on success removes every entry from that member, not only the
     * tapped one, then resets the adapter with the same list.
     */
    @LoginCheck
    final void shield(int position) {
        DynamicBean bean = mActivityList.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                int memberId = bean.getMemberId();
                Iterator<DynamicBean> iterator = mActivityList.iterator();
                while (iterator.hasNext()) {
                    DynamicBean next = iterator.next();
                    if (next.getMemberId() == memberId) {
                        iterator.remove();
                    }
                }
                mActiveListAdapter.setNewData(mActivityList);
            }

            @Override
            public void onError(int Code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The position is taken when the request is sent and used again on success to remove that row
     * with an item-removed animation. An emptied list triggers a reload.
     */
    @LoginCheck
    final void delete(int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", mActivityList.get(position).getId());
        dynamicModel.deleteDynamic(getAttachActivity(), params, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                mActivityList.remove(position);
                mActiveListAdapter.notifyItemRemoved(position);
                if (mActivityList.size() == 0) {
                    getData();
                }
            }

            @Override
            public void onError(int Code, String message) {
                ToastUtils.s(getAttachActivity(), message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Own entries get cancel, share and delete; other users' entries get cancel, share, report and
     * block. The cancel button is tinted with colorAccent, and the buttons are passed in this
     * order.
     */
    private void showType() {
        promptDialog = null;
        if (Utils.isSelfCheck(mActivityList.get(mPosition).getMemberId())) {
            // 删除，取消，分享,不举报不屏蔽
            deletebtn = new PromptButton("删除", this);
            deletebtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn,deletebtn);
        } else {
            // 屏蔽，举报，取消，分享
            imgBtn = new PromptButton("屏蔽", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("举报", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            shareBtn = new PromptButton("分享", this);
            shareBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
            promptDialog = new PromptDialog(getActivity());
            promptDialog.showAlertSheet("", true, cancleBtn, shareBtn,videoBtn, imgBtn);
        }
    }

    /**
     * Dispatches on the button text, so each label here has to match the one created in showType
     * exactly. Every action applies to mPosition.
     */
    @Override
    public void onClick(PromptButton promptButton) {
        if("取消".equals(promptButton.getText())){
            promptDialog.dismiss();
            return;
        }
        if ("屏蔽".equals(promptButton.getText())) {
            // 屏蔽
            shield(mPosition);
        } else if ("举报".equals(promptButton.getText())) {
            // 举报
            showInputDialog(mPosition);
        }else if ("分享".equals(promptButton.getText())) {
            // 分享
            showShareDialog(mPosition);
        }else if ("删除".equals(promptButton.getText())) {
            // 删除
           delete(mPosition);
        }
    }

    /**
     * Only RESULT_OK with an Intent is handled. A missing or negative "position" extra ends the
     * handling without changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // The profile screen returned a row position; every entry whose member id matches that
            // row's member id, compared as strings, is removed.
            case 1000:
                int position = data.getIntExtra("position", -1);
                if(position<0) return;
                String id = mActivityList.get(position).getMemberId() + "";
                Iterator<DynamicBean> iterator = mActivityList.iterator();
                while (iterator.hasNext()) {
                    DynamicBean next = iterator.next();
                    if (id.equals(next.getMemberId() + "")) {
                        iterator.remove();
                    }
                }
                mActiveListAdapter.setNewData(mActivityList);
                break;
            // The detail screen returns the row position and its final greatFlag. If that equals
            // the local flag, nothing changes; otherwise the same toggle as setPraisedStatus is
            // applied, but the avatar comes from the LoginBean stored under "login_info". Example:
            // local flag 1, returned 0, count 7 gives flag 0, count 6, with own avatar removed.
            case 1001:
                int positionInner = data.getIntExtra("position", -1);
                if(positionInner<0) return;
                int greatFlagInner = data.getIntExtra("greatFlag",0);
                if(mActivityList.get(positionInner).getGreatFlag() == greatFlagInner) return;
                DynamicBean model = mActivityList.get(positionInner);
                List<String> praiseList = model.getGreats();
                LoginBean user = Hawk.get("login_info");
                String head = user.getHeadPortrait();
                if (mActivityList.get(positionInner).getGreatFlag() == 1 && greatFlagInner == 0) {
                    model.setGreatFlag(0);
                    model.setGreatNum(model.getGreatNum() - 1);
                    Iterator<String> sIterator = praiseList.iterator();
                    while (sIterator.hasNext()) {
                        String next = sIterator.next();
                        if (next.equals(head)) {
                            sIterator.remove();
                        }
                    }
                    model.setGreats(praiseList);
                } else if (mActivityList.get(positionInner).getGreatFlag() == 0 && greatFlagInner == 1) {
                    model.setGreatFlag(1);
                    model.setGreatNum(model.getGreatNum() + 1);
                    if (praiseList != null) {
                        praiseList.add(0, head);
                    } else {
                        praiseList = new ArrayList<>();
                        praiseList.add(head);
                    }
                    model.setGreats(praiseList);
                }
                mActivityList.set(positionInner,model);

                // Same redraw as in setPraisedStatus: rebind the row when it has no view,
                // otherwise update the heart, up to 3 avatars and the count directly.
                ImageView ivLike = (ImageView) mActiveListAdapter.getViewByPosition(positionInner, R.id.iv_like);
                if (ivLike == null) {
                    mActiveListAdapter.notifyItemChanged(positionInner);
                    return;
                }
                ivLike.setImageResource(model.getGreatFlag() == 1 ? R.mipmap.red_heart : R.mipmap.null_heart);
                JalraNo jalraNo = (JalraNo)
                        mActiveListAdapter.getViewByPosition(positionInner, R.id.daview);
                List<String> headList = new ArrayList<>();
                for (String headPic : model.getGreats()) {
                    headList.add(Hawk.get("file_prefix", com.jalvazo.skateboardboy.net.api.Api.FILE_URL) + headPic);
                }
                jalraNo.setMaxCount(3);
                jalraNo.initData(headList);
                BGButton bt = (BGButton) mActiveListAdapter.getViewByPosition(positionInner, R.id.tv_count);
                bt.setText(model.getGreatNum() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh reloads page 1 with the host's current keyword.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Balances the EventBus registration made in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a successful share with a pending shareBean asks for share points for that entry's id.
     * Clearing shareBean in onComplete lets a later event credit only a new share.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        // 分享成功回调
        if (event.isSuccess() && shareBean != null) {
            dynamicModel.shareIntegral(requireContext(), shareBean.getId(), bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onNext(String response) {
                }

                @Override
                public void onComplete() {
                    shareBean = null;
                }
            });
        }
    }
}
