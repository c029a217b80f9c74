/*
 * Runs the home feed screen: a banner carousel, a horizontal strip of topics, and a four-page
 * pager whose pages are picked with a radio group. initView sets up the views and listeners.
 * initData then creates mDynamicModel and requests topics and banners, and each response fills its
 * adapter or the banner. A banner tap is handled by the clicked item's url type, using
 * mBannerBeans, which stays in step with the image URL list shown. The fragment is on the default
 * EventBus from initView until onDestroy, and it is the refresh listener of the HomeNormalFragment
 * pages, so onRefresh reloads banners and topics.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.BannerBean;
import com.jalvazo.skateboardboy.ui.activity.BrowserActivity;
import com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.DynamicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
import com.jalvazo.skateboardboy.ui.activity.SizeActivity;
import com.jalvazo.skateboardboy.ui.activity.TextDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.ui.adapter.TopicAdapter;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.util.FragmentRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.base.BaseFragmentAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的动态界面
 */

public class DynamicFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter> implements FragmentRefreshListener {


    /**
     * These views are bound by id from the layout, so they are null before binding and after
     * unbinding.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rg_dynamic)
    RadioGroup mRadioGroup;

    private TopicAdapter mTopicAdapter;
    /**
     * Created in initData, so getBanner, getTopic and onRefresh need initData to have run first.
     */
    private DynamicModel mDynamicModel;
    /**
     * Holds only banners with a non-null URL, in the same order as the image list given to
     * mBanner.update, so a banner position indexes it directly.
     */
    private ArrayList<BannerBean> mBannerBeans = new ArrayList<>();

    /**
     * Holds four pages in a fixed order that the radio buttons map to: index 0 and 1 are
     * HomeNormalFragment with 1 and 2, index 2 is AnswersFragment, and index 3 is
     * ActiveListFragment with 4.
     */
    private BaseFragmentAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected DynamicContract.Presenter createPresenter() {
        // No presenter is built here; network calls go straight through mDynamicModel.
        return null;
    }

    @Override
    protected DynamicContract.View createView() {
        return null;
    }

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy, and onMessageEvent gets events
        // only after this call.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTopicAdapter = new TopicAdapter();
        mRecyclerView.setAdapter(mTopicAdapter);
        mTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped topic string, taken from the adapter's data at that position, is
                // passed as the "topic" extra.
                String s = mTopicAdapter.getData().get(position);
                startActivity(new Intent(getAttachActivity(), TopicDetailActivity.class).putExtra("topic", s));
            }
        });
        pagerAdapter = new BaseFragmentAdapter<Fragment>(this);
        pagerAdapter.addFragment(HomeNormalFragment.newInstance(1));
        pagerAdapter.addFragment(HomeNormalFragment.newInstance(2));
        pagerAdapter.addFragment(AnswersFragment.newInstance());
        pagerAdapter.addFragment(ActiveListFragment.newInstance(4));
        // getAllFragment gives plain objects, so only the pages that are HomeNormalFragment get
        // this fragment as their refresh listener.
        for (Object object : pagerAdapter.getAllFragment()) {
            if (object instanceof HomeNormalFragment) {
                ((HomeNormalFragment) object).setRefreshListener(this);
            }
        }
        mViewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every other page lies within the limit from any page,
        // so switching tabs keeps each page alive.
        mViewPager.setOffscreenPageLimit(3);
        // Only the newest and follow buttons call refresh() after switching, and refresh() reloads
        // only when the current page is a HomeNormalFragment; passing false to setCurrentItem
        // switches without a scroll animation.
        RadioGroup.OnCheckedChangeListener listener = (group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_newest:
                    mViewPager.setCurrentItem(0, false);
                    refresh();
                    break;
                case R.id.rb_hot:
                    mViewPager.setCurrentItem(1, false);
                    break;
                case R.id.rb_follow:
                    mViewPager.setCurrentItem(2, false);
                    refresh();
                    break;
                case R.id.rb_local:
                    mViewPager.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
        };
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is detached while the matching button is checked, so a swipe does
                // not loop back into setCurrentItem and refresh; this relies on radio group child
                // i matching page i.
                mRadioGroup.setOnCheckedChangeListener(null);
                mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
                mRadioGroup.setOnCheckedChangeListener(listener);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first button is checked before the listener is attached, so start-up does not
        // trigger a refresh.
        mRadioGroup.check(R.id.rb_newest);
        mRadioGroup.setOnCheckedChangeListener(listener);
        // Any failure in a branch, such as a remark that is not a number for types 1 to 3 and 5, a host
        // that is not HomeActivity, or no app able to open the URI, is caught below and shown as a
        // toast.
        mBanner.setOnBannerListener(position -> {
            BannerBean b = mBannerBeans.get(position);
            // The url type picks the destination, and remark carries the id, URL or value for that
            // type; for example, type 2 with remark "42" opens TextDetailActivity with dynamicId
            // 42, dataType 0 and url Api.baseUrl + "app/html/textDynamic.html?id=42".
            int type = b.getUrlType();
            String remark = b.getRemark();

            try {
                switch (type) {
                    case 1:
                        Bundle bundle1 = new Bundle();
                        // Types 1 and 3 open the same screen and differ only in dataType, 0 versus
                        // 2.
                        bundle1.putInt("dynamicId", Integer.parseInt(remark));
                        bundle1.putInt("dataType", 0);
                        startActivity(DynamicDetailActivity.class, bundle1);
                        break;
                    case 2:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("dynamicId", Integer.parseInt(remark));
                        bundle2.putInt("dataType", 0);
                        bundle2.putString("url", Api.baseUrl + "app/html/textDynamic.html?id=" + remark );
                        startActivity(TextDetailActivity.class, bundle2);
                        break;
                    case 3:
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("dynamicId", Integer.parseInt(remark));
                        bundle3.putInt("dataType", 2);
                        startActivity(DynamicDetailActivity.class, bundle3);
                        break;
                    case 4:
                        Bundle bundle4 = new Bundle();
                        // Type 4 ignores remark and always passes type 1.
                        bundle4.putInt("type", 1);
                        startActivity(ScottRuleAc.class, bundle4);
                        break;
                    case 5:
                        Bundle bundle5 = new Bundle();
                        bundle5.putInt("challengeId", Integer.parseInt(remark));
                        startActivity(ChallengeDetailActivity.class, bundle5);
                        break;
                    case 6:
                        startActivity(SizeActivity.class);
                        break;
                    case 7:
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("url", remark);
                        startActivity(BrowserActivity.class, bundle6);
                        break;
                    case 8:
                        // Types 8 and 9 hand remark to the host activity and also broadcast it on
                        // the EventBus with their ConstData code.
                        HomeActivity activity = (HomeActivity) getAttachActivity();
                        if (activity != null) {
                            activity.setBannerUrl(remark);
                        }
                        EventBus.getDefault().post(new EventBusEntry(ConstData.BANNER_JUMP, remark));
                        break;
                    case 9:
                        HomeActivity homeActivity = (HomeActivity) getAttachActivity();
                        if (homeActivity != null) {
                            homeActivity.setBannerGoods(b.getRemark());
                        }
                        EventBus.getDefault().post(new EventBusEntry(ConstData.BANNER_JUMP_GOODS, b.getRemark()));
                        break;
                    case 99:
                        // Type 99 treats remark as a URI and opens it with whatever app handles
                        // ACTION_VIEW.
                        Uri uri = Uri.parse(remark);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getContext().startActivity(intent);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ToastUtils.s(getActivity(), "请稍后再试......");
            }
        });
        mBanner.updateBannerStyle(1);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.isAutoPlay(true);
        // Slides advance every 5000 ms.
        mBanner.setDelayTime(5000);
    }

    @Override
    protected void initData() {
        // The model must exist before the two requests below use it.
        mDynamicModel = new DynamicModel();
        getTopic();
        getBanner();
    }

    
    private void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        // pageSize 9999 fetches every banner of type 0 in a single page.
        map.put("bannerType", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        mDynamicModel.bannerList(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<BannerBean>>() {
            @Override
            public void onNext(List<BannerBean> response) {
                // A null response keeps the current banners; otherwise both lists are rebuilt and
                // entries with a null URL are skipped; for example, if three banners arrive and
                // the middle one has no URL, two images show and positions 0 and 1 map to the
                // first and third.
                if (response != null) {
                    mBannerBeans.clear();
                    List<String> list = new ArrayList<>();
                    for (BannerBean bannerBean : response) {
                        if (bannerBean.getUrl() != null) {
                            mBannerBeans.add(bannerBean);
                            list.add(bannerBean.getUrl());
                        }
                    }
                    mBanner.update(list);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getTopic() {
        // Requests page 1 with a size of 9999, so all topics come back in one call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 9999);
        mDynamicModel.getHomeTopic(getAttachActivity(), map, bindToLifecycle(), new ObserverResponseListener<List<String>>() {
            @Override
            public void onNext(List<String> response) {
                if (response != null) {
                    // A non-null response replaces the adapter data outright, while null leaves
                    // the old topics.
                    mTopicAdapter.setNewData(response);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onRefresh() {
        getBanner();
        getTopic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry eventBusEntry) {
        // Only code 1002 is handled, and it is passed on to the current page only when that page
        // is a HomeNormalFragment; MAIN delivery keeps this on the UI thread.
        if (eventBusEntry.getCode() == 1002) {//动态删除之后的刷新
            Fragment fragment = (Fragment) pagerAdapter.getCurrentFragment();
            if (fragment instanceof HomeNormalFragment) {
                ((HomeNormalFragment) fragment).deleteOneItemAndRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super ends event delivery while the fragment is still intact.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public static DynamicFragment newInstance() {

        // The arguments bundle is empty; nothing is read back from it.
        Bundle args = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void refresh() {
        // Acts only on the page the pager adapter reports as current, and does nothing for pages
        // of other types.
        Fragment fragment = (Fragment) pagerAdapter.getCurrentFragment();
        if (fragment instanceof HomeNormalFragment) {
            ((HomeNormalFragment) fragment).refresh();
        }
    }

}
