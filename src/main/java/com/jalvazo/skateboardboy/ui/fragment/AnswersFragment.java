/*
 * Shows a paged, pull-to-refresh feed of DynamicBean posts under a banner image, with a RadioGroup
 * whose tabs set a type of 9, 10 or 11 and reload from page one. getData resets paging and, for
 * type 11 with no city yet, first resolves the city through GDLocationUtil. getMyData then
 * requests a page from DynamicModel and writes it into dynamicBeansList, the list shared with
 * AnswersAdapter. Row taps open a detail or profile screen, an operate sheet (delete for one's own
 * post, shield or report otherwise) or a WeChat share sheet; shareBean stays set until a
 * ShareEvent requests share points. EventBus is registered in initView and unregistered in
 * onDestroy.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.MoveDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.OthersInfoActivity;
import com.jalvazo.skateboardboy.ui.adapter.AnswersAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.presenter.DynamicPresenter;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xw.util.EmptyViewUtil;
import com.xw.util.GlideUtil;

import io.reactivex.ObservableTransformer;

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
 * Serves as its own MVP view, refresh/load-more listener and prompt-button listener, so every one
 * of these callbacks lands on this instance.
 */
public class AnswersFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter>
        implements OnRefreshLoadMoreListener, DynamicContract.View, PromptButtonListener {

    @BindView(R.id.iv_advert)
    RoundedImageView ivAdvert;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rb_answers_tab)
    RadioGroup rbAnswersTab;

    /**
     * The same list instance is handed to the adapter, so every change here is followed by
     * setNewData or notifyItemRemoved to redraw.
     */
    List<DynamicBean> dynamicBeansList = new ArrayList<>();
    AnswersAdapter mAdapter;
    private DynamicModel dynamicModel;
    /**
     * Overwritten by the tab listener with 9, 10 or 11 on each tab change; forwarded to the detail
     * screen as both myType and type.
     */
    private int type = 30;
    /**
     * One-based page; onLoadMore advances it before the request and onError rolls it back on a
     * failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Index of the row last opened in detail, or -1 when none is pending; read by onMessageEvent.
     */
    private int clickPosition = -1;

    public static AnswersFragment newInstance() {
        return new AnswersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The adapter is built over dynamicBeansList itself, not a copy, so later list edits show
        // once the adapter is notified.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        mAdapter = new AnswersAdapter(dynamicBeansList, getAttachActivity());
        mAdapter.bindToRecyclerView(recyclerView);
        // 自适应图片尺寸(裁剪)
        // 根据屏幕宽度计算图片最佳高度
        int sWidth = getAttachActivity().getResources().getDisplayMetrics().widthPixels - getAttachActivity().getResources().getDimensionPixelSize(R.dimen.dp18);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivAdvert.getLayoutParams();
        linearParams.width = sWidth;
        linearParams.height = (int) (sWidth * 254.0 / 708.0);
        ivAdvert.setLayoutParams(linearParams);
        // The banner path stored under answers_advert is appended to the stored file_prefix, or to
        // Api.FILE_URL when no prefix is stored.
        String ans_url = Hawk.get("answers_advert");
        GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + ans_url, ivAdvert);
        mAdapter.setEmptyView(EmptyViewUtil.getEmptyView(getLayoutInflater(), R.mipmap.empty));
        // Each tab sets type and reloads from page one; the local tab (11) may first trigger a
        // city lookup inside getData.
        rbAnswersTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_newest) {
                // 最新动态
                type = 9;
                getData(true);
            } else if (checkedId == R.id.rb_hot) {
                // 热门动态
                type = 10;
                getData(true);
            } else if (checkedId == R.id.rb_local) {
                type = 11;
                getData(true);
            }
        });

        // Must be created before the tab check below, because that check can run getData and
        // getMyData, which use dynamicModel.
        dynamicModel = new DynamicModel<>();

        rbAnswersTab.check(R.id.rb_hot);

        // Records clickPosition so an EventBusEntry with code 1002 can remove this row later.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            DynamicBean dynamicBean = dynamicBeansList.get(position);
            bundle.putInt("position", position);
            bundle.putInt("dynamicId", dynamicBean.getId());
            bundle.putInt("dataType", 0);
            bundle.putInt("myType", type);
            bundle.putInt("type", type);
            bundle.putString("city", city);
            clickPosition = position;
            startActivityForResult(MoveDetailActivity.class, 1001, bundle);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_portrait:
                    // When isSelfCheck returns true for the poster's member id, no profile screen
                    // opens.
                    if (Utils.isSelfCheck(dynamicBeansList.get(position).getMemberId()))
                        break;
                    Bundle bundle = new Bundle();
                    bundle.putInt("memberId", dynamicBeansList.get(position).getMemberId());
                    bundle.putInt("position", position);
                    startActivityForResult(OthersInfoActivity.class, 1000, bundle);
                    break;
                case R.id.iv_operate:
                    // Stored in a field because onClick receives only the pressed button, not the
                    // row.
                    mPosition = position;
                    showType();
                    break;
                case R.id.tv_share:
                    showShareDialog(position);
                    break;
                default:
                    break;
            }
        });
    }

    private void showType() {
        // A new dialog and new buttons are built on each call, for the row at mPosition.
        promptDialog = null;
        // When isSelfCheck is true, the sheet offers cancel, share and delete; otherwise cancel,
        // share, report and shield.
        if (Utils.isSelfCheck(dynamicBeansList.get(mPosition).getMemberId())) {
            //展示底部列表对话框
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
     * Scrolls to the top and starts an automatic refresh after 500 ms; autoRefresh drives
     * onRefresh, which reloads page one.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }, 500L);
        }
    }

    /**
     * With isRefresh the page is reset to 1, the list and adapter are emptied, and load-more is
     * re-enabled before any request.
     */
    final void getData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            dynamicBeansList.clear();
            mAdapter.setNewData(dynamicBeansList);
            refreshLayout.setEnableLoadMore(true);
        }

        // local tab needs the current city before loading
        if (type == 11 && TextUtils.isEmpty(city)) {
            showDialog();
            // The lookup runs only while city is empty; once stored, city is kept, so later
            // requests from any tab include it.
            GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                @Override
                public void result(AMapLocation location) {
                    hideDialog();
                    city = location.getCity();
                    getMyData(isRefresh);
                }

                @Override
                public void failed(String msg) {
                    // On failure nothing is requested, so the refresh indicator closes only
                    // through the 2000 ms fallback set in onRefresh or onLoadMore.
                    hideDialog();
                    Log.e("GDLocationUtil", msg);
                }
            });
        } else {
            getMyData(isRefresh);
        }
    }

    private String city;

    /**
     * Builds the request from the current pageNum and city; a refresh response replaces the list,
     * a load-more response appends to it.
     */
    private void getMyData(boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The map holds only paging, a fixed dataType of 30 and, once known, the city.
        map.put("dataType", 30);
        if (!TextUtils.isEmpty(city))
            map.put("city", city);
        dynamicModel.getDynamicList(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {
                // A null response leaves the list and the load-more state unchanged.
                if (dynamicBeans != null) {
                    if (isRefresh)
                        dynamicBeansList.clear();
                    dynamicBeansList.addAll(dynamicBeans);
                    mAdapter.setNewData(dynamicBeansList);
                    // Load-more stays on only for a non-empty batch whose size is a multiple of
                    // pageSize: 10 items keep it on, while 7 or 0 turn it off.
                    if (dynamicBeans.size() != 0 && dynamicBeans.size() % pageSize == 0) {
                        refreshLayout.setEnableLoadMore(true);
                    } else{
                        refreshLayout.setEnableLoadMore(false);
                    }

                }

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
                if (!isRefresh) {
                    // Undoes the increment from onLoadMore so the next attempt asks for the same
                    // page again.
                    pageNum--;
                }
                if (refreshLayout != null) {
                    // A zero delay closes the indicators at once, cutting short the 2000 ms
                    // fallbacks.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onComplete() {
                // Also closes the progress dialog opened during the city lookup.
                hideDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                }

            }
        });
    }

    /**
     * Nothing loads here; the first load comes from the tab check in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void showErrorMsg(String msg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter(getAttachActivity());
    }

    @Override
    protected DynamicContract.View createView() {
        return this;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onError steps it back if the load fails.
        ++pageNum;
        getData(false);
        // The 2000 ms delay is a fallback; getMyData finishes the indicator immediately on
        // completion or error.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // getData resets pageNum to 1 before requesting.
        getData(true);
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void getDynamicListResult(List<DynamicBean> result) {
        refreshLayout.finishRefresh();
        dynamicBeansList.clear();
        dynamicBeansList.addAll(result);
        mAdapter.setNewData(dynamicBeansList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answers;
    }


    /**
     * Rebuilt in each showType call; the button fields hold the buttons of the sheet currently
     * shown.
     */
    private PromptDialog promptDialog = null;
    private PromptButton shareBtn,
            imgBtn,
            videoBtn,
            cancleBtn,
            deletebtn;
    /**
     * Row index chosen through the operate icon; shield, report, share and delete act on it.
     */
    private int mPosition;

    @Override
    public void onClick(PromptButton promptButton) {
        if ("取消".equals(promptButton.getText())) {
            promptDialog.dismiss();
        } else if ("屏蔽".equals(promptButton.getText())) {
            shield(mPosition);
        } else if ("举报".equals(promptButton.getText())) {
            showInputDialog(mPosition);
        } else if ("分享".equals(promptButton.getText())) {
            showShareDialog(mPosition);
        } else if ("删除".equals(promptButton.getText())) {
            delete(mPosition);
        }
    }

    @LoginCheck
    private void shield(int position) {
        // The bean is read before the request, so the member id to drop is fixed even if the list
        // changes meanwhile.
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("shieldId", bean.getMemberId());
        dynamicModel.dynamicShield(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // drop every item posted by the shielded member
                int memberId = bean.getMemberId();
                // Removing through the iterator keeps the loop valid while items are dropped;
                // every post by that member goes, not just the tapped row.
                Iterator<DynamicBean> it = dynamicBeansList.iterator();
                while (it.hasNext()) {
                    if (it.next().getMemberId() == memberId) {
                        it.remove();
                    }
                }
                mAdapter.setNewData(dynamicBeansList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @LoginCheck
    private void report(int position, String str) {
        DynamicBean bean = dynamicBeansList.get(position);
        HashMap<String, Object> map = new HashMap<>();
        // A report targets the post's id, while shield targets the poster's member id.
        map.put("reportObject", bean.getId());
        map.put("describe", str);
        dynamicModel.dynamicReport(getAttachActivity(), map, bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(getAttachActivity(), "举报成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @LoginCheck
    private void delete(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The position is captured when the request starts; onNext removes that same index.
        map.put("dynamicId", dynamicBeansList.get(position).getId());
        dynamicModel.deleteDynamic(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                dynamicBeansList.remove(position);
                mAdapter.notifyItemRemoved(position);
                // When the last item is deleted, page one is reloaded from the top.
                if (dynamicBeansList.size() == 0) {
                    getData(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getAttachActivity(), msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showInputDialog(int position) {
        InputDialog inputDialog = new InputDialog(getAttachActivity());
        inputDialog.show();
        inputDialog.setYesOnclickListener((v) -> {
            // An empty reason shows a toast and keeps the dialog open; a non-empty one closes it
            // and sends the report.
            if (TextUtils.isEmpty(v)) {
                ToastUtils.s(getAttachActivity(), "举报原因不能为空");
            } else {
                inputDialog.dismiss();
                report(position, v);
            }
        });
        inputDialog.setNoOnclickListener(() -> inputDialog.dismiss());
    }

    /**
     * Post being shared; set when a share option is picked so shareResult can request points for
     * it.
     */
    private DynamicBean shareBean;

    private void showShareDialog(int position) {
        new XPopup.Builder(getAttachActivity())
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) // 是否显示状态栏阴影
                .asCustom(new SharePopView(getAttachActivity(), (type) -> {
                    // Here type is the share choice passed to the lambda, not the tab type field;
                    // shareBean is set before the switch for every choice.
                    shareBean = dynamicBeansList.get(position);
                    switch (type) {
                        case -1://取消
                            // A cancelled share clears shareBean, so a later ShareEvent requests
                            // no points.
                            shareBean = null;
                            Log.e("<<>>", "点击取消");
                            break;
                        case 0://微信好友
                            // Scene 0 is the WeChat friend chat; the call passes the post's title,
                            // content, share URL and cover image.
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 0, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        case 1://朋友圈
                            // Scene 1 posts the same content to the WeChat Moments feed.
                            WxShareUtil.shareWeb(getAttachActivity(), shareBean.getTitle(), shareBean.getContent(), 1, shareBean.getShareUrl(), shareBean.getCoverImg());
                            break;
                        default:
                            break;
                    }
                })).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry entry) {
        // Code 1002 removes the row last opened in detail; resetting clickPosition to -1 keeps a
        // repeated event from removing another row.
        if (entry.getCode() == 1002) {
            if (clickPosition != -1) {
                Log.e("<<home>>>>", "<<delete item success>>>");
                dynamicBeansList.remove(clickPosition);
                mAdapter.notifyItemRemoved(clickPosition);
                clickPosition = -1;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Points are requested only while a shared item is pending. shareBean is cleared when that
     * request completes or the share is cancelled.
     */
    @Subscribe
    public void shareResult(ShareEvent event) {
        // Without a threadMode this subscriber uses EventBus's default POSTING mode and runs on
        // whatever thread posts the event.
        if (event.isSuccess()) {
            if (shareBean != null) {
                // requireContext throws if the fragment is no longer attached when the event
                // arrives.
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
