/*
 * Hosts a tabbed search screen: seven result fragments sit in a pager, a title strip above it
 * switches between them, and the text in etKey is pushed to whichever fragment is current.
 * initView builds the pager and the strip. Tab selection, tab clicks, the keyboard search key, the
 * cancel view and toMore all lead to refresh, which reads the field and calls the current
 * fragment's refresh with it. currentFragment is the shared state that decides which fragment gets
 * the key, so it must be updated before refresh runs.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.ui.fragment.HomeSearchActivityFragment;
import com.jalvazo.skateboardboy.ui.fragment.HomeSearchAnswerFragment;
import com.jalvazo.skateboardboy.ui.fragment.HomeSearchNewsFragment;
import com.jalvazo.skateboardboy.ui.fragment.SearchAllFragment;
import com.jalvazo.skateboardboy.ui.fragment.SearchDynamicFragment;
import com.jalvazo.skateboardboy.ui.fragment.SearchTopicFragment;
import com.jalvazo.skateboardboy.ui.fragment.SearchUserFragment;
import com.jalvazo.skateboardboy.util.ToMoreListener;
import com.hjq.bar.TitleBar;
import com.xw.base.BaseFragmentAdapter;
import com.xw.view.ClearEditText;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Implements TextWatcher so afterTextChanged can re-run the search, and ToMoreListener so a caller
 * can switch the pager to a tab by index.
 */
public class HomeSearchActivity extends MyActivity implements TextWatcher , ToMoreListener {


    @BindView(R.id.et_key)
    ClearEditText etKey;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.magicindicator)
    MagicIndicator magicindicator;
    @BindView(R.id.viewpager)
    BannerViewPager viewpager;
    /**
     * Kept as a field because it is the first page and the target of refresh before any tab is
     * selected.
     */
    SearchAllFragment searchAllFragment;
    BaseFragmentAdapter pagerAdapter;
    /**
     * Reassigned for every title built, so after setup it refers only to the last tab's view.
     */
    CommonPagerTitleView commonPagerTitleView;
    /**
     * Fragment that refresh sends the key to; it starts as searchAllFragment and is replaced
     * whenever a tab is selected or clicked, and if it were null refresh would do nothing.
     */
    Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        searchAllFragment = new SearchAllFragment();
        this.currentFragment = searchAllFragment;
        pagerAdapter = new BaseFragmentAdapter(this);
        // Pages are added in a fixed order, and page i appears under title i of SEARCH_TAB_TITLES,
        // so reordering one list without the other mislabels the tabs.
        pagerAdapter.addFragment(searchAllFragment);
        pagerAdapter.addFragment(new SearchUserFragment());
        pagerAdapter.addFragment(new SearchTopicFragment());
        pagerAdapter.addFragment(SearchDynamicFragment.newInstance(1));
        pagerAdapter.addFragment(HomeSearchNewsFragment.newInstance());
        pagerAdapter.addFragment(HomeSearchAnswerFragment.newInstance());
        pagerAdapter.addFragment(HomeSearchActivityFragment.newInstance());
        viewpager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array rather than from the adapter's page
                // count.
                return ConstData.SEARCH_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated with no parent, so the layout parameters on the tab layout's root are
                // not applied.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_search_tab, null);
                TextView tv = view.findViewById(R.id.tv);
                View bottomView = view.findViewById(R.id.view);
                tv.setText(ConstData.SEARCH_TAB_TITLES[position]);
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab gets bold text, the selected colour and a visible
                        // underline view; the size stays 14 in both states, so only weight and
                        // colour change.
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextSize(14);
                        tv.setTextColor(getResources().getColor(R.color.home_selected_color));
                        bottomView.setVisibility(View.VISIBLE);
                        // getItem(index) fetches the page at the same index as the tab, so the
                        // search reaches the page that is now showing.
                        currentFragment = (Fragment) pagerAdapter.getItem(index);
                        refresh();
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv.setTypeface(Typeface.DEFAULT);
                        tv.setTextSize(14);
                        tv.setTextColor(getResources().getColor(R.color.home_unselecte_color));
                        bottomView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // A click moves the pager first, then reads the adapter's current fragment and
                // refreshes it.
                commonPagerTitleView.setOnClickListener(v -> {
                    viewpager.setCurrentItem(position);
                    currentFragment = pagerAdapter.getCurrentFragment();
                    refresh();
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; each title's bottom view plays that role.
                return null;
            }
        });
        magicindicator.setNavigator(commonNavigator);
        // Binding keeps the strip and the pager in step both ways, so a swipe selects the matching
        // title, which fires onSelected above.
        ViewPagerHelper.bind(magicindicator, viewpager);
        // Keeps up to four pages on each side of the visible one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewpager.setOffscreenPageLimit(4);
        // Search key on the soft keyboard refreshes the current tab
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Picks the cast that matches the fragment's runtime type and passes the raw field text, which
     * may be empty; a fragment of any other type, or null, receives nothing.
     */
    private void refresh(){
        String searchKey = etKey.getText().toString();
        if(currentFragment instanceof SearchAllFragment ){
            ((SearchAllFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof SearchUserFragment){
            ((SearchUserFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof SearchTopicFragment){
            ((SearchTopicFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof SearchDynamicFragment){
            ((SearchDynamicFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof HomeSearchAnswerFragment){
            ((HomeSearchAnswerFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof HomeSearchNewsFragment){
            ((HomeSearchNewsFragment)currentFragment).refresh(searchKey);
        }else if(currentFragment instanceof HomeSearchActivityFragment){
            ((HomeSearchActivityFragment)currentFragment).refresh(searchKey);
        }
    }

    /**
     * Returns the same text that refresh reads, for callers that need the current key.
     */
    public String getKeyWords() {
        return etKey.getText().toString();
    }

    @OnClick({R.id.ac_search_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_search_back:
                finish();
                break;
            // The cancel view re-runs the search with the current text rather than closing the
            // screen.
            case R.id.tv_cancel:
                refresh();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each finished edit to a field this watcher is attached to re-runs the search for the
        // current tab.
        refresh();
    }

    @Override
    public void toMore(int position) {
        // Changing the page fires the bound title's onSelected, which updates currentFragment and
        // refreshes it.
        viewpager.setCurrentItem(position);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

}
