/*
 * Shows one challenge, looked up by the "challengeId" intent extra. initData requests the detail
 * through DynamicModel and fills the header views from the returned ChallengeBean, then builds a
 * two-tab pager of HomeNormalFragment lists for the same id. The loaded bean is kept in
 * challengeBean, which stays null until the first successful response and is read by the click
 * handlers and the collapsed toolbar title. Clicks on the notice text, the daview widget and the
 * add button first pass a login check, then are dispatched by view id. A publish result refreshes
 * the visible tab, and a CHALLENGE_SUCCESS event on EventBus reloads the detail while the activity
 * is registered between initView and onDestroy.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.ChallengeBean;
import com.jalvazo.skateboardboy.net.response.MemberSimpleBean;
import com.jalvazo.skateboardboy.ui.fragment.HomeNormalFragment;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalrano.JalraNo;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rey.material.widget.FloatingActionButton;
import com.xw.base.BaseFragmentAdapter;
import com.xw.util.GlideUtil;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeDetailActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener  {

    /**
     * AspectJ static join point describing onViewClicked. initJoinPoints sets it in the static
     * initializer, so it exists before any click builds a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.collapsingToolbarLayout)
    XCollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.magicindicator)
    MagicIndicator magicindicator;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_challenge)
    ImageView ivChallenge;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.daview)
    JalraNo daview;
    @BindView(R.id.tv_challenger_count)
    TextView tvChallengerCount;
    DynamicModel dynamicModel;
    BaseFragmentAdapter pagerAdapter;
    @BindView(R.id.btn)
    FloatingActionButton mAddBtn;
    /**
     * Null until getDetailData receives a non-null response. Every click branch checks it, so taps
     * made before loading do nothing.
     */
    ChallengeBean challengeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challenge_detail;
    }


    @OnClick({R.id.tv_notice, R.id.daview, R.id.btn})
    @LoginCheck
    public void onViewClicked(View view) {
        // Runs through the login check woven in by LoginCheckAspect
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // The same join point object is passed twice, once plainly and once cast to
        // ProceedingJoinPoint, because the advice hands the cast one to the real body.
        onViewClicked_aroundBody1$advice(this, view, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // between the two.
        EventBus.getDefault().register(this);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        ImmersionBar.setTitleBar(this, toolbar);
        // The activity itself receives the scrim changes and switches title and icon colours in
        // onScrimsStateChange.
        collapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        dynamicModel = new DynamicModel();
        // The request is asynchronous, so initTab runs before any detail arrives; the tabs need
        // only the intent id.
        getDetailData();
        initTab();
    }

    private void getDetailData() {
        HashMap<String, Object> params = new HashMap<>();
        // A missing extra sends -1 as the id.
        params.put("challengeId", getIntent().getIntExtra("challengeId", -1));
        dynamicModel.getChallengeDetail(this, params, bindToLifecycle(), new ObserverResponseListener<ChallengeBean>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ChallengeBean bean) {
                // A null bean leaves the views and challengeBean unchanged.
                if (bean != null) {
                    ChallengeDetailActivity.this.challengeBean = bean;
                    // Image URLs are the "file_prefix" stored in Hawk, or Api.FILE_URL when none
                    // is stored, followed by the bean's relative path. The avatars below use the
                    // same prefix rule.
                    GlideUtil.loadBlur(Hawk.get("file_prefix", Api.FILE_URL) + ChallengeDetailActivity.this.challengeBean.getCoverImg(), ChallengeDetailActivity.this.ivChallenge);
                    String challengeTime = "挑战时间：";
                    // The range is appended only when both ends are non-empty. With start A and
                    // end B the label becomes the fixed prefix followed by "A~B"; otherwise the
                    // prefix is shown alone.
                    if (!TextUtils.isEmpty(ChallengeDetailActivity.this.challengeBean.getStartTime()) && !TextUtils.isEmpty(ChallengeDetailActivity.this.challengeBean.getEndTime())) {
                        challengeTime += ChallengeDetailActivity.this.challengeBean.getStartTime() + "~" + ChallengeDetailActivity.this.challengeBean.getEndTime();
                    }
                    tvTime.setText(challengeTime);
                    tvTitle.setText(ChallengeDetailActivity.this.challengeBean.getName());
                    tvNotice.setText(ChallengeDetailActivity.this.challengeBean.getContent());
                    List<String> icons = new ArrayList<>();
                    for (MemberSimpleBean bean1 : ChallengeDetailActivity.this.challengeBean.getMemberSimpleVos()) {
                        icons.add(Hawk.get("file_prefix", Api.FILE_URL) + bean1.getHeadPortrait());
                    }
                    daview.initData(icons);
                    // Concatenating with "" turns the count into a String, because passing an int
                    // to setText would be read as a string resource id.
                    tvChallengerCount.setText(ChallengeDetailActivity.this.challengeBean.getChallengeNum() + "");
                    // The add button is hidden when the exam status equals 3 and is otherwise left
                    // as the layout sets it.
                    if (bean.getExamStatus() == 3) {
                        mAddBtn.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the message is shown and the screen is closed, so it is never left
                // with empty header fields.
                ToastUtils.s(ChallengeDetailActivity.this, msg);
                finish();
            }
        });
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout collapsingToolbarLayout, boolean shown) {
        // shown is true once the toolbar has collapsed into its scrim. The bar then gets the
        // challenge name (or a fixed fallback if nothing has loaded yet), dark text, the dark back
        // icon and a dark status bar font.
        if (shown) {
            titleBar.setTitle(challengeBean == null ? "标题" : challengeBean.getName());
            titleBar.setTitleColor(Color.parseColor("#222222"));
            titleBar.setLeftIcon(R.mipmap.back);
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            // While expanded, the title is cleared and the white back icon and light status bar
            // font are used over the header image.
            titleBar.setTitle("");
            titleBar.setLeftIcon(R.mipmap.back_white);
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    private void initTab() {
        pagerAdapter = new BaseFragmentAdapter(this);
        int tempId = getIntent().getIntExtra("challengeId", -1);
        // Both pages list content for the same challenge id and differ only in the first argument
        // to newInstance.
        pagerAdapter.addFragment(HomeNormalFragment.newInstance(5, tempId));
        pagerAdapter.addFragment(HomeNormalFragment.newInstance(51, tempId));
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ConstData.TEACHING_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView childTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own layout, whose text colour and underline view the
                // selection listener below toggles.
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_teaching_tab, null);
                TextView titleTv = inflate.findViewById(R.id.tv);
                View line = inflate.findViewById(R.id.view);
                titleTv.setText(ConstData.CHALLENGE_AND_TOPIC_TAB_TITLES[index]);
                childTitleView.setContentView(inflate);
                childTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected use the same size; only the colour and the
                        // underline visibility change.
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
                childTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the binding below then updates the
                        // title selection.
                        viewPager.setCurrentItem(index);
                    }
                });
                return childTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no shared indicator; each title's own underline view marks
                // the selected tab instead.
                return null;
            }
        });
        magicindicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and page selection to the indicator, so the titles follow
        // swipes.
        ViewPagerHelper.bind(magicindicator, viewPager);
        // Opens on the second tab (index 1) rather than the first.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refreshes the visible tab whatever its requestCode; the publish screen
        // started with request 1000 is one source.
        if (resultCode == Activity.RESULT_OK) {
            // The instanceof check skips a null or other current fragment.
            if (pagerAdapter.getCurrentFragment() instanceof HomeNormalFragment) {
                ((HomeNormalFragment) pagerAdapter.getCurrentFragment()).refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry event) {
        // Other event codes are ignored; a successful challenge reloads the header so the count
        // and avatars update.
        if (event.getCode() == ConstData.CHALLENGE_SUCCESS) {
            getDetailData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view is used here; data is loaded directly through DynamicModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    /**
     * Body of onViewClicked, run only after the login check passes. It dispatches on the clicked
     * view's id.
     */
    private static final void onViewClicked_aroundBody0(ChallengeDetailActivity challengeDetailActivity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.tv_notice) {
            if (challengeDetailActivity.challengeBean != null) {
                Bundle bundle = new Bundle();
                // Opens the notice page in BrowserActivity at Api.baseUrl plus a fixed path, with
                // the challenge id as the id query parameter.
                bundle.putString("url", Api.baseUrl + "/app/html/challengeNotice.html?id=" + challengeDetailActivity.challengeBean.getId());
                challengeDetailActivity.startActivity(BrowserActivity.class, bundle);
            }
        } else if (id == R.id.daview) {
            if (challengeDetailActivity.challengeBean != null) {
                Bundle bundle = new Bundle();
                // ClockListActivity receives the challenge id under "dynamicId", together with an
                // objectType of 2.
                bundle.putInt("dynamicId", challengeDetailActivity.challengeBean.getId());
                bundle.putInt("objectType", 2);
                challengeDetailActivity.startActivity(ClockListActivity.class, bundle);
            }
        } else if (id == R.id.btn) {
            if (challengeDetailActivity.challengeBean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 6);
                bundle.putString("workKey", challengeDetailActivity.challengeBean.getName());
                bundle.putInt("localPointId", challengeDetailActivity.challengeBean.getId());
                // Started for a result with request code 1000. An OK result comes back to
                // onActivityResult and refreshes the visible tab.
                challengeDetailActivity.startActivityForResult(PublishActivity.class, 1000, bundle);
            }
        }
    }

    private static final void onViewClicked_aroundBody1$advice(ChallengeDetailActivity view, View view2, JoinPoint joinPoint, LoginCheckAspect aspectOf, ProceedingJoinPoint joinPoint2) {
        // TextUtils.isEmpty is true for both a missing and an empty token, so either one counts as
        // logged out.
        if (TextUtils.isEmpty((CharSequence) Hawk.get("token"))) {
            // The login screen is launched from the top of the activity stack and the click is
            // dropped, so the user must tap again after signing in.
            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
            currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            return;
        }
        onViewClicked_aroundBody0(view, view2, joinPoint2);
    }

    private static void initJoinPoints() {
        // Builds the join point metadata for onViewClicked: execution kind, modifiers, declaring
        // type, parameter type and name, and void return.
        Factory factory = new Factory("ChallengeDetailActivity.java", ChallengeDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                        "com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity", "android.view.View", "v", "", "void"),
                187);
    }

    static {
        // Runs once at class load, before any instance can receive a click.
        ChallengeDetailActivity.initJoinPoints();
    }
}
