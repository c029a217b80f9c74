/*
 * Shows a detail screen with a collapsing header above a tab strip and a pager. initView makes the
 * title bold, fits the toolbar under the status bar, registers the activity as the collapsing
 * layout's scrim listener and then builds the tabs. The tab strip is a MagicIndicator fed by a
 * CommonNavigator, and ViewPagerHelper keeps the strip and the pager in step both ways. When the
 * header's scrim appears or disappears, onScrimsStateChange swaps the title text, the back icon
 * and the status bar font colour so they stay readable. RematchDetailActivity_ViewBinding assigns
 * the @BindView fields by looking each id up in the window's decor view.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalrano.JalraNo;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.xw.base.BaseFragmentAdapter;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Implements OnScrimsListener so that collapsingToolbarLayout can call onScrimsStateChange when
 * its scrim toggles.
 */
public class RematchDetailActivity extends MyActivity implements  XCollapsingToolbarLayout.OnScrimsListener {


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


    // 标题、时间等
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

    /**
     * Created in initTab and set as viewPager's adapter before the navigator is bound to the
     * pager.
     */
    BaseFragmentAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rematch_detail;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // ImmersionBar.setTitleBar offsets the toolbar by the status bar height, so it is not
        // drawn under the translucent status bar.
        ImmersionBar.setTitleBar(this, toolbar);

        // Registered in initView so that scrim changes from the first scroll onward reach
        // onScrimsStateChange.
        collapsingToolbarLayout.setOnScrimsListener(this);

        initTab();

    }

    private void initTab() {
        pagerAdapter = new BaseFragmentAdapter(this);

        getIntent().getIntExtra("challengeId", -1);




        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator creates one title view per position from 0 to this count minus
                // one.
                return ConstData.TEACHING_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated with a null root, so the tab layout's root params are dropped and
                // CommonPagerTitleView sizes the content through setContentView.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_teaching_tab, null);
                // titleTv and line are captured by this tab's listener below, so each listener
                // styles only its own tab.
                TextView titleTv = view.findViewById(R.id.tv);




                View line = view.findViewById(R.id.view);



                // position picks this tab's label from the title array, so tab 0 shows element 0.
                titleTv.setText(ConstData.CHALLENGE_AND_TOPIC_TAB_TITLES[position]);
                commonPagerTitleView.setContentView(view);
                // Only selection and deselection change the styling, and the size stays 14 in
                // both, so a tab's width does not jump when it is selected.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleTv.setTextSize(14);


                        titleTv.setTextColor(getResources().getColor(R.color.home_selected_color));

                        // INVISIBLE rather than GONE keeps the line's space, so the title does not
                        // shift when it is deselected.
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(Color.parseColor("#666666"));

                        line.setVisibility(View.INVISIBLE);
                    }

                    // onLeave and onEnter are left empty, so nothing animates during a swipe and
                    // the styling changes only when a tab becomes selected.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                });

                // Tapping a tab moves the pager, and ViewPagerHelper then reports the page change
                // back to the navigator, which fires onSelected.
                commonPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(position));

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {



                // Returning null means the navigator draws no separate indicator, and the per-tab
                // line view marks the selected tab instead.
                return null;
            }
        });

        magicindicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, which together
        // with the click listener above links the two both ways.
        ViewPagerHelper.bind(magicindicator, viewPager);



    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    /**
     * shown is true while the scrim covers the header: the title reads dark text on a dark back
     * icon with dark status bar font. When false, the title is emptied and the white back icon and
     * light status bar font sit over the expanded header.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            titleBar.setTitle("标题");
            titleBar.setTitleColor(Color.parseColor("#222222"));
            titleBar.setLeftIcon(R.mipmap.back);
            // init() applies the changed ImmersionBar config, and without it the new status bar
            // font colour would not take effect.
            getStatusBarConfig()
                    .statusBarDarkFont(true)
                    .init();

        } else {
            titleBar.setTitle("");
            titleBar.setLeftIcon(R.mipmap.back_white);
            getStatusBarConfig()
                    .statusBarDarkFont(false)
                    .init();

        }

    }
}
