/*
 * Shows one skate place, chosen by the "placeId" intent extra, and lets the user act on it.
 * initData binds the header views and requests the place detail through PlaceModel. A non-null
 * response is stored in mPlaceDetailBean, then initTab builds the two-page comment and discussion
 * pager and setDataToView fills the banner, clock-in row, place fields and challenge card. Share,
 * navigation, publish and clock-in read mPlaceDetailBean, and these handlers return early while it
 * is still null. Clock-in first looks up the device location, then posts it, and on success edits
 * the loaded bean in place and redraws the avatar row. EventBus registration in initView and
 * removal in onDestroy let share results trigger a share-reward request.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.ShareEvent;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.net.response.MemberSimpleBean;
import com.jalvazo.skateboardboy.net.response.PlaceDetailBean;
import com.jalvazo.skateboardboy.ui.fragment.CommentFg;
import com.jalvazo.skateboardboy.ui.fragment.DiscussFg;
import com.jalvazo.skateboardboy.ui.model.PlaceModel;
import com.jalvazo.skateboardboy.util.GDLocationUtil;
import com.jalvazo.skateboardboy.util.MapUtil;
import com.jalvazo.skateboardboy.util.WxShareUtil;
import com.jalvazo.skateboardboy.view.InputDialog;
import com.jalvazo.skateboardboy.view.SharePopView;
import com.jalvazo.skateboardboy.view.comment.CommentDialog;
import com.jalrano.JalraNo;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.xw.view.XRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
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
 * Besides the activity itself, it serves three listener roles: collapsing-toolbar scrim changes
 * restyle the title bar, clicks on header views go to onClick(View), and taps on the navigation
 * sheet buttons go to onClick(PromptButton).
 */
public class PlaceDetailActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener, View.OnClickListener, PromptButtonListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ac_place_detail_magic)
    MagicIndicator mDetailMagic;
    @BindView(R.id.ac_place_detail_viewpager)
    BannerViewPager mDetailViewpager;
    @BindView(R.id.rl)
    XRelativeLayout xRelativeLayout;

    @BindView(R.id.titleBar_feedback)TextView mFeedback;

    /**
     * daview shows the clock-in avatars filled by refreshClockList; daview2 shows the challenge
     * member avatars filled in setDataToView.
     */
    JalraNo daview;
    JalraNo daview2;
    BGButton btnSkated;
    TextView tvCounts, tvName, tvContent, tvType,
            tvOpenTime, tvPrice, tvAddress, tvMore;
    LinearLayout llChallenge;

    private View headerView;
    private RoundedImageView roundIv;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvCount;
    /**
     * Created on the first address tap together with the button fields below, then reused for
     * later taps.
     */
    private PromptDialog promptDialog = null;
    private PromptButton gaodeBtn;
    private PromptButton baiduBtn;
    private PromptButton tenxunBtn;
    private PromptButton cancleBtn;
    private BaseFragmentAdapter pagerAdapter;

    /**
     * Read from the intent with -1 when the extra is missing. It is sent with the detail request,
     * feedback, tabs and list screens.
     */
    int placeId;
    /**
     * Stays null until the detail request returns a non-null body; placeClock success later
     * changes its clocks and gofunNum on this same instance.
     */
    PlaceDetailBean mPlaceDetailBean;
    PlaceModel placeModel;

    /**
     * 评论相关
     */
    private CommentDialog commentDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the activity calls PlaceModel directly.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it shareResult receives no ShareEvent.
        EventBus.getDefault().register(this);
        xRelativeLayout.setFitsSystemWindows(true);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // Must be initialised before the clock-in button calls GDLocationUtil.getCurrentLocation.
        GDLocationUtil.init(this);
    }

    @Override
    protected void initData() {
        placeId = getIntent().getIntExtra("placeId", -1);
        placeModel = new PlaceModel();
        // Header views are bound before the request starts, because its success callback writes
        // into them.
        getHeadView();
        getPlaceDetailData();
    }

    @Override
    public void onRightClick(View v) {
        // The right title-bar icon is the share icon set in onScrimsStateChange.
        showShareDialog();
    }

    private void showShareDialog() {
        // Sharing needs the name, description, share URL and cover image of the loaded place, so
        // taps before loading do nothing.
        if (mPlaceDetailBean == null) {
            return;
        }
        //弹出分享弹窗
        XPopup.Builder popup = new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true); //设置阴影

        SharePopView sharePopupView = new SharePopView(this, new SharePopView.OnClickListener() {
            @Override
            public void onClick(int type) {
                // Types 0 and 1 differ only in the fourth argument passed to WxShareUtil.shareWeb
                // (0 or 1); any other type does nothing.
                switch (type) {
                    case 0:
                        WxShareUtil.shareWeb(PlaceDetailActivity.this, mPlaceDetailBean.getName(), mPlaceDetailBean.getDescription(), 0, mPlaceDetailBean.getShareUrl(), mPlaceDetailBean.getCoverImg());
                        break;
                    case 1:
                        WxShareUtil.shareWeb(PlaceDetailActivity.this, mPlaceDetailBean.getName(), mPlaceDetailBean.getDescription(), 1, mPlaceDetailBean.getShareUrl(), mPlaceDetailBean.getCoverImg());
                        break;
                }
            }
        });

        popup.asCustom(sharePopupView)
                .show();
    }

    private void getHeadView() {
        daview = findViewById(R.id.daview);
        daview2 = findViewById(R.id.daview2);
        // daview, btnSkated, tvCounts, tvAddress and tvMore route their clicks to onClick(View)
        // below.
        daview.setOnClickListener(this);
        btnSkated = findViewById(R.id.btn_skated);
        btnSkated.setOnClickListener(this);
        tvCounts = findViewById(R.id.tv_counts);
        tvCounts.setOnClickListener(this);
        tvName = findViewById(R.id.tv_place_name);
        tvContent = findViewById(R.id.tv_content);
        tvType = findViewById(R.id.tv_place_type);
        tvOpenTime = findViewById(R.id.tv_open_time);
        tvPrice = findViewById(R.id.tv_price);
        tvAddress = findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        llChallenge = findViewById(R.id.ll_challenge);
        roundIv = findViewById(R.id.roundIv);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvCount = findViewById(R.id.tv_count);
    }

    /**
     * 初始化tab
     */
    private void initTab() {

        // Called from the detail success callback, so each successful response installs a new
        // adapter. Page 0 is CommentFg with the place id, the owner member id as a string and the
        // cover image; page 1 is DiscussFg.
        pagerAdapter = new BaseFragmentAdapter(this);
        pagerAdapter.addFragment(CommentFg.newInstance(placeId, mPlaceDetailBean.getMemberId()+"", mPlaceDetailBean.getCoverImg()));
        pagerAdapter.addFragment(DiscussFg.newInstance(placeId));
        mDetailViewpager.setAdapter(pagerAdapter);
        //初始化可滑动tab
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from ConstData.PLACE_TAB_TITLES, not from the number of
                // fragments added above, and getTitleView indexes that same array.
                return ConstData.PLACE_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //这里可以用CommonPagerTitleView提供的内置样式，也可以完全自定义
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_teaching_tab, null);
                TextView titleTv = customLayout.findViewById(R.id.tv);
                View line = customLayout.findViewById(R.id.view);
                titleTv.setText(ConstData.PLACE_TAB_TITLES[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Both states keep size 14; selection changes only the text color and the
                        // underline visibility.
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(getResources().getColor(R.color.home_selected_color));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(Color.parseColor("#666666"));
                        line.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a title switches the pager page; ViewPagerHelper.bind below keeps the
                // titles in step with swipes.
                commonPagerTitleView.setOnClickListener(view -> mDetailViewpager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared indicator is drawn; each title layout shows its own underline view
                // instead.
                return null;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        mDetailMagic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mDetailMagic, mDetailViewpager);

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skated:
                // The progress dialog stays up while the location is fetched and is hidden in both
                // the success and failure callbacks.
                showDialog();
                GDLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
                    @Override
                    public void result(AMapLocation location) {
                        hideDialog();
                        // The location fix becomes a LatLng for placeClock, which posts it with
                        // the place id.
                        placeClock(new LatLng(location.getLatitude(), location.getLongitude()));
                    }

                    @Override
                    public void failed(String error) {
                        ToastUtils.s(PlaceDetailActivity.this, error);
                        hideDialog();
                    }
                });
                break;
            case R.id.tv_counts:
            // Both the count text and the avatar row open ClockListActivity, passing the place id
            // under "dynamicId" with objectType 3.
            case R.id.daview:
                Bundle bundle = new Bundle();
                bundle.putInt("dynamicId", placeId);
                bundle.putInt("objectType", 3);
                this.startActivity(ClockListActivity.class, bundle);
                break;
            case R.id.tv_address:
                //弹出弹窗
                if (promptDialog == null) {
                    gaodeBtn = new PromptButton("高德地图", this);
                    gaodeBtn.setTextColor(Color.parseColor("#222222"));
                    baiduBtn = new PromptButton("百度地图", this);
                    baiduBtn.setTextColor(Color.parseColor("#222222"));
                    cancleBtn = new PromptButton("取消", this);
                    cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    promptDialog = new PromptDialog(this);
                }
                // The sheet gets an empty title and the cancel and two map buttons; their taps
                // arrive in onClick(PromptButton).
                promptDialog.showAlertSheet("", true, cancleBtn, baiduBtn, gaodeBtn);
                break;
            case R.id.tv_more:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("placeId", placeId);
                this.startActivity(ChallengeListActivity.class, bundle2);
                break;
        }
    }

    /**
     * 弹窗点击
     */
    @Override
    public void onClick(PromptButton promptButton) {
        // Buttons are told apart only by their text, so these case labels must match the labels
        // given in onClick(View). The cancel button matches no case and opens nothing. Coordinates
        // come from the bean's lat and lng parsed with Double.valueOf.
        if (mPlaceDetailBean != null) {
            // The address is the text setDataToView put into tvAddress.
            String address = tvAddress.getText().toString();
            double latitude = Double.valueOf(mPlaceDetailBean.getLat());
            double lng = Double.valueOf(mPlaceDetailBean.getLng());
            switch (promptButton.getText()) {
                case "百度地图":
                    MapUtil.openBaiDuNavi(this, address, latitude, lng);
                    break;
                case "高德地图":
                    MapUtil.openGaoDeNavi(this, address, latitude, lng);
                    break;
            }
        }
    }

    @SingleClick
    @OnClick({R.id.titleBar_feedback, R.id.place_detail_add})
    public void onViewClick(View v) {
        // Bound by ButterKnife @OnClick for the feedback title button and the add button.
        switch (v.getId()){
            case R.id.titleBar_feedback:
                showInputDialog();
                break;
            case R.id.place_detail_add:
                if(mPlaceDetailBean != null){//发布动态
                    Bundle b = new Bundle();
                    // The publish screen gets type 8 plus the place name and id, and is started
                    // for result with request code 1000.
                    b.putInt("type", 8);
                    b.putString("workKey", mPlaceDetailBean.getName());
                    b.putInt("localPointId", mPlaceDetailBean.getId());
                    startActivityForResult(PublishActivity.class, 1000, b);
                }
                break;
        }
    }

    private void showInputDialog() {
        InputDialog dialog =new InputDialog(this);
        dialog.setTitle("反馈");
        dialog.setHintText("请输入反馈内容");
        dialog.show();
        // An empty entry only shows a toast and keeps the dialog open; a non-empty entry closes it
        // and sends the feedback.
        dialog.setYesOnclickListener((content)->{
            if(TextUtils.isEmpty(content)){
                ToastUtils.s(this, "反馈原因不能为空");
                return;
            }
            dialog.dismiss();
            feedBack(content);
        });
        dialog.setNoOnclickListener(() -> {
            dialog.dismiss();
        });
    }

    private void feedBack(String content) {
        HashMap<String,Object> map = new HashMap<>();
        // The report targets placeId, with type sent as the string "1"; success and error each
        // show a toast, the error one with the returned message.
        map.put("reportObject",placeId);
        map.put("describe",content);
        map.put("type","1");
        placeModel.dynamicReport(this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(PlaceDetailActivity.this, "反馈成功");
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(PlaceDetailActivity.this,error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // shown true means the collapsed scrim is visible, so the title, icons, feedback text and
        // status bar font turn dark. Here the title is the full place name, unlike the shortened
        // one from setDataToView.
        if (shown) {//显示
            titleBar.setTitle(mPlaceDetailBean == null ? "标题" : mPlaceDetailBean.getName());
            titleBar.setTitleColor(Color.parseColor("#222222"));
            this.titleBar.setLeftIcon(R.mipmap.back);
            this.titleBar.setRightIcon(R.mipmap.share);
            this.titleBar.setRightColor(getResources().getColor(R.color.pureWhite));
            mFeedback.setTextColor(Color.parseColor("#222222"));
            getStatusBarConfig()
                    .statusBarDarkFont(true)
                    .init();
        } else {
            // With the scrim hidden the bar sits over the banner, so the title is cleared and
            // white icons and text are used.
            titleBar.setTitle("");
            this.titleBar.setLeftIcon(R.mipmap.back_white);
            this.titleBar.setRightIcon(R.mipmap.share_white);
            mFeedback.setTextColor(Color.parseColor("#ffffff"));
            getStatusBarConfig()
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    private void setDataToView() {

        if (mPlaceDetailBean == null) {
            return;
        }

        //banner
        List<String> pathList = new ArrayList<>();
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        for (FileBean fileBean:mPlaceDetailBean.getLoopImage()) {
            LocalMedia media =new LocalMedia();
            // Each loop image path gets the prefix stored in Hawk under "file_prefix", falling
            // back to Api.FILE_URL. The same string goes into both lists, so banner index i opens
            // the matching item in previewFile.
            pathList.add(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl());
            media.setPath(Hawk.get("file_prefix", Api.FILE_URL) + fileBean.getImgUrl());
            mediaList.add(media);
        }
        // Banner shows a number indicator and does not auto-play; a tap previews the tapped image.
        banner.setOnBannerListener(i -> previewFile(i,mediaList))
                .setBannerStyle(BannerConfig.NUM_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(pathList)
                .isAutoPlay(false)
                .start();
        //打卡相关
        if(mPlaceDetailBean.getGofunFlag() == 0){
            // gofunFlag 0 gives an enabled gold "滑过" button; any other value gives the grey
            // disabled "已打卡" state, the same state placeClock sets after a successful clock-in.
            btnSkated.setText("滑过");
            btnSkated.setEnabled(true);
            btnSkated.setNormalSolid(Color.parseColor("#D7B76F"));
        }else{
            btnSkated.setText("已打卡");
            btnSkated.setEnabled(false);
            btnSkated.setNormalSolid(Color.GRAY);
        }
        // refreshClockList sets the count text only when clocks is non-empty, so the next line
        // sets it in every case.
        refreshClockList();
        // For example gofunNum 3 and seeNum 20 give "3打卡·20浏览".
        tvCounts.setText(mPlaceDetailBean.getGofunNum()+"打卡·"+mPlaceDetailBean.getSeeNum()+"浏览");
        String name = mPlaceDetailBean.getName();
        tvName.setText(name);
        tvContent.setText(mPlaceDetailBean.getDescription());
        tvType.setText( mPlaceDetailBean.getType());
        tvOpenTime.setText(mPlaceDetailBean.getOpenTime());
        tvPrice.setText(mPlaceDetailBean.getMoney());
        tvAddress.setText(mPlaceDetailBean.getAddress());
        //挑战相关
        if(mPlaceDetailBean.getChallengeListVos() != null){
            // The place carries a single ChallengeBean. Its cover is loaded blurred, and tapping
            // it opens ChallengeDetailActivity with that challenge id.
            ChallengeBean challengeBeans = mPlaceDetailBean.getChallengeListVos();
            GlideUtil.loadBlur(Hawk.get("file_prefix", Api.FILE_URL) + challengeBeans.getCoverImg(), roundIv);
            roundIv.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("challengeId", challengeBeans.getId());
                this.startActivity(ChallengeDetailActivity.class, bundle);
            });
            List<String> iconUrlList = new ArrayList<>();
            for (MemberSimpleBean memberSimpleBean: challengeBeans.getMemberSimpleVos()) {
                iconUrlList.add(Hawk.get("file_prefix", Api.FILE_URL) + memberSimpleBean.getHeadPortrait());
            }
            daview2.initData(iconUrlList);
            tvTitle.setText(challengeBeans.getName());
            String time = "";
            // A time range is shown only when both ends are non-empty, as "挑战时间：start~end";
            // otherwise only the label is shown.
            if(!TextUtils.isEmpty(challengeBeans.getStartTime()) && !TextUtils.isEmpty(challengeBeans.getEndTime())){
                time = "挑战时间："+challengeBeans.getStartTime()+"~"+challengeBeans.getEndTime();
            }else{
                time = "挑战时间：";
            }
            tvTime.setText(time);
            // A null challengeNum hides the member avatars and shows "0人挑战".
            if(challengeBeans.getChallengeNum() == null){
                daview2.setVisibility(View.GONE);
                tvCount.setText("0人挑战");
            }else{
                daview2.setVisibility(View.VISIBLE);
                tvCount.setText(challengeBeans.getChallengeNum() + "人挑战");
            }
        }else{
            // Without a challenge only the title and the "more" link change; the other card views
            // keep their layout state.
            tvTitle.setText("暂无挑战");
            tvMore.setVisibility(View.GONE);
        }
        // Names longer than 10 characters are cut to their first 9 plus "...", so a 12-character
        // name shows 9 characters and "..."; names up to 10 show whole, and an empty name shows
        // "标题".
        titleBar.setTitle(TextUtils.isEmpty(name) ? "标题" : (name.length() > 10 ? name.substring(0, 9) + "..." : name));
        titleBar.setTitleColor(Color.parseColor("#222222"));
    }

    /**
     * 图片预览
     *
     * @param position
     * @param selectList
     */
    private void previewFile(int position, ArrayList<LocalMedia> selectList) {
        // Opens the picture library's full-screen preview of all banner images, starting at the
        // tapped position.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)// xml设置主题
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isNotPreviewDownload(false)// 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, selectList);
    }

    /**
     * 刷新打卡列表
     */
    final void refreshClockList() {
        // clocks is a comma-separated list of image paths, each given the file prefix;
        // "a.png,b.png" yields two avatar URLs and the row is capped with setMaxCount(5). Null or
        // empty clocks leave the row and count text as they were. Called from setDataToView and
        // after a successful clock-in, both only once mPlaceDetailBean is set.
        String clocks = mPlaceDetailBean.getClocks();
        if (!TextUtils.isEmpty(clocks)) {
            List<String> iconUrl = new ArrayList<>();
            String[] temp = clocks.split(",");
            for (int i = 0; i < temp.length; i++) {
                iconUrl.add(Hawk.get("file_prefix", Api.FILE_URL) + temp[i]);
            }
            daview.setMaxCount(5);
            daview.initData(iconUrl);
            tvCounts.setText(mPlaceDetailBean.getGofunNum()+"打卡·"+mPlaceDetailBean.getSeeNum()+"浏览");
        }
    }

    /**
     * 获取地点详细信息
     */
    private void getPlaceDetailData() {
        HashMap<String, Object> map = new HashMap<>();
        // The place is requested by its id under the key "id".
        map.put("id", placeId);
        placeModel.getPlaceDetail(this, map, bindToLifecycle(), new ObserverResponseListener<PlaceDetailBean>() {
            @Override
            public void onNext(PlaceDetailBean placeDetailBean) {
                // A null body is ignored. Otherwise the bean is stored first, because both initTab
                // and setDataToView read it, and the tabs are built before the view data.
                if(placeDetailBean != null){
                    mPlaceDetailBean = placeDetailBean;
                    initTab();
                    setDataToView();
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(PlaceDetailActivity.this, error);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 地点滑板打卡
     */
    @LoginCheck
    final void placeClock(LatLng latLng) {
        // A null position, or a detail that has not loaded yet, sends nothing.
        if (latLng != null && mPlaceDetailBean != null) {
            // The server call uses the loaded bean's id as areaId, plus the coordinates from the
            // location fix.
            HashMap<String, Object> map = new HashMap<>();
            map.put("areaId", mPlaceDetailBean.getId());
            map.put("lat", latLng.latitude);
            map.put("lng", latLng.longitude);
            placeModel.placeClock(this, map, bindToLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    //刷新
                    btnSkated.setText("已打卡");
                    // The button moves to the same disabled grey state setDataToView uses for
                    // places already clocked.
                    btnSkated.setEnabled(false);
                    btnSkated.setNormalSolid(Color.GRAY);
                    // The page is updated locally without re-requesting the detail. The user's
                    // avatar from the LoginBean stored in Hawk under "login_info" is put first:
                    // clocks "b,c" with avatar "a" becomes "a,b,c", and empty clocks become "a".
                    // The count is raised by one and refreshClockList redraws the avatars and
                    // count text.
                    String clocks = mPlaceDetailBean.getClocks();
                    String selfIcon = ((LoginBean) Hawk.get("login_info")).getHeadPortrait();
                    String newClocks = "";
                    if(!TextUtils.isEmpty(clocks)){
                        newClocks = selfIcon +","+ clocks;
                    }else{
                        newClocks = selfIcon;
                    }
                    mPlaceDetailBean.setClocks(newClocks);
                    mPlaceDetailBean.setGofunNum(mPlaceDetailBean.getGofunNum()+1);
                    refreshClockList();
                }

                @Override
                public void onError(int code, String error) {
                    ToastUtils.s(PlaceDetailActivity.this, error);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Subscribe
    public void shareResult(ShareEvent event) {
        // Only a successful share posts shareIntegral for this place; the reply is ignored in all
        // three callbacks.
        if (event.isSuccess()) {
            //分享成功
            placeModel.shareIntegral(PlaceDetailActivity.this, mPlaceDetailBean.getId(), PlaceDetailActivity.this.bindToLifecycle(), new ObserverResponseListener<String>() {
                @Override
                public void onNext(String result) {

                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView so EventBus stops delivering ShareEvent to
        // this activity.
        EventBus.getDefault().unregister(this);
    }
}
