/*
 * Shows the user's own profile page. The header has the avatar, a blurred background, the
 * nickname, an age bracket, a city, topic tags and counters. Below it are three paged tabs of
 * lists for the member. On each resume the stored "token" decides the path: with a token the
 * presenter is asked for the profile and the unread count, and its callbacks fill the views;
 * without one the page resets to a logged-out layout. Clicks pass a time gate before dispatch, and
 * the list pages also pass a login gate. The background picker runs pick, then upload, then a
 * model call. Check-in status is fetched at start and again after each successful check-in, and it
 * is cached for the dialog.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.aspect.LoginCheckAspect;
import com.jalvazo.skateboardboy.aspect.SingleClickAspect;
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.CheckInData;
import com.jalvazo.skateboardboy.helper.ActivityStackManager;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.activity.DynamicListActivity;
import com.jalvazo.skateboardboy.ui.activity.FansListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MessageActivity;
import com.jalvazo.skateboardboy.ui.activity.SeeHeaderActivity;
import com.jalvazo.skateboardboy.ui.activity.SettingActivity;
import com.jalvazo.skateboardboy.ui.activity.TopicDetailActivity;
import com.jalvazo.skateboardboy.ui.activity.UserInfoActivity;
import com.jalvazo.skateboardboy.ui.activity.UserTopicActivity;
import com.jalvazo.skateboardboy.ui.contract.UserInfoContract;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.ui.presenter.UserInfoPresenter;
import com.jalvazo.skateboardboy.util.ImageUploadUtil;
import com.jalvazo.skateboardboy.util.UploadListener;
import com.jalvazo.skateboardboy.util.Utils;
import com.jalvazo.skateboardboy.view.CheckInDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.xw.util.GlideEngine;
import com.xw.util.GlideUtil;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.ObservableTransformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as the presenter's view, as the listener for the collapsing header's scrim state and as
 * the listener for the background sheet's buttons.
 */
public class MineFragment extends MyFragment<HomeActivity, UserInfoContract.View, UserInfoContract.Presenter> implements UserInfoContract.View, XCollapsingToolbarLayout.OnScrimsListener, PromptButtonListener {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_footPosition)
    TextView tvFootPosition;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.collapsingToolbarLayout)
    XCollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.btn_notice)
    BGButton mMsgCount;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.rl_invite_pp)
    RelativeLayout mInvite;
    @BindView(R.id.rl_sign)
    RelativeLayout mSign;

    @BindView(R.id.rl_bg)
    ConstraintLayout relativeLayout;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Set only when getUserInfoResult receives a non-null bean and never reset to null here.
     * Several click paths read it, but only the avatar tap checks it for null.
     */
    UserBean userBean;
    /**
     * 0:照片
     * 1：赞过
     * 2：访问足迹
     */
    int[] tabIcons = {R.mipmap.mine_tab_1_checked, R.mipmap.mine_tab_2_normal, R.mipmap.mine_tab_3_normal};
    /**
     * Keeps initTab to a single run. Later profile loads call refresh instead of building the
     * adapter and navigator again.
     */
    boolean isInitTab = false;
    /**
     * These stay null until initTab runs. refresh checks each one, so the logged-out refresh(-1)
     * before any login does nothing.
     */
    PictureFragment pictureFragment;
    PraisedFragment praisedFragment;
    PlaceListFragment placeListFragment;

    private UserModel userModel;
    private PromptButton imgBtn;
    private PromptButton videoBtn;
    private PromptButton cancleBtn;
    /**
     * Kept so that check-in data arriving from signStatus can update a dialog that is already
     * built. It is replaced on every check-in tap.
     */
    private CheckInDialog.Builder builder;
    /**
     * Created lazily on the first background tap, together with its three buttons, and reused
     * after that.
     */
    private PromptDialog promptDialog = null;

    /**
     * Holds the last non-empty check-in list. Only a non-empty result replaces it, so an empty or
     * null response keeps the old data.
     */
    private ArrayList<CheckInData> mCheckInData = new ArrayList<>();

    @Override
    protected UserInfoContract.Presenter createPresenter() {
        // The presenter is built with the host activity.
        return new UserInfoPresenter(getAttachActivity());
    }

    @Override
    protected UserInfoContract.View createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Inverts the base class's setting instead of returning a fixed value.
     */
    @Override
    public boolean isStatusBarEnabled() {
        //启用与不启用状态栏切换
        return !super.isStatusBarEnabled();
    }

    /**
     * Dark status-bar text only while the collapsed scrim shows, the same condition
     * scrolledStatusSetting applies.
     */
    @Override
    protected boolean statusBarDarkFont() {
        //如果状态栏字体需要动态切换，请覆写此方法
        return collapsingToolbarLayout.isScrimsShown();
    }

    /**
     * The title bar and toolbar start hidden because the expanded header shows the profile.
     * ImmersionBar offsets the toolbar below the status bar, and the scrim listener then switches
     * between the two states.
     */
    @Override
    protected void initView() {
        titleBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        // The title typeface is set once here; only the visibility and text change later.
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        ImmersionBar.setTitleBar(this, toolbar);
        collapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // Must be created before signStatus, which uses it at once.
        userModel = new UserModel<>();
        signStatus();
    }

    /**
     * Runs every time the fragment resumes, so the profile and unread count are requested again on
     * each return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Hawk's value is cast to String. A missing key gives null, and TextUtils.isEmpty treats
        // null and "" alike as logged out.
        if (!TextUtils.isEmpty((String) Hawk.get("token"))) {
            getPresenter().getUserInfo(null);
            getPresenter().getMsgCount();
        } else {
            ivHead.setImageResource(R.mipmap.default_head);
            tvLogin.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
            rlMsg.setVisibility(View.GONE);
            rlSetting.setVisibility(View.GONE);
            mInvite.setVisibility(View.GONE);
            mSign.setVisibility(View.GONE);
            // The counters are zeroed, but nickname, background and other header texts keep their
            // last values; llInfo is hidden instead.
            tvDynamic.setText("0");
            tvFans.setText("0");
            tvFollow.setText("0");
            // Passes -1 in place of a member id to each tab fragment that already exists.
            refresh(-1);
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            scrolledStatusSetting();
        } else {
            noScrollStatusSetting();
        }
    }

    private void scrolledStatusSetting() {
        toolbar.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        // Shows the "昵称" placeholder while no profile is loaded.
        titleBar.setTitle(userBean == null ? "昵称" : userBean.getNickName());
        titleBar.setTitleColor(Color.parseColor("#222222"));
        // The status-bar config must be re-initialised for the font colour change to take effect.
        getStatusBarConfig().statusBarDarkFont(true).init();
    }

    private void noScrollStatusSetting() {
        toolbar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        titleBar.setTitle("");
        // Clears the title and right icon so that nothing stale shows the next time the bar
        // appears.
        titleBar.setRightIcon(null);
        getStatusBarConfig().statusBarDarkFont(false).init();
    }

    /**
     * Builds the three child fragments for memberId in the same order as tabIcons. It wires a
     * MagicIndicator navigator with one custom title per tab. ViewPagerHelper.bind forwards page
     * changes to the navigator, which calls onSelected/onDeselected on the titles.
     */
    private void initTab(int memberId) {
        isInitTab = true;
        pictureFragment = PictureFragment.newInstance(memberId);
        praisedFragment = PraisedFragment.newInstance(memberId);
        placeListFragment = PlaceListFragment.newInstance(memberId);
        BaseFragmentAdapter<MyFragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(pictureFragment);
        adapter.addFragment(praisedFragment);
        adapter.addFragment(placeListFragment);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getAttachActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabIcons and has to match the three fragments added to
                // the adapter.
                return tabIcons.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated without a parent, then handed to the title view as its content.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.layout_mine_tab, null);
                ImageView iv = customLayout.findViewById(R.id.iv);
                // Initial icons: only the first entry of tabIcons is the checked variant. The
                // selection callbacks swap icons from then on.
                iv.setImageResource(tabIcons[index]);
                View view = customLayout.findViewById(R.id.view);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        int icon = 0;
                        // The cases cover indexes 0–2 only, matching the three tabs. The _checked
                        // icon pairs with the marker view shown below.
                        switch (index) {
                            case 0:
                                icon = R.mipmap.mine_tab_1_checked;
                                break;
                            case 1:
                                icon = R.mipmap.mine_tab_2_checked;
                                break;
                            case 2:
                                icon = R.mipmap.mine_tab_3_checked;
                                break;
                        }
                        iv.setImageResource(icon);
                        // The marker view under the icon shows the selection. INVISIBLE, unlike
                        // GONE, keeps its space, so the tab height does not jump.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        int icon = 0;
                        switch (index) {
                            case 0:
                                icon = R.mipmap.mine_tab_1_normal;
                                break;
                            case 1:
                                icon = R.mipmap.mine_tab_2_normal;
                                break;
                            case 2:
                                icon = R.mipmap.mine_tab_3_normal;
                                break;
                        }
                        iv.setImageResource(icon);
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // index is the position captured when this title was created, so a tap jumps
                // straight to that page.
                commonPagerTitleView.setOnClickListener(view1 -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator is drawn; the selection shows only through the icon and the
                // marker view.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit of 3 with three pages keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Splits the comma-separated list and shows at most three tags plus an ellipsis tag. For
     * example, "a,b,c,d,e" shows a, b, c and "···". Exactly three items show all three with no
     * ellipsis, and "a,b" shows both.
     */
    private void initTag() {
        String topic = userBean.getEsktMemberWordIds();
        if (!TextUtils.isEmpty(topic)) {
            String[] topics = topic.split(",");
            final List<String> mVals = new ArrayList<>();
            if (topics.length > 3) {
                // Adds the items at index 0, 1 and 2, then stops.
                for (int i = 0; i < topics.length; i++) {
                    mVals.add(topics[i]);
                    if (i == 2) {
                        break;
                    }
                }
                mVals.add("···");
            } else {
                mVals.addAll(Arrays.asList(topics));
            }
            TagAdapter<String> tagAdapter = new TagAdapter<String>(mVals) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flowlayout_tv,
                            tagFlowLayout, false);
                    // The ellipsis is shown bare, while real topics are wrapped as #topic#.
                    if (s.equals("···")) {
                        tv.setText(s);
                    } else {
                        tv.setText("#" + s + "#");
                    }
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            // The ellipsis opens UserTopicActivity with the full split list under "topic". Any
            // other tag opens TopicDetailActivity with just that value under the same key.
            // Returning true consumes the click.
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                String value = tagAdapter.getItem(position);
                if (value.equals("···")) {
                    ArrayList<String> stringArrayList = new ArrayList<>(Arrays.asList(topics));
                    startActivity(new Intent(getAttachActivity(), UserTopicActivity.class).putStringArrayListExtra("topic", stringArrayList));
                } else startActivity(new Intent(getAttachActivity(), TopicDetailActivity.class).putExtra("topic", value));
                return true;
            });
        }
    }

    /**
     * Static descriptions of the onClick and start executions, built once in the static block.
     * Each call pairs one with its arguments in Factory.makeJP.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart startJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 创建切点的静态信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalvazo.skateboardboy.ui.fragment.MineFragment", "android.view.View", "v", "", "void"), 425);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "start", "com.jalvazo.skateboardboy.ui.fragment.MineFragment", "java.lang.Class:java.lang.String", "clazz:type", "", "void"), 500);
    }

    /**
     * ButterKnife routes all the listed ids here. Each click is wrapped in a JoinPoint carrying
     * the view and handed to singleClickAdvice, which decides whether it runs.
     */
    @OnClick({R.id.iv_head, R.id.rl_setting, R.id.tv_nickname, R.id.tv_location, R.id.tv_sex_age, R.id.tv_start, R.id.rl_msg, R.id.tv_footPosition, R.id.iv_bg, R.id.tv_login, R.id.rl_invite_pp, R.id.ll_dynamic, R.id.ll_follow, R.id.ll_fans, R.id.rl_sign})
    @SingleClick
    public void onClick(View v) {
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        MineFragment.singleClickAdvice(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void singleClickAdvice(MineFragment fragment, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Compares now with the lastClickTime stored on SingleClickAspect, which every caller of
        // these accessors shares. A click runs only when the gap is strictly greater than
        // MIN_CLICK_DELAY_TIME. Only then is the timestamp updated. Dropped clicks leave it
        // unchanged, so a burst lets through one click per window.
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime() > SingleClickAspect.ajc$inlineAccessFieldGet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$MIN_CLICK_DELAY_TIME()) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_jalvazo_skateboardboy_aspect_SingleClickAspect$com_jalvazo_skateboardboy_aspect_SingleClickAspect$lastClickTime(now);
            MineFragment.handleClick(fragment, view, proceedingJoinPoint);
        }

    }

    /**
     * Dispatches on the clicked view's id. Tags not listed here fall through and do nothing.
     */
    private static final void handleClick(MineFragment fragment, View view, JoinPoint joinPoint) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_bg:
                fragment.showSelectBackground();
                break;
            case R.id.iv_head:
                // Avatar taps do nothing until a profile has loaded.
                if (fragment.userBean == null) {
                    break;
                }
                intent = new Intent(fragment.getAttachActivity(), SeeHeaderActivity.class);
                intent.putExtra("url", fragment.userBean.getHeadPortrait());
                // Opens the viewer with the avatar's path and a scene transition from ivHead under
                // the name "header".
                fragment.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.getAttachActivity(), fragment.ivHead, "header").toBundle());
                break;
            case R.id.ll_dynamic:
                // These go through start(), which adds the login check. Fans and follow share
                // FansListActivity and differ only in the type string.
                fragment.start(DynamicListActivity.class, "dynamic");
                break;
            case R.id.ll_fans:
                fragment.start(FansListActivity.class, "fans");
                break;
            case R.id.ll_follow:
                fragment.start(FansListActivity.class, "follow");
                break;
            case R.id.rl_invite_pp:
                // self_id may be any stored type and is turned into a string. null gives "", which
                // shows the "no invite code" toast instead of copying.
                Object selfId = Hawk.get("self_id");
                String inviteCode = selfId == null ? "" : "" + selfId;
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.s(fragment.getActivity(), "未获取到您的邀请码！");
                } else {
                    Utils.copyUrlMethod(fragment.getActivity(), inviteCode);
                }
                break;
            case R.id.rl_msg:
                fragment.startActivity(new Intent(fragment.getAttachActivity(), MessageActivity.class));
                // Must come right after startActivity so that the custom open/close animations
                // replace the defaults for this transition.
                fragment.getAttachActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                break;
            case R.id.rl_setting:
                fragment.startActivity(SettingActivity.class);
                break;
            case R.id.rl_sign:
                // A new builder is made on every tap, and its button runs signArrive. Cached
                // check-in data is applied only when non-empty. Storing the builder lets a later
                // signStatus result update this dialog.
                fragment.builder = new CheckInDialog.Builder(fragment.requireContext());
                fragment.builder.setOnClickListener(v -> fragment.signArrive());
                if (!fragment.mCheckInData.isEmpty()) {
                    fragment.builder.setCheckInData(fragment.mCheckInData);
                }

                fragment.builder.show();
                break;
            // Every basic-profile text field leads to the same edit screen.
            case R.id.tv_footPosition:
            case R.id.tv_location:
            case R.id.tv_nickname:
            case R.id.tv_sex_age:
            case R.id.tv_start:
                fragment.startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_login:
                fragment.startActivity(LoginActivity.class);
        }

    }

    /**
     * The sheet lists cancel, album and camera. This fragment listens to all three, and the choice
     * is resolved by button text in onClick(PromptButton).
     */
    private void showSelectBackground() {
        if (promptDialog == null) {
            // imgBtn carries the camera label and videoBtn the album label. The field names play
            // no part in dispatch; only the text does.
            imgBtn = new PromptButton("相机", this);
            imgBtn.setTextColor(Color.parseColor("#222222"));
            videoBtn = new PromptButton("相册", this);
            videoBtn.setTextColor(Color.parseColor("#222222"));
            cancleBtn = new PromptButton("取消", this);
            cancleBtn.setTextColor(getResources().getColor(R.color.colorAccent));

            promptDialog = new PromptDialog(getActivity());
        }
        promptDialog.showAlertSheet("更换主页背景", true, cancleBtn, videoBtn, imgBtn);
    }

    /**
     * Wraps the call in a JoinPoint with clazz and type and lets checkLoginAdvice decide whether
     * it goes ahead.
     */
    @LoginCheck
    private void start(Class clazz, String type) {
        LoginCheckAspect aspect = LoginCheckAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(startJoinPoint, this, this, clazz, type);
        MineFragment.checkLoginAdvice(this, clazz, type, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void checkLoginAdvice(MineFragment fragment, Class clazz, String type, JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Without a token, LoginActivity is started from the activity on top of
        // ActivityStackManager's stack instead of from this fragment.
        if (TextUtils.isEmpty((String) Hawk.get("token"))) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            topActivity.startActivity(new Intent(topActivity, LoginActivity.class));
        } else {
            MineFragment.startActivityWithExtras(fragment, clazz, type, proceedingJoinPoint);
        }

    }

    /**
     * "dynamic" sends only the nickname; any other type sends memberId plus the type. For example,
     * ll_fans gives memberId and "fans". userBean has to be non-null here, and the token check is
     * the only gate in front of it.
     */
    private static final void startActivityWithExtras(MineFragment fragment, Class clazz, String type, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        if (type.equals("dynamic")) {
            bundle.putString("nickname", fragment.userBean.getNickName());
        } else {
            bundle.putInt("memberId", fragment.userBean.getMemberId());
            bundle.putString("type", type);
        }

        fragment.startActivity(clazz, bundle);
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * A non-null bean switches to the logged-in layout and fills every header field. A null bean
     * shows the login prompt. In both cases the listener set through setOnDataLoadComplete is
     * notified at the end.
     */
    @Override
    public void getUserInfoResult(UserBean userBean) {
        if (userBean != null) {
            this.userBean = userBean;
            tvLogin.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            rlMsg.setVisibility(View.VISIBLE);
            rlSetting.setVisibility(View.VISIBLE);
            mInvite.setVisibility(View.VISIBLE);
            mSign.setVisibility(View.VISIBLE);

            // Caches the avatar path in Hawk under "head".
            Hawk.put("head", userBean.getHeadPortrait());
            // Image URLs are the stored "file_prefix", falling back to Api.FILE_URL, joined with
            // the relative path. The background is loaded blurred.
            GlideUtil.loadBlur2(Hawk.get("file_prefix", Api.FILE_URL) + userBean.getBackground(), ivBg);
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + userBean.getHeadPortrait(), ivHead);
            tvNickname.setText(userBean.getNickName());
            // The vip badge appears at the end only when authType is 1; resource 0 removes any
            // drawable.
            tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, userBean.getAuthType() == 1 ? R.mipmap.vip : 0, 0);
            if (TextUtils.isEmpty(userBean.getBirthday())) {
                tvSexAge.setVisibility(View.GONE);
            } else {
                tvSexAge.setVisibility(View.VISIBLE);
                // Turns the birthday into a half-decade label. For the year string "1996", the
                // tens digit "9" and units 6 (≥5) give "95后"; "2003" gives "00后". If parsing
                // fails, current keeps today's date, so the label comes from this year.
                Calendar current = GregorianCalendar.getInstance();
                try {
                    current.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(userBean.getBirthday()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 出生年份
                String data = String.valueOf(current.get(Calendar.YEAR));
                // 截取年份的十位
                String year1 = data.substring(2, 3);
                // 截取年份的个位
                int year2 = Integer.parseInt(data.substring(3, 4));

                String nian;
                //根据年份的个位确定是x0后还是x5后
                if (year2 >= 5) {
                    nian = year1 + "5" + "后";
                } else {
                    nian = year1 + "0" + "后";
                }
                tvSexAge.setText(nian);
                // sex 0 shows the female icon and 1 the male icon; any other value shows none.
                tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(userBean.getSex() == 0 ? R.mipmap.sex_woman : userBean.getSex() == 1 ? R.mipmap.sex_man : 0, 0, 0, 0);
            }
            if (TextUtils.isEmpty(userBean.getAddress())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                String temp = userBean.getAddress();
                // For an address like "A-B-C" the second part "B" is shown. With no "-" or an
                // empty second part, the whole address is shown.
                String[] cities = temp.split("-");
                String text = cities.length >= 2 ? cities[1] : "";
                tvLocation.setText(TextUtils.isEmpty(text) ? temp : text);
            }

            if (TextUtils.isEmpty(userBean.getFootPosition())) {
                tvFootPosition.setVisibility(View.GONE);
            } else {
                tvFootPosition.setVisibility(View.VISIBLE);
                tvFootPosition.setText(userBean.getFootPosition());
            }
            if (TextUtils.isEmpty(userBean.getStartSkateTime())) {
                tvStart.setVisibility(View.GONE);
            } else {
                // The skating age counts calendar years only. A start in year Y viewed in year Y+3
                // shows "3年板龄" whatever the months are. Visibility and text are set only after a
                // successful parse, so a failure leaves tvStart as it was.
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // 开始滑板时间
                Calendar start = GregorianCalendar.getInstance();
                try {
                    start.setTime(format.parse(userBean.getStartSkateTime()));
                    int startYear = start.get(Calendar.YEAR);
                    start.setTime(new Date());
                    int curYear = start.get(Calendar.YEAR);
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setText((curYear - startYear) + "年板龄");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            tvDynamic.setText(userBean.getDynamicNum() + "");
            tvFollow.setText(userBean.getFollowNum() + "");
            tvFans.setText(userBean.getFansNum() + "");
            tvDes.setText(userBean.getSimpleDesc());
            // The tabs are built with the first member id loaded. Later loads only refresh the
            // existing fragments.
            if (!isInitTab) {
                initTab(userBean.getMemberId());
            } else {
                refresh(userBean.getMemberId());
            }
            initTag();
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
            rlMsg.setVisibility(View.GONE);
            rlSetting.setVisibility(View.GONE);
            mInvite.setVisibility(View.GONE);
            mSign.setVisibility(View.GONE);
        }
        if (mOnDataLoadComplete != null) {
            mOnDataLoadComplete.onComplete();
        }
    }

    @Override
    public void getMsgCountResult(int count) {
        // Counts above 99 show "99+". Zero or less hides the badge with INVISIBLE, so the layout
        // keeps its space.
        mMsgCount.setText(count > 99 ? "99+" : count + "");
        mMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Each tab is refreshed only if initTab has created it, so calling this earlier is harmless.
     */
    private void refresh(int memberId) {
        if (pictureFragment != null) {
            pictureFragment.refresh(memberId);
        }
        if (praisedFragment != null) {
            praisedFragment.refresh(memberId);
        }
        if (placeListFragment != null) {
            placeListFragment.refresh(memberId);
        }
    }

    @Override
    public void onClick(PromptButton button) {
        String text = button.getText();
        if ("取消".equals(text)) {
            promptDialog.dismiss();
        } else selectPicture("相机".equals(text));
    }

    /**
     * Both modes pick a single image and compress it asynchronously. A non-empty result goes to
     * uploadPicture, and cancelling does nothing.
     */
    private void selectPicture(boolean camera) {
        if (camera) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 拍照 媒体类型：图片
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isWeChatStyle(true)
                    .maxSelectNum(1)
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result != null && result.size() > 0) {
                                uploadPicture(result);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 相册 媒体类型：图片
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .maxSelectNum(1)// 图片最大选择量
                    .isCamera(false)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result != null && result.size() > 0) {
                                uploadPicture(result);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * The progress dialog shown here is hidden on upload failure, or later by changeBackGround's
     * onComplete. Only the first uploaded file's URL is used.
     */
    private void uploadPicture(List<LocalMedia> result) {
        showDialog();
        ImageUploadUtil.upload(result, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> files) {
                if (files != null) changeBackGround(files.get(0).getImgUrl());
            }

            @Override
            public void onUploadFailed(String message) {
                hideDialog();
                ToastUtils.s(getActivity(), message);
            }
        });
    }

    /**
     * Saves the new background through the model. On success it clears the upload state and
     * reloads the blurred background from the prefixed url. On error it clears the state and shows
     * the message. onComplete hides the progress dialog opened in uploadPicture.
     */
    private void changeBackGround(String url) {
        userModel.changeBackground(getActivity(), url, this.bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ImageUploadUtil.clearData();
                GlideUtil.loadBlur2(Hawk.get("file_prefix", Api.FILE_URL) + url, ivBg);
            }

            @Override
            public void onError(int code, String msg) {
                ImageUploadUtil.clearData();
                ToastUtils.s(getActivity(), msg);
            }

            @Override
            public void onComplete() {
                hideDialog();
            }
        });
    }

    /**
     * After a successful check-in, the status is fetched again so the cache and any open dialog
     * show the new state. Errors appear as a toast.
     */
    private void signArrive() {
        userModel.signArrive(getActivity(), this.bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String object) {
                signStatus();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getActivity(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A non-empty list replaces mCheckInData and is pushed into the current builder, if any. An
     * empty or null list leaves both unchanged. Called first from initData, so userModel must
     * already exist.
     */
    private void signStatus() {
        userModel.checkInStatus(requireContext(), this.bindLifecycle(), new ObserverResponseListener<ArrayList<CheckInData>>() {
            @Override
            public void onNext(ArrayList<CheckInData> checkInData) {
                if (checkInData != null && !checkInData.isEmpty()) {
                    mCheckInData.clear();
                    mCheckInData.addAll(checkInData);
                    if (builder != null) {
                        builder.setCheckInData(checkInData);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.s(getActivity(), msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * A single listener; getUserInfoResult calls it after every profile result, including a null
     * one.
     */
    private OnDataLoadComplete mOnDataLoadComplete;

    public void setOnDataLoadComplete(OnDataLoadComplete mOnDataLoadComplete) {
        this.mOnDataLoadComplete = mOnDataLoadComplete;
    }

    public interface OnDataLoadComplete {
        void onComplete();
    }
}
