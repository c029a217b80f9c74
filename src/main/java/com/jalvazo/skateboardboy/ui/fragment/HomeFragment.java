package com.jalvazo.skateboardboy.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.DynamicBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeSearchActivity;
import com.jalvazo.skateboardboy.ui.activity.PublishActivity;
import com.jalvazo.skateboardboy.ui.contract.DynamicContract;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.view.MyPopMenu;
import com.blankj.utilcode.util.SizeUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.xw.rxbus.RxBus;
import com.youth.banner.view.BannerViewPager;

import io.reactivex.ObservableTransformer;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends MyFragment<HomeActivity, DynamicContract.View, DynamicContract.Presenter> implements DynamicContract.View {


    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;

    // 页面可见时才允许自动播放
    private boolean canPlay = true;
    private HomeNormalFragment homeNormalFragment = null;
    private int lastClickIndex = -1;
    private int currentPageIndex = -1;  //当前页
    private View mChatTab;
    private DynamicModel dynamicModel;
    private Handler homeHandler = new Handler();


    @Override
    protected DynamicContract.Presenter createPresenter() {
        return null;
    }

    @Override
    protected DynamicContract.View createView() {
        return null;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private OnViewCreatedListener mOnViewCreatedListener;
    private BaseFragmentAdapter pagerAdapter;

    private HomeChallengeFragment homeChallengeFragment;

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {

        EventBus.getDefault().register(this);

        RxBus.getDefault().register(this);

        pagerAdapter = new BaseFragmentAdapter(HomeFragment.this);
        homeChallengeFragment = HomeChallengeFragment.newInstance();
        pagerAdapter.addFragment(homeChallengeFragment);
        pagerAdapter.addFragment(DynamicFragment.newInstance());
        pagerAdapter.addFragment(NewsFragment.newInstance(1));
        pagerAdapter.addFragment(ChatRoomFragment.newInstance());
        pagerAdapter.addFragment(MatchFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment = getChildFragmentManager().getFragments().get(position);
                if (fragment instanceof MatchFragment) {
                    rlSearch.setVisibility(View.GONE);
                } else {
                    rlSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RxBus.getDefault().toObservable(Integer.class).compose(bindToLifecycle()).subscribe(cmd -> {
            if (cmd == 100) {
                onPointUnread("POINT_CHAT_READ");
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getAttachActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return ConstData.HOME_TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View tababble = LayoutInflater.from(context).inflate(R.layout.layout_home_tab, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                int leftRightPadding = SizeUtils.dp2px(5);
                int lastLeftRightPadding  = SizeUtils.dp2px(10);
                params.setMargins(index ==0 ? lastLeftRightPadding :leftRightPadding,0,leftRightPadding,0);
                TextView titleTv = tababble.findViewById(R.id.tv);
                View view = tababble.findViewById(R.id.view);
                String tabName = ConstData.HOME_TAB_TITLES[index];
                titleTv.setText(tabName);
              if (tabName.equals("聊天室")) {
                    mChatTab = tababble;
                }
                commonPagerTitleView.setContentView(tababble,params);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (currentPageIndex == index) {
                            return;
                        }
                        currentPageIndex = index;
                        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                        titleTv.setTextSize(16);
                        titleTv.setTextColor(getResources().getColor(R.color.home_selected_color));
                        view.setVisibility(View.VISIBLE);
                        Log.e("<<<<onSelected", "<<<<<<<" + index);
                        if (pagerAdapter.getItem(index) instanceof HomeNormalFragment) {
                            homeNormalFragment = (HomeNormalFragment) pagerAdapter.getItem(index);
                            boolean switchStatus = (boolean) Hawk.get("is_auto_play", true);
                            if (!switchStatus)
                                return;
                            if (!canPlay) {
                                return;
                            }
                            homeNormalFragment.otherStart();
                        }
                        if (pagerAdapter.getItem(index) instanceof HomeChallengeFragment) {
                            ((HomeChallengeFragment) pagerAdapter.getItem(index)).refresh();
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleTv.setTypeface(Typeface.DEFAULT);
                        titleTv.setTextSize(14);
                        titleTv.setTextColor(getResources().getColor(R.color.home_unselecte_color));
                        view.setVisibility(View.INVISIBLE);
                    }
                });
                commonPagerTitleView.setOnClickListener(v -> {
                    switch (index) {
                        case 0:
                            homeChallengeFragment.refresh();
                            break;
                        case 4:
                            Fragment fragment = getChildFragmentManager().getFragments().get(index);
                            if (fragment != null && fragment instanceof MatchFragment && lastClickIndex == index) {
                                ((MatchFragment) fragment).refresh();
                            }
                            break;
                    }
                    viewPager.setCurrentItem(index, false);
                    lastClickIndex = index;
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setOffscreenPageLimit(7);
        viewPager.setCurrentItem(1, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onViewCreated();
        }
    }

    @LoginCheck
    private void toFollow() {
        viewPager.setCurrentItem(1);
    }

    @OnClick({R.id.rl_search, R.id.rl_add})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(HomeSearchActivity.class);
                break;
            case R.id.rl_add:
                showPopMenu();

                break;
            default:
                break;
        }
    }

    private void showPopMenu() {
        LoginBean userdata = (LoginBean) Hawk.get("login_info");
        if (null == userdata || userdata.getAuthActivity() == 0) {//游客
            toAdd(1);
        } else {
            MyPopMenu popMenu = new MyPopMenu(getContext());
            popMenu.setItemListener((v) -> {
                switch (v.getId()) {
                    //发布动态
                    case R.id.pop_menu_sendMove:
                        popMenu.dismiss();
                        toAdd(1);
                        break;
                    //发布资讯
                    case R.id.pop_menu_sendNews:
                        popMenu.dismiss();
                        toAdd(1, 1);
                        break;
                    //发起活动
                    case R.id.pop_menu_sendActive:
                        popMenu.dismiss();
                        toAdd(7);
                        break;
                    case R.id.pop_menu_sendAnswers:
                        popMenu.dismiss();
                        toAdd(9);
                        break;
                    default:
                        break;
                }
            });
            popMenu.showAsDropDown(rlAdd, 18, 8);
            popMenu.update();
        }
    }

    private void toAdd(int type) {
        toAdd(type, 0);
    }

    @LoginCheck
    private void toAdd(int type, int dynamicType) {
        if (type == 7) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 7);
            startActivityForResult(PublishActivity.class, 1000, bundle);
        } else if (type == 9) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 9);
            startActivityForResult(PublishActivity.class, 1001, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("dynamicType", dynamicType);
            startActivityForResult(PublishActivity.class, 1000, bundle);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1000:
                refresh();
                break;
            case 1001: {
                viewPager.setCurrentItem(2);//切换频道
                if (null != pagerAdapter) {
                    Fragment fragment = pagerAdapter.getCurrentFragment();
                    if (fragment instanceof AnswersFragment) {
                        ((AnswersFragment) fragment).refresh();
                    }
                }
            }
            break;
        }
    }


    @Override
    protected void initData() {
        refreshMethod();
    }

    @SingleClick
    private void refreshMethod() {
        String token = (String) Hawk.get("token");
        if (TextUtils.isEmpty(token))
            return;
        if (dynamicModel == null) {
            dynamicModel = new DynamicModel();
        }
        dynamicModel.refreshUserInfo(getAttachActivity(), token, bindLifecycle(), new ObserverResponseListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                Hawk.put("token", loginBean.getToken());
                Hawk.put("self_id", loginBean.getId());
                Hawk.put("nickname", loginBean.getNickName());
                Hawk.put("head", loginBean.getHeadPortrait());
                Hawk.put("login_info", loginBean);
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


    public void refresh() {
        if (null == pagerAdapter)
            return;
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof HomeChallengeFragment) {
            homeChallengeFragment.refresh();
        } else if (fragment instanceof HomeNormalFragment) {
            ((HomeNormalFragment) fragment).refresh();
        } else if (fragment instanceof AnswersFragment) {
            ((AnswersFragment) fragment).refresh();
        } else if (fragment instanceof DynamicFragment) {
            ((DynamicFragment) fragment).refresh();
        } else if (fragment instanceof ActiveListFragment) {
            ((ActiveListFragment) fragment).refresh();
        } else if (fragment instanceof NewsFragment) {
            ((NewsFragment) fragment).refresh();
        } else if (fragment instanceof MatchFragment) {
            ((MatchFragment) fragment).refresh();
        }
    }

    @Override
    public void getDynamicListResult(List<DynamicBean> beanList) {

    }

    @Override
    public void showErrorMsg(String errorMsg) {
    }


    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        canPlay = true;
        Log.e("<<<<onResume", "<<<<<<<");
    }

    @Override
    public void onPause() {
        super.onPause();
        canPlay = false;
    }

    // 聊天室未读消息红点
    @Subscribe
    public void onPointUnread(String cmd) {
        if (mChatTab == null)
            return;
        View circle = mChatTab.findViewById(R.id.dot);
        if (cmd.equals("POINT_CHAT_UNREAD")) {
            circle.setVisibility(View.VISIBLE);
        } else if (cmd.equals("POINT_CHAT_READ")) {
            circle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(this);
    }

    public boolean onBackPress() {
        if (homeNormalFragment != null) {
            return homeNormalFragment.stopFullscreen();
        }
        return false;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.mOnViewCreatedListener = listener;
    }

    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    public int[] getActiveLocation() {
        int[] vLL = new int[2];
        if (pagerAdapter == null)
            return vLL;
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof DynamicFragment) {
            View view = ((DynamicFragment) fragment).getView();
            view.findViewById(R.id.rb_local).getLocationInWindow(vLL);
        }
        return vLL;
    }
}
