/*
 * Builds a three-tab voting screen from a RadioGroup of tab buttons and a ViewPager. The pager
 * holds SeaElectionListFragment pages for the hot, real-time and city lists, all for the same id.
 * Tab clicks move the pager, and page changes check the matching tab, so the two stay in sync both
 * ways. This index mapping holds only while tab order and page order stay the same.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.xw.base.BaseFragmentAdapter;

/**
 * 功能: 投海选
 */
public class SeaElectionFragment extends MyFragment {


    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    private String id;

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
        return R.layout.fragment_sea_election;
    }

    @Override
    protected void initView() {
        // Arguments exist only when the fragment was built through newInstance.
        id = getArguments().getString("id");
        createTab();
    }

    private void createTab() {
        // Clearing first keeps tabs from doubling if createTab runs again on the same group.
        rgTab.removeAllViews();
        String[] tabs = {"热门", "实时", "城市"};
        for (String tab: tabs) {
            RadioButton tabView = (RadioButton) getLayoutInflater().inflate(R.layout.tab_item, rgTab,false);
            tabView.setText(tab);
            // The child count before adding gives this tab's index: 0, 1 and 2 for the three
            // labels. It is captured as final for the click lambda.
            final int page = rgTab.getChildCount();
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(page));
            rgTab.addView(tabView);
        }
        // Pages are added in the same order as the tab labels, so page i belongs to tab i.
        pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(SeaElectionListFragment.newInstance(id, SeaElectionListFragment.TYPE_HOT));
        pagerAdapter.addFragment(SeaElectionListFragment.newInstance(id, SeaElectionListFragment.TYPE_REAL_TIME));
        pagerAdapter.addFragment(SeaElectionListFragment.newInstance(id, SeaElectionListFragment.TYPE_CITY));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the checked tab in line with the page, including after a swipe that no tab
                // click caused.
                rgTab.check(rgTab.getChildAt(position).getId());
            }
        });
        // Checks the tab for the pager's starting page, index 0 on a new adapter, because no
        // page-change event fires for the initial page.
        rgTab.check(rgTab.getChildAt(mViewPager.getCurrentItem()).getId());
        // A limit of 3 keeps all three pages in memory, so switching tabs does not recreate the
        // lists.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initData() {

    }
    /**
     * Assigned in createTab and kept as the pager's adapter.
     */
    private BaseFragmentAdapter pagerAdapter;

    public static SeaElectionFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        SeaElectionFragment fragment = new SeaElectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
