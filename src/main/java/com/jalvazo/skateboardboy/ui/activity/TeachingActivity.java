/*
 * Hosts two pages of teaching lists under a tab strip, with a button that opens a publish flow.
 * `initTab` fills a fragment adapter with two `TeachListFragment` pages for the intent's `dataId`.
 * It builds a tab title view for each entry in `TEACHING_TAB_TITLES` and binds the tab strip to
 * the pager so swipes and tab taps stay in step. A click on the button goes through a login check
 * that reads the stored token. The check either opens the login screen or shows a bottom popup.
 * Choosing a positive type there starts `PublishActivity` with request code 1000, and a successful
 * return refreshes the visible list page.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.ui.fragment.TeachListFragment;
import com.jalvazo.skateboardboy.view.TeachBottomPopView;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.youth.banner.view.BannerViewPager;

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

public class TeachingActivity extends MyActivity {

    @BindView(R.id.magicindicator)
    MagicIndicator magicindicator;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    /**
     * Kept as a field so `onActivityResult` can reach the fragment currently shown.
     */
    BaseFragmentAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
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
    protected void initView() {
        initTab();
    }

    @Override
    protected void initData() {

    }

    /**
     * The title array is expected to line up index for index with the two fragments added here,
     * since a tab click selects the pager page at the tab's index.
     */
    private void initTab(){
        pagerAdapter = new BaseFragmentAdapter<>(this);
        // The first argument selects the list kind (6 for the first page, 7 for the second); a
        // missing `dataId` passes -1 through.
        pagerAdapter.addFragment(TeachListFragment.newInstance(6, getIntent().getIntExtra("dataId",-1)));
        pagerAdapter.addFragment(TeachListFragment.newInstance(7, getIntent().getIntExtra("dataId",-1)));
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs to share the navigator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ConstData.TEACHING_TAB_TITLES.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_teaching_tab, null);
                final TextView titleTv = inflate.findViewById(R.id.tv);
                final View line = inflate.findViewById(R.id.view);
                titleTv.setText(ConstData.TEACHING_TAB_TITLES[index]);
                commonPagerTitleView.setContentView(inflate);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleTv.setTextSize(16);
                        titleTv.setTextColor(getResources().getColor(R.color.home_selected_color));
                        line.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleTv.setTextSize(15);
                        titleTv.setTextColor(Color.parseColor("#666666"));
                        // `INVISIBLE` rather than `GONE` keeps the underline's space, so the tab
                        // does not change height when selection moves.
                        line.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is changed here; the binding made by `ViewPagerHelper`
                        // then moves the tab selection to match.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator, the underline inside each inflated tab view is the only
                // marker of the selected tab.
                return null;
            }
        });
        magicindicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicindicator, viewPager);
    }

    /**
     * Built once per class in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart onViewClickedJoinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("TeachingActivity.java", TeachingActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.jalvazo.skateboardboy.ui.activity.TeachingActivity", "", "", "", "void"), 153);
    }

    @OnClick({R.id.btn})
    @LoginCheck
    public void onViewClicked() {
        // Each click gets a fresh join point whose `this` and target are both this activity.
        JoinPoint jp = Factory.makeJP(onViewClickedJoinPoint, this, this);
        onViewClickedAdvice(this, jp, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint)jp);
    }

    // Login check: opens the login screen when no token is stored, otherwise runs the click body
    private static final void onViewClickedAdvice(TeachingActivity activity, JoinPoint joinPoint,
                                                  LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        // A missing or empty "token" in Hawk storage counts as logged out.
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            // The login screen is started from the activity at the top of the stack kept by
            // `ActivityStackManager`, which is not necessarily this one.
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
        } else {
            onViewClickedBody(activity, proceedingJoinPoint);
        }
    }

    /**
     * Shows a bottom popup that is destroyed when dismissed; the type chosen in it decides whether
     * publishing starts.
     */
    private static final void onViewClickedBody(final TeachingActivity activity, JoinPoint joinPoint) {

        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .asCustom(new TeachBottomPopView(activity, new TeachBottomPopView.OnClickListener() {
                    @Override
                    public void onClick(int type) {
                        // Types of zero or below open nothing.
                        if(type > 0){
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",type);
                            // `workKey` is forwarded unchanged from this screen's intent, and
                            // `dataId` is passed on as `localPointId` (-1 when absent).
                            bundle.putString("workKey",activity.getIntent().getStringExtra("workKey"));
                            bundle.putInt("localPointId",activity.getIntent().getIntExtra("dataId",-1));
                            // Request code 1000 is the value `onActivityResult` checks before
                            // refreshing.
                            activity.startActivityForResult(PublishActivity.class,1000,bundle);
                        }
                    }
                }))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish screen triggers a refresh: the current page,
        // a TeachListFragment, reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000){
                // The `instanceof` check skips the refresh when the adapter has no current
                // fragment or it is not a list page.
                if (pagerAdapter.getCurrentFragment() instanceof TeachListFragment){
                    ((TeachListFragment)pagerAdapter.getCurrentFragment()).refresh();
                }
            }
        }
    }
}
