/*
 * Shows a place's detail screen and lets the user join it, navigate to it, share it and browse its
 * activities. initView wires adapters and listeners. initData reads the place id, looks up the
 * header views, then starts the detail, contribution and location requests. The location result in
 * turn starts the activity-list request, because that request needs the city. mPlaceDetailBean,
 * filled by the detail response, is shared by view filling, sharing, navigation and the
 * more-activities link. Joining runs as a chain: confirmation dialog, then a fresh location fix,
 * then the clock request, then a delayed detail reload.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ContributionPersonBean;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.PlaceDetailBean;
import com.jalvazo.skateboardboy.ui.adapter.SchoolActivityAdapter;
import com.jalvazo.skateboardboy.ui.fragment.CommentFg;
import com.jalvazo.skateboardboy.ui.fragment.DiscussFg;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.MapUtil;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.CommonDialogFragment;
import com.jalvazo.skateboardboy.view.MyDialogUtil;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrano.JalraNo;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.xw.util.GlideEngine;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.xw.view.XRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is itself the scrim listener, the view click listener, the prompt-button listener
 * and the item and child-item listener of both adapters, so every callback lands on one of its
 * methods.
 */
public class SchoolInfoDetailActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener, View.OnClickListener, PromptButtonListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rl)
    XRelativeLayout xRelativeLayout;
    @BindView(R.id.collapsingToolbarLayout)
    XCollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.text_school_name)
    TextView text_school_name;
    @BindView(R.id.text_school_introduce)
    TextView text_school_introduce;
    @BindView(R.id.look_more)
    LinearLayout look_more;
    @BindView(R.id.btn_apply_activity)
    BGButton btApplyActivity;

    @BindView(R.id.ac_place_detail_magic)
    MagicIndicator mDetailMagic;
    @BindView(R.id.ac_place_detail_viewpager)
    BannerViewPager mDetailViewpager;

    @BindView(R.id.ll_active)
    LinearLayout llActive;

    @BindView(R.id.tv_over)
    TextView tvOver;

    @BindView(R.id.rv_processing)
    RecyclerView rvProcessing;
    @BindView(R.id.rv_over)
    RecyclerView rvOver;

    /**
     * Header views that getHeadView looks up by hand rather than by annotation; they must be
     * assigned before setDataToView writes into them.
     */
    JalraNo daview, daview2;
    LinearLayout llChallenge;
    TextView tvCounts, tvAddress;
    BGButton btnSkated;

    /**
     * The models are created in initData, and every request through them is tied to this activity
     * with bindToLifecycle.
     */
    private PlaceModel placeModel;

    private UserModel userModel;
    private DynamicModel mDynamicModel;
    /**
     * Null until the first successful detail response; showShareDialog, onClick(PromptButton),
     * setDataToView and the collapsed title check for that.
     */
    PlaceDetailBean mPlaceDetailBean;
    /**
     * Holds -1 when the launching intent carries no "placeId" extra.
     */
    private int placeId;

    /**
     * Filled by getData with at most six entries; the list is replaced only when a non-empty page
     * arrives.
     */
    List<ContributionPersonBean> ContributionPersonBeanList = new ArrayList<>();

    /**
     * Created once, together with promptDialog, and told apart in onClick(PromptButton) by their
     * label text.
     */
    private PromptButton gaodeBtn;
    private PromptButton baiduBtn;
    private PromptButton cancleBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_info_detail;
    }

    /**
     * No presenter or view layer is used; requests go straight through the models.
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
    protected void initView() {
        // Registration is paired with the unregister in onDestroy and lets shareResult receive
        // ShareEvent posts.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        xRelativeLayout.setFitsSystemWindows(true);

        // The helper is set up here, before getLocation and clock call getCurrentLocation.
        GDLocationUtil.init(this);

        // Two separate adapters hold ongoing and ended items; both report taps back to this
        // activity.
        mProccesingAdapter = new SchoolActivityAdapter();
        mOverAdapter = new SchoolActivityAdapter();

        mProccesingAdapter.setOnItemClickListener(this);
        mProccesingAdapter.setOnItemChildClickListener(this);
        mOverAdapter.setOnItemClickListener(this);
        mOverAdapter.setOnItemChildClickListener(this);


        collapsingToolbarLayout.setOnScrimsListener(this);
        rvProcessing.setAdapter(mProccesingAdapter);
        rvOver.setAdapter(mOverAdapter);

    }

    @Override
    protected void initData() {
        placeId = getIntent().getIntExtra("placeId", -1);
        placeModel = new PlaceModel();
        userModel = new UserModel();
        mDynamicModel = new DynamicModel();
        // getHeadView must run before getPlaceDetailData, because the detail response fills the
        // views it finds.
        getHeadView();
        getPlaceDetailData();
        getData();
        // Runs last; its callback fills location and then calls getActivityData.
        getLocation();

    }

    private SchoolActivityAdapter mProccesingAdapter;
    private SchoolActivityAdapter mOverAdapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap opens the activity detail screen for that item's id.
        SchoolActiveDetailActivity.start(this, ((DynamicBean) adapter.getItem(position)).getId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicBean dynamicBean = (DynamicBean) adapter.getItem(position);
        switch (view.getId()) {
            // Only the tv_stop child is handled: it opens EndActiveActivity for the tapped item.
            // Other child ids do nothing.
            case R.id.tv_stop:
                EndActiveActivity.start(this, dynamicBean.getId());
                break;
        }
    }

    /**
     * One-shot location fix. On failure the dialog is hidden and the error logged, so the activity
     * section stays unloaded.
     */
    private void getLocation() {
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                // Kept so that onActivityResult can reload the list later without a new fix.
                SchoolInfoDetailActivity.this.location = location;
                getActivityData();
            }

            @Override
            public void failed(String errText) {
                hideDialog();
                Log.e("GDLocationUtil", errText);

            }
        });

    }

    private AMapLocation location;

    /**
     * Join flow, started from the confirmation dialog: it takes a fresh fix and sends the place id
     * with the current coordinates.
     */
    private void clock() {
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                SchoolInfoDetailActivity.this.location = location;
                HashMap<String, Object> map = new HashMap<>();
                map.put("areaId", placeId);
                map.put("lat", location.getLatitude());
                map.put("lng", location.getLongitude());
                placeModel.placeClock(SchoolInfoDetailActivity.this,
                        map
                        , SchoolInfoDetailActivity.this.bindToLifecycle(), new ObserverResponseListener() {

                            @Override
                            public void onNext(Object o) {
                                // The success text is shown from an escaped literal.
                                ToastUtils.s(SchoolInfoDetailActivity.this, "\u52a0\u5165\u6210\u529f");
                                // Re-fetches the detail after 2000 ms; setDataToView then disables
                                // the join button when gofunFlag equals the place id.
                                SchoolInfoDetailActivity.this.postDelayed(() -> {
                                    SchoolInfoDetailActivity.this.getPlaceDetailData();
                                }, 2000);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // Server errors are only shown as a toast; nothing is retried.
                                ToastUtils.s(SchoolInfoDetailActivity.this, msg);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }

            @Override
            public void failed(String errText) {
                hideDialog();
                Log.e("GDLocationUtil", errText);

            }
        });
    }

    /**
     * Loads the first page of activities for this place and city, then splits it into ongoing and
     * ended lists. Both callers guarantee location is non-null.
     */
    private void getActivityData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", placeId);
        map.put("pageNum", 1);
        // Asks for four items but shows at most three, so a fourth item means there is more: 4
        // returned shows 3 plus the look_more link, and 3 returned shows 3 without it.
        map.put("pageSize", 4);
        map.put("dataType", 14);
        map.put("city", location.getCity());
        mDynamicModel.getDynamicList(this, map, bindToLifecycle(), new ObserverResponseListener<List<DynamicBean>>() {
            @Override
            public void onNext(List<DynamicBean> dynamicBeans) {

                // Without activities the section is only shown to the owner
                if (isDestroyed() || dynamicBeans == null || dynamicBeans.isEmpty()) {
                    // If the detail has not loaded yet, mPlaceDetailBean is null and the empty
                    // section is hidden.
                    if (mPlaceDetailBean != null && Utils.isSelfCheck(mPlaceDetailBean.getMemberId())) {
                        llActive.setVisibility(View.VISIBLE);
                    } else {
                        llActive.setVisibility(View.GONE);
                    }
                    return;
                }

                llActive.setVisibility(View.VISIBLE);

                int jSize = dynamicBeans.size();
                if (jSize > 3) {
                    // subList is a view over the response list, used only for reading here.
                    dynamicBeans = dynamicBeans.subList(0, 3);
                }


                List<DynamicBean> processingList = new ArrayList<>();
                List<DynamicBean> overList = new ArrayList<>();
                for (DynamicBean dynamicBean : dynamicBeans) {
                    // An endStatus of 2 puts the item in the ended list; any other value counts as
                    // ongoing.
                    if (dynamicBean.getEsktMemberDynamicSchool().getEndStatus() == 2) {
                        overList.add(dynamicBean);
                    } else {
                        processingList.add(dynamicBean);

                    }
                }

                mProccesingAdapter.setNewData(processingList);
                mOverAdapter.setNewData(overList);


                // Each list hides its own views when empty; the tvOver header follows the ended
                // list.
                rvProcessing.setVisibility(processingList.isEmpty() ? View.GONE : View.VISIBLE);
                tvOver.setVisibility(overList.isEmpty() ? View.GONE : View.VISIBLE);
                rvOver.setVisibility(overList.isEmpty() ? View.GONE : View.VISIBLE);
                // Uses jSize, which was taken before trimming, so the count of the full response
                // decides the link.
                look_more.setVisibility(jSize > 3 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        }, false);
    }

    /**
     * Fetches up to six contributors for the place into ContributionPersonBeanList.
     */
    private void getData() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", placeId);
        map.put("pageNum", 1);
        map.put("pageSize", 6);
        placeModel.getContributionList(this, map, this.bindToLifecycle(), new ObserverResponseListener<List<ContributionPersonBean>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<ContributionPersonBean> userBeans) {

                // A null or empty page keeps the previous entries.
                if (userBeans != null && userBeans.size() > 0) {
                    ContributionPersonBeanList.clear();
                    ContributionPersonBeanList.addAll(userBeans);
                }

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolInfoDetailActivity.this, msg);

            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // Right title-bar icon, which is the share icon in both scrim states.
        showShareDialog();
    }

    private void showShareDialog() {
        // There is nothing to share until the detail has loaded.
        if (mPlaceDetailBean == null)
            return;

        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new SharePopView(this, position -> {
                    // Positions 0 and 1 are passed straight through as the share-type argument of
                    // WxShareUtil.shareWeb; other positions do nothing. A successful share comes
                    // back later as a ShareEvent.
                    switch (position) {
                        case 0:
                            WxShareUtil.shareWeb(SchoolInfoDetailActivity.this, mPlaceDetailBean.getName(), mPlaceDetailBean.getDescription(),
                                    0, mPlaceDetailBean.getShareUrl() , mPlaceDetailBean.getCoverImg());
                            break;
                        case 1:
                            WxShareUtil.shareWeb(SchoolInfoDetailActivity.this, mPlaceDetailBean.getName() , mPlaceDetailBean.getDescription(),
                                    1, mPlaceDetailBean.getShareUrl() , mPlaceDetailBean.getCoverImg());
                            break;
                    }

                }))
                .show();
    }

    /**
     * Finds the header views and attaches this activity as their click listener. daview2 is only
     * looked up and gets no listener.
     */
    private void getHeadView() {
        daview = findViewById(R.id.daview);
        daview2 = findViewById(R.id.daview2);
        daview.setOnClickListener(this);

        btnSkated = findViewById(R.id.btn_skated);
        btnSkated.setOnClickListener(this);

        tvCounts = findViewById(R.id.tv_counts);
        tvCounts.setOnClickListener(this);

        tvAddress = findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        llChallenge = findViewById(R.id.ll_challenge);
        btApplyActivity.setOnClickListener(this);

    }

    private BaseFragmentAdapter pagerAdapter;

    /**
     * Builds the two-page pager from the loaded detail. CommentFg gets the owner's memberId as a
     * string and the cover image; DiscussFg gets only the place id.
     */
    private void initTab() {
        pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(CommentFg.newInstance(placeId, mPlaceDetailBean.getMemberId() + "",mPlaceDetailBean.getCoverImg()));
        pagerAdapter.addFragment(DiscussFg.newInstance(placeId));
        mDetailViewpager.setAdapter(pagerAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full indicator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from ConstData.PLACE_TAB_TITLES, while the pages come from
                // the two fragments added above.
                return ConstData.PLACE_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView view = new CommonPagerTitleView(context);
                // Each title is inflated from layout_teaching_tab; its line view serves as the
                // underline, since getIndicator returns null.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_teaching_tab, null);
                final TextView titleTv = inflate.findViewById(R.id.tv);
                final View line = inflate.findViewById(R.id.view);
                titleTv.setText(ConstData.PLACE_TAB_TITLES[position]);


                view.setContentView(inflate);

                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected tab gets the accent color and a visible underline.
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(getResources().getColor(R.color.home_selected_color));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(Color.parseColor("#666666"));
                        // INVISIBLE rather than GONE keeps the underline's space, so the title
                        // does not shift between states.
                        line.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap switches the page; ViewPagerHelper.bind keeps the indicator
                        // in step when the user swipes.
                        mDetailViewpager.setCurrentItem(position);
                    }
                });

                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        mDetailMagic.setNavigator(navigator);
        ViewPagerHelper.bind(mDetailMagic, mDetailViewpager);
    }

    private CommonDialogFragment mCommonDialogFragment;
    /**
     * Created on the first tap on the address, then reused for later taps.
     */
    private PromptDialog promptDialog = null;

    @SingleClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_apply_activity: {
                CreateSchoolActiveActivity.start(this, placeId);
            }
            break;
            case R.id.btn_skated:
                // Confirm before joining, then clock in at the current location
                mCommonDialogFragment = MyDialogUtil.showTips(getSupportFragmentManager(), "\u4e00\u4e2a\u7528\u6237\u53ea\u80fd\u52a0\u5165\u4e00\u4e2a\u793e\u56e2\uff0c\u786e\u5b9a\u52a0\u5165\u6b64\u793e\u56e2\u5417\uff1f", v1 -> {
                    clock();
                    mCommonDialogFragment.dismissAllowingStateLoss();
                }, v1 -> {
                    mCommonDialogFragment.dismissAllowingStateLoss();
                });


                break;

            case R.id.daview: {
                Bundle bundle = new Bundle();
                // The place id goes under the "dynamicId" key, with objectType 3, for
                // ClockListActivity.
                bundle.putInt("dynamicId", placeId);
                bundle.putInt("objectType", 3);
                startActivity(ClockListActivity.class, bundle);
            }
            break;


            case R.id.tv_address:
                // Map app chooser for navigation
                if (promptDialog == null) {
                    gaodeBtn = new PromptButton("\u9ad8\u5fb7\u5730\u56fe", this);
                    gaodeBtn.setTextColor(Color.parseColor("#222222"));
                    baiduBtn = new PromptButton("\u767e\u5ea6\u5730\u56fe", this);
                    baiduBtn.setTextColor(Color.parseColor("#222222"));
                    cancleBtn = new PromptButton("\u53d6\u6d88", this);
                    cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

                    promptDialog = new PromptDialog(this);
                }
                // Sheet order is cancel, Baidu, Gaode; all three report to onClick(PromptButton).
                promptDialog.showAlertSheet("", true, cancleBtn, baiduBtn, gaodeBtn);


                break;


        }

    }

    @Override
    public void onClick(PromptButton button) {
        if (mPlaceDetailBean == null) {
            return;
        }
        String address = tvAddress.getText().toString();
        double latitude = Double.valueOf(mPlaceDetailBean.getLat());
        double longitude = Double.valueOf(mPlaceDetailBean.getLng());
        switch (button.getText()) {
            case "\u767e\u5ea6\u5730\u56fe":
                MapUtil.openBaiDuNavi(this, address, latitude, longitude);
                break;
            case "\u9ad8\u5fb7\u5730\u56fe":
                MapUtil.openGaoDeNavi(this, address, latitude, longitude);

                break;
        }
    }

    @SingleClick
    @OnClick(R.id.look_more)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.look_more:
                // Passes the result of the owner check, so the next screen gets the same owner
                // flag used here.
                MoreSchoolActiveActivity.start(this, placeId, Utils.isSelfCheck(mPlaceDetailBean.getMemberId()));
                break;
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            // Falls back to an escaped placeholder literal before the detail loads.
            titleBar.setTitle(mPlaceDetailBean == null ? "\u6807\u9898" : mPlaceDetailBean.getName());
            titleBar.setTitleColor(Color.parseColor("#222222"));
            titleBar.setLeftIcon(R.mipmap.back);
            titleBar.setRightIcon(R.mipmap.share);

            titleBar.setRightColor(getResources().getColor(R.color.pureWhite));
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            titleBar.setTitle("");

            titleBar.setLeftIcon(R.mipmap.back_white);
            titleBar.setRightIcon(R.mipmap.share_white);

            getStatusBarConfig().statusBarDarkFont(false).init();
        }

    }


    /**
     * Fills the views from the loaded detail.
     */
    private void setDataToView() {
        if (mPlaceDetailBean == null) {
            return;
        }
        // imgs feeds the banner and selectMediaList feeds the preview. Both are built in the same
        // loop, so a banner position indexes the same image in the preview.
        List<String> imgs = new ArrayList<>();
        ArrayList<LocalMedia> selectMediaList = new ArrayList<>();
        for (FileBean fileBean : mPlaceDetailBean.getLoopImage()) {
            LocalMedia localMedia = new LocalMedia();
            // The URL is the prefix stored in Hawk under "file_prefix" (Api.FILE_URL when unset)
            // plus the relative imgUrl.
            imgs.add(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl());
            localMedia.setPath(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl());
            selectMediaList.add(localMedia);
        }
        banner.setOnBannerListener((position) -> {
            previewFile(position, selectMediaList);
        }).setBannerStyle(2).setImageLoader(new GlideImageLoader()).setImages(imgs).isAutoPlay(false).start();

        refreshClockList();

        text_school_name.setText(mPlaceDetailBean.getName());
        text_school_introduce.setText(mPlaceDetailBean.getDescription());
        tvAddress.setText(mPlaceDetailBean.getAddress());

        boolean isSelfCheck = Utils.isSelfCheck(mPlaceDetailBean.getMemberId());

        // Only when Utils.isSelfCheck passes for the memberId is the apply button shown and
        // enabled. INVISIBLE keeps its layout space.
        btApplyActivity.setVisibility(isSelfCheck ? View.VISIBLE : View.INVISIBLE);
        btApplyActivity.setEnabled(isSelfCheck);

        // An isAdmin value of 1 hides the join button.
        if (mPlaceDetailBean.isAdmin() == 1) {
            btnSkated.setVisibility(View.GONE);
        }

        // A non-zero gofunFlag that equals this place's id marks the user as already joined: the
        // button is disabled, relabelled and greyed.
        if (mPlaceDetailBean.getGofunFlag() != 0) {
            if (mPlaceDetailBean.getId().equals(mPlaceDetailBean.getGofunFlag())) {
                btnSkated.setEnabled(false);
                btnSkated.setText("\u5df2\u52a0\u5165");
                btnSkated.setNormalSolid(getResources().getColor(R.color.color_CCCCCC));
            }
        }


    }


    /**
     * Opens the banner images in the full-screen preview.
     */
    private void previewFile(int position, ArrayList<LocalMedia> selectList) {
        // Opens the full-screen preview at the tapped banner position, with download allowed.
        PictureSelector.create(SchoolInfoDetailActivity.this).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(false).loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }


    /**
     * Shows the clock-in avatars and the joined and viewed counts.
     */
    private void refreshClockList() {
        String clocksStr = mPlaceDetailBean.getClocks();
        if (!TextUtils.isEmpty(clocksStr)) {
            List<String> clocks = new ArrayList<>();
            // A value of "a.png,b.png" becomes two URLs, prefix+"a.png" and prefix+"b.png". An
            // empty string leaves daview untouched.
            String[] strings = clocksStr.split(",");
            for (int i = 0; i < strings.length; i++) {
                clocks.add(Hawk.get("file_prefix", Api.FILE_URL) + strings[i]);
            }

            // The avatar row is capped at five.
            daview.setMaxCount(5);
            daview.initData(clocks);
        }
        // A null contributoryNum is shown as 0. Otherwise, for example, 12 joined and 30 views
        // give "12" + joined label + "30" + views label.
        tvCounts.setText(mPlaceDetailBean.getContributoryNum() == null ? "0\u4eba\u52a0\u5165\u00b7" + mPlaceDetailBean.getSeeNum() + "\u6d4f\u89c8" :
                mPlaceDetailBean.getContributoryNum() + "\u4eba\u52a0\u5165\u00b7" + mPlaceDetailBean.getSeeNum() + "\u6d4f\u89c8");
    }


    /**
     * Loads the school detail.
     */
    private void getPlaceDetailData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", placeId);

        placeModel.getSchoolDetail(this, map, this.bindToLifecycle(), new ObserverResponseListener<PlaceDetailBean>() {
            @Override
            public void onNext(PlaceDetailBean placeDetailBean) {
                // A null response is ignored, keeping any earlier detail.
                if (placeDetailBean != null) {
                    mPlaceDetailBean = placeDetailBean;
                    // Runs on every successful response, including the delayed reload after
                    // joining.
                    initTab();
                    setDataToView();

                    boolean selfCheck = Utils.isSelfCheck(mPlaceDetailBean.getMemberId());
                    // Items become editable only when the owner check passes for the place's
                    // memberId.
                    mProccesingAdapter.setCanEdit(selfCheck);
                    mOverAdapter.setCanEdit(selfCheck);

                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(SchoolInfoDetailActivity.this, msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Subscribe
    public void shareResult(ShareEvent shareEvent) {
        if (shareEvent.isSuccess()) {
            placeModel.shareIntegral(SchoolInfoDetailActivity.this, mPlaceDetailBean.getId(), SchoolInfoDetailActivity.this.bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A result code of 444 reloads the activity list, but only once a location fix exists,
        // since getActivityData reads the city from it.
        if (resultCode == 444 && location != null) {
            getActivityData();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareEvent delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches the screen with the place id under the "placeId" extra that initData reads.
     */
    public static void start(Context context, int placeId) {
        Intent intent = new Intent(context, SchoolInfoDetailActivity.class);
        intent.putExtra("placeId", placeId);
        context.startActivity(intent);
    }
}
