/*
 * Builds the current user's profile screen. It has a collapsing header with avatar, blurred
 * background, counters and topic tags, a three-page tab area, and entry points to messages,
 * settings, check-in, invites and other screens. On each resume it reads the stored token. With a
 * token, it asks the presenter for user info and message count and asks the model for the user
 * type; without one, it resets the header to a logged-out state. The presenter answers through
 * getUserInfoResult and getMsgCountResult, which fill the views, build the tabs once and refresh
 * them later. A background change runs as a chain: a sheet picks camera or gallery, the image is
 * uploaded, and the model saves the new path before the view reloads it.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.jalvazo.skateboardboy.base.MyFragment;
import com.jalvazo.skateboardboy.bean.CheckInData;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.FileBean;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.activity.ApplyVerifyActivity;
import com.jalvazo.skateboardboy.ui.activity.ConnectActivity;
import com.jalvazo.skateboardboy.ui.activity.DynamicListActivity;
import com.jalvazo.skateboardboy.ui.activity.FansListActivity;
import com.jalvazo.skateboardboy.ui.activity.HomeActivity;
import com.jalvazo.skateboardboy.ui.activity.LoginActivity;
import com.jalvazo.skateboardboy.ui.activity.MessageActivity;
import com.jalvazo.skateboardboy.ui.activity.NewInviteActivity;
import com.jalvazo.skateboardboy.ui.activity.NewScoreActivity;
import com.jalvazo.skateboardboy.ui.activity.ScottRuleAc;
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

/**
 * Serves as its own presenter view, follows the collapsing layout's scrim changes and receives
 * clicks from the background-picker sheet buttons.
 */
public class NewMineFg
        extends MyFragment<HomeActivity, UserInfoContract.View, UserInfoContract.Presenter>
        implements UserInfoContract.View, XCollapsingToolbarLayout.OnScrimsListener, PromptButtonListener {

    /**
     * Left empty, so presenter errors show nothing here; the model callbacks further down toast
     * their own errors instead.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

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
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.rl_sign)
    RelativeLayout mSign;
    @BindView(R.id.pushed)
    TextView mPushed;
    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;

    @Override
    protected UserInfoContract.Presenter createPresenter() {
        // The presenter is built on the host activity; onResume casts getPresenter() to the
        // contract type to call getUserInfo.
        return new UserInfoPresenter(getAttachActivity());
    }

    @Override
    protected UserInfoContract.View createView() {
        return this;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base fragment reports, so this screen takes the opposite status-bar
        // setting from the default.
        return !super.isStatusBarEnabled();
    }

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    XCollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.rl_bg)
    ConstraintLayout relativeLayout;

    /**
     * Last user returned by the presenter, null until the first successful load; the title, tags,
     * avatar preview and list launchers all read it.
     */
    UserBean userBean;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.btn_notice)
    BGButton btn_notice;
    @BindView(R.id.rl_invite_pp)
    RelativeLayout mInvite;

    /**
     * Notified at the end of every getUserInfoResult call, including when the user is null.
     */
    private OnDataLoadComplete mOnDataLoadComplete; // 数据加载完成接口

    /**
     * Created in initData and used for the calls that skip the presenter: user type, background
     * change, check-in and check-in status.
     */
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_new_mine;
    }

    @Override
    protected boolean statusBarDarkFont() {
        // Dark status bar text is used exactly while the scrim is shown, matching the dark title
        // text set in scrolledStatusSetting.
        return collapsingToolbarLayout.isScrimsShown();
    }

    @Override
    protected void initView() {
        // Both bars start hidden and appear only once the header collapses and the scrim shows.
        titleBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);

        // Has the immersion library fit the toolbar below the status bar area.
        ImmersionBar.setTitleBar(this, toolbar);
        collapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // The model must exist before signStatus, which uses it straight away.
        userModel = new UserModel();
        signStatus();
    }

    /**
     * Asks the model for the login record to decide whether the pushed entry is shown; does
     * nothing without a stored token.
     */
    private void refreshMethod() {
        String token = Hawk.get("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        userModel.refreshUserInfo(getAttachActivity(), token, bindToLifecycle(), new ObserverResponseListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean != null) {
                    // A missing user type leaves the entry's current visibility unchanged.
                    if (loginBean.getUserType() == null){
                        return;
                    }
                    // Any positive user type shows the entry; for example 1 shows it and 0 hides
                    // it.
                    mPushed.setVisibility(loginBean.getUserType() > 0?View.VISIBLE:View.GONE);
                }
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

    @Override
    public void onResume() {
        super.onResume();
        // The stored token decides the branch on every return to this screen, so logging in or out
        // elsewhere takes effect here.
        String token = Hawk.get("token");
        if (!TextUtils.isEmpty(token)) {
            ((UserInfoContract.Presenter) getPresenter()).getUserInfo(null);
            getPresenter().getMsgCount();
            refreshMethod();
        } else {
            // Logged-out state: default avatar, login prompt, hidden member-only rows and zeroed
            // counters.
            ivHead.setImageResource(R.mipmap.default_head);
            tvLogin.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.GONE);
            rlMsg.setVisibility(View.GONE);
            rlSetting.setVisibility(View.GONE);
            mInvite.setVisibility(View.GONE);
            mSign.setVisibility(View.GONE);
            tvDynamic.setText("0");
            tvFans.setText("0");
            tvFollow.setText("0");
            // Passes -1 to whichever tab lists already exist; none exist if no user has loaded
            // since the fragment was created.
            refresh(-1);
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // A shown scrim means the header has collapsed.
        if (shown) {
            scrolledStatusSetting();
        } else {
            noScrollStatusSetting();
        }
    }

    private void scrolledStatusSetting() {
        toolbar.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        // Falls back to a placeholder title when no user has loaded yet.
        titleBar.setTitle(userBean != null ? userBean.getNickName() : "昵称");
        titleBar.setTitleColor(Color.parseColor("#222222"));
        getStatusBarConfig()
                .statusBarDarkFont(true)
                .init();
    }

    //不滑动时的状态栏处理
    private void noScrollStatusSetting() {
        toolbar.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        // The title is cleared on expand and set again on the next collapse.
        titleBar.setTitle("");
        titleBar.setRightIcon(null);
        getStatusBarConfig()
                .statusBarDarkFont(false)
                .init();
    }


    /**
     * The first tab starts with its checked icon to match the pager's first page, and the
     * selection listener swaps icons afterwards; the array's length also sets the tab count.
     */
    int[] tabIcons = {R.mipmap.mine_tab_1_checked, R.mipmap.mine_tab_2_normal, R.mipmap.mine_tab_3_normal};
    /**
     * Set once the tabs exist, so later user loads refresh them instead of building them again.
     */
    boolean isInitTab = false;
    PictureFragment pictureFragment;
    PraisedFragment praisedFragment;
    PlaceListFragment placeListFragment;

    /**
     * Builds the three pages for the given member and links them to the icon tab bar; called only
     * for the first non-null user result.
     */
    private void initTab(int memberId) {
        isInitTab = true;
        pictureFragment = PictureFragment.newInstance(memberId);
        praisedFragment = PraisedFragment.newInstance(memberId);
        placeListFragment = PlaceListFragment.newInstance(memberId);

        BaseFragmentAdapter adapter1 = new BaseFragmentAdapter(this);
        adapter1.addFragment(pictureFragment);
        adapter1.addFragment(praisedFragment);
        adapter1.addFragment(placeListFragment);
        viewPager.setAdapter(adapter1);

        CommonNavigator commonNavigator = new CommonNavigator(getAttachActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the icon array, which has to match the three fragments
                // added above.
                return tabIcons.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is an inflated layout holding an icon and an underline view.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_mine_tab, null);
                ImageView iv = inflate.findViewById(R.id.iv);
                iv.setImageResource(tabIcons[index]);
                View view1 = inflate.findViewById(R.id.view);
                commonPagerTitleView.setContentView(inflate);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Chooses the checked icon for the selected position 0, 1 or 2.
                        int res = 0;
                        switch (index) {
                            case 0:
                                res = R.mipmap.mine_tab_1_checked;
                                break;
                            case 1:
                                res = R.mipmap.mine_tab_2_checked;
                                break;
                            case 2:
                                res = R.mipmap.mine_tab_3_checked;
                                break;
                        }
                        iv.setImageResource(res);
                        // The underline view marks the selected tab, since no pager indicator is
                        // supplied.
                        view1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        int res = 0;
                        switch (index) {
                            case 0:
                                res = R.mipmap.mine_tab_1_normal;
                                break;
                            case 1:
                                res = R.mipmap.mine_tab_2_normal;
                                break;
                            case 2:
                                res = R.mipmap.mine_tab_3_normal;
                                break;
                        }
                        iv.setImageResource(res);
                        // INVISIBLE rather than GONE keeps the tab's size the same when it is
                        // deselected.
                        view1.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a title moves the pager to that page.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No sliding indicator; selection shows only through the icons and underline.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit of 3 keeps all three pages alive while off screen.
        viewPager.setOffscreenPageLimit(3);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Shows at most three of the user's comma-separated topic words, plus an ellipsis tag when
     * there are more. For example "a,b,c,d" shows #a#, #b#, #c# and ···, while "a,b" shows #a# and
     * #b#. It needs userBean to be set.
     */
    private void initTag() {
        String tagString = userBean.getEsktMemberWordIds();
        if (!TextUtils.isEmpty(tagString)) {
            String tags[] = tagString.split(",");
            List<String> list = new ArrayList<>();
            if (tags.length > 3) {
                // The loop breaks after index 2, so exactly three tags are kept.
                for (int i = 0; i < tags.length; i++) {
                    list.add(tags[i]);
                    if (i == 2) {
                        break;
                    }
                }
                list.add("···");
            } else {
                list.addAll(Arrays.asList(tags));
            }
            TagAdapter tagAdapter = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.flowlayout_tv, tagFlowLayout, false);
                    // Topic tags are wrapped in # marks; the ellipsis tag is shown as it is.
                    tv.setText(item.equals("···") ? item : "#" + item + "#");
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                String mTag = (String) tagAdapter.getItem(position);
                // The ellipsis opens a list of every tag, not only the hidden ones; any other tag
                // opens that topic's detail with the bare word, without # marks.
                if (mTag.equals("···")) {
                    List<String> arr = new ArrayList<>(Arrays.asList(tags));
                    startActivity(new Intent(getAttachActivity(), UserTopicActivity.class).putStringArrayListExtra("topic", (ArrayList<String>) arr));
                } else {
                    startActivity(new Intent(getAttachActivity(), TopicDetailActivity.class).putExtra("topic", mTag));
                }
                // Returning true marks the tap as handled.
                return true;
            });
        }
    }

    /**
     * The sheet and its three buttons are built on the first background change and reused
     * afterwards.
     */
    private PromptDialog promptDialog = null;
    private PromptButton imgBtn, videoBtn, cancleBtn;
    /**
     * Kept so a check-in status reply can update a dialog that is already open.
     */
    private CheckInDialog.Builder builder;
    /**
     * Latest non-empty check-in data; a null or empty reply leaves the previous data in place.
     */
    private ArrayList<CheckInData> mCheckInData = new ArrayList<>();

    @SingleClick
    @OnClick({R.id.identify, R.id.tv_login, R.id.ll_follow, R.id.ll_dynamic, R.id.ll_fans, R.id.rl_msg,
            R.id.rl_setting, R.id.iv_head, R.id.iv_bg, R.id.sign, R.id.pushed,
            R.id.tv_nickname, R.id.tv_sex_age, R.id.tv_location, R.id.tv_footPosition,
            R.id.tv_start, R.id.connect, R.id.orders, R.id.scores, R.id.invite,
            R.id.rl_invite_pp, R.id.rl_sign})
    public void onClick(View view) {
        // Routes each bound view click by id.
        switch (view.getId()) {
            case R.id.invite:
                startActivity(NewInviteActivity.class);
                break;
            case R.id.scores:
                startActivity(NewScoreActivity.class);
                break;
            case R.id.orders:
                // The order and pushed entries open the same screen, told apart by type 5 and type
                // 9.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                startActivity(ScottRuleAc.class, bundle);
                break;
            case R.id.pushed:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 9);
                startActivity(ScottRuleAc.class, bundle1);
                break;
            case R.id.connect:
                startActivity(ConnectActivity.class);
                break;
            case R.id.sign:
                // A new dialog builder is made on each tap, and the cached check-in data is
                // applied only once a status reply has arrived.
                builder = new CheckInDialog.Builder(requireContext());
                // A tap inside the dialog checks in, and that call then reloads the status.
                builder.setOnClickListener(view1 -> signArrive());
                if (!mCheckInData.isEmpty()) {
                    builder.setCheckInData(mCheckInData);
                }
                builder.show();
                break;
            case R.id.ll_dynamic:
                start(DynamicListActivity.class, "dynamic");
                break;
            case R.id.ll_follow:
                start(FansListActivity.class, "follow");
                break;
            case R.id.ll_fans:
                start(FansListActivity.class, "fans");
                break;
            case R.id.rl_msg:
                startActivity(new Intent(getAttachActivity(), MessageActivity.class));
                // The custom open and close animation applies only to the message screen.
                getAttachActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                break;
            case R.id.rl_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.tv_nickname:
            case R.id.tv_sex_age:
            case R.id.tv_location:
            case R.id.tv_footPosition:
            case R.id.tv_start:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.iv_bg:
                showSelectBackground();
                break;
            case R.id.iv_head:
                // The avatar preview does nothing before a user has loaded.
                if (userBean == null) {
                    break;
                }
                Intent i = new Intent(getAttachActivity(), SeeHeaderActivity.class);
                i.putExtra("url", userBean.getHeadPortrait());
                // The shared-element transition keyed "header" animates the avatar into the
                // preview screen, which has to use the same name.
                ActivityOptions aop = ActivityOptions.makeSceneTransitionAnimation(getAttachActivity(), ivHead, "header");
                startActivity(i, aop.toBundle());
                break;
            case R.id.identify:
                startActivity(ApplyVerifyActivity.class);
                break;
        }
    }

    /**
     * Shows the camera, album and cancel sheet for changing the background; this fragment handles
     * all three buttons through onClick(PromptButton).
     */
    private void showSelectBackground() {
        if (promptDialog == null) {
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

    @LoginCheck
    private void start(Class clazz, String type) {
        // Opens a list screen for the loaded user with a bundle built from userBean; the method
        // carries the LoginCheck annotation.
        Bundle mBundle = new Bundle();
        // Every list receives the memberId; the dynamic list also gets the nickname for its
        // title, and the follow and fans lists the type string.
        mBundle.putInt("memberId", userBean.getMemberId());
        if (TextUtils.equals(type, "dynamic")) {
            mBundle.putString("nickname", userBean.getNickName());
        } else {
            mBundle.putString("type", type);
        }
        startActivity(clazz, mBundle);
    }

    @Override
    public void getUserInfoResult(UserBean user) {

        // A null user switches the header to the logged-out layout but leaves the earlier text and
        // images in place.
        if (user != null) {
            this.userBean = user;
            tvLogin.setVisibility(View.GONE);
            llInfo.setVisibility(View.VISIBLE);
            rlMsg.setVisibility(View.VISIBLE);
            rlSetting.setVisibility(View.VISIBLE);
            mInvite.setVisibility(View.VISIBLE);
            mSign.setVisibility(View.VISIBLE);

            // Stores the avatar path in Hawk under the key head.
            Hawk.put("head", user.getHeadPortrait());
            // With no background set, the blurred avatar serves as background; each path gets the
            // stored file prefix, or Api.FILE_URL when none is stored.
            if (TextUtils.isEmpty(user.getBackground())) {
                GlideUtil.loadBlur2(Hawk.get("file_prefix", Api.FILE_URL) + user.getHeadPortrait(), ivBg);
            } else {
                GlideUtil.loadBlur2(Hawk.get("file_prefix", Api.FILE_URL) + user.getBackground(), ivBg);
            }
            GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + user.getHeadPortrait(), ivHead);
            tvNickname.setText(user.getNickName());
            // Auth type 1 adds the vip badge at the end of the name; any other value removes it.
            tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, user.getAuthType() == 1 ? R.mipmap.vip : 0, 0);

            if (TextUtils.isEmpty(user.getBirthday())) {
                tvSexAge.setVisibility(View.GONE);
            } else {
                tvSexAge.setVisibility(View.VISIBLE);
                Calendar calendar = GregorianCalendar.getInstance();
                try {
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(user.getBirthday()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The age label comes from the decade of the birth year: the third digit, then 0
                // or 5 by the last digit. A year ending in 97 gives "95后", one ending in 92 gives
                // "90后", and one ending in 03 gives "00后".
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String s1 = year.substring(2, 3);
                int s3 = Integer.parseInt(year.substring(3, 4));
                tvSexAge.setText((s1) + (s3 >= 5 ? "5" : "0") + "后");
                // Sex 0 and 1 pick the matching icon; any other value leaves no icon.
                int sex = 0;
                if (user.getSex() == 0) {
                    //女
                    sex = R.mipmap.sex_woman;
                } else if (user.getSex() == 1) {
                    //男
                    sex = R.mipmap.sex_man;
                }
                tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(sex, 0, 0, 0);
            }
            if (TextUtils.isEmpty(user.getAddress())) {
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.VISIBLE);
                String address = user.getAddress();
                // Shows the second dash-separated part when present, so "Province-City-District"
                // shows "City"; a value with no dash, or an empty second part, is shown whole.
                String ads[] = address.split("-");
                String result;
                result = ads.length >= 2 ? ads[1] : "";
                tvLocation.setText(!TextUtils.isEmpty(result) ? result : address);
            }
            if (TextUtils.isEmpty(user.getFootPosition())) {
                tvFootPosition.setVisibility(View.GONE);
            } else {
                tvFootPosition.setVisibility(View.VISIBLE);
                tvFootPosition.setText(user.getFootPosition());
            }
            if (TextUtils.isEmpty(user.getStartSkateTime())) {
                tvStart.setVisibility(View.GONE);
            } else {
                // The skating age counts calendar years only, so a start time in the last month of
                // the previous year already shows 1.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Calendar calendar = GregorianCalendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(user.getStartSkateTime()));
                    int from = calendar.get(Calendar.YEAR);
                    calendar.setTime(new Date());
                    int now = calendar.get(Calendar.YEAR);
                    // The label is made visible only after parsing succeeds; on a parse failure it
                    // keeps its earlier visibility.
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setText((now - from) + "年板龄");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The counts are ints, so + "" turns them into strings; setText with a bare int would
            // be read as a resource id.
            tvDynamic.setText(user.getDynamicNum() + "");
            tvFollow.setText(user.getFollowNum() + "");
            tvFans.setText(user.getFansNum() + "");
            tvDes.setText(user.getSimpleDesc());

            // Tabs are built for the first user, and later loads refresh them with the member id.
            if (!isInitTab) {
                initTab(user.getMemberId());
            } else {
                refresh(user.getMemberId());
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
        // Fires in both branches, so the listener also hears about a null user.
        if (null != mOnDataLoadComplete) {
            mOnDataLoadComplete.onComplete();
        }
    }

    @Override
    public void getMsgCountResult(int msgCount) {
        // Counts above 99 show "99+"; zero hides the badge but keeps its space.
        btn_notice.setText(msgCount > 99 ? "99+" : msgCount + "");
        btn_notice.setVisibility(msgCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands callers of the view contract this fragment's lifecycle transformer.
        return bindToLifecycle();
    }

    /**
     * Each child stays null until initTab runs, so every call is guarded.
     */
    private void refresh(int id) {
        if (pictureFragment != null) {
            pictureFragment.refresh(id);
        }
        if (praisedFragment != null) {
            praisedFragment.refresh(id);
        }
        if (placeListFragment != null) {
            placeListFragment.refresh(id);
        }
    }

    @Override
    public void onClick(PromptButton promptButton) {
        // Buttons are told apart by their label text, which has to match the strings used in
        // showSelectBackground.
        if ("取消".equals(promptButton.getText())) {

            promptDialog.dismiss();
        } else {

            // The camera label opens the camera; the album label opens the gallery.
            selectPicture("相机".equals(promptButton.getText()));
        }

    }

    private void selectPicture(boolean isCamera1) {

        // Both branches pick one compressed image and pass a non-empty result to uploadPicture;
        // the gallery branch also hides its camera entry.
        if (isCamera1) {

            // 进入最新相机
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isWeChatStyle(true)
                    .maxSelectNum(1)// 最大选择数量
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // 结果回调
                            if (result != null && result.size() > 0) {
                                uploadPicture(result);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    });

        } else {

            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .isWeChatStyle(true)
                    .maxSelectNum(1)// 最大选择数量
                    .isCamera(false)
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // 结果回调
                            if (result != null && result.size() > 0) {
                                uploadPicture(result);
                            }
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    });
        }
    }

    private void uploadPicture(List<LocalMedia> result) {
        // The progress dialog stays up through the upload and the save call; it is hidden on
        // upload failure or when the save call completes.
        showDialog();
        ImageUploadUtil.upload(result, new UploadListener() {
            @Override
            public void onUploadSuccess(List<FileBean> imgPaths) {
                if (imgPaths != null) {
                    // Only the first uploaded file is used, since just one image can be picked.
                    changeBackGround(imgPaths.get(0).getImgUrl());
                }
            }

            @Override
            public void onUploadFailed(String msg) {
                hideDialog();
                ToastUtils.s(getActivity(), msg);
            }
        });
    }

    private void changeBackGround(final String path) {
        // Saves the uploaded path as the user's background.
        userModel.changeBackground(getActivity(), path, bindLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                // Upload helper data is cleared on both success and error.
                ImageUploadUtil.clearData();
                Log.e("<<<<<<<<<", "<路径>" + Hawk.get("file_prefix", Api.FILE_URL) + path);
                // Reloads the blurred background from the new path without waiting for a fresh
                // user load.
                GlideUtil.loadBlur2(Hawk.get("file_prefix", Api.FILE_URL) + path, ivBg);
            }

            @Override
            public void onError(int code, String msg) {
                ImageUploadUtil.clearData();
                ToastUtils.s(getActivity(), msg);
            }

            @Override
            public void onComplete() {
                // Hides the dialog shown in uploadPicture.
                hideDialog();
            }
        });

    }

    private void signArrive() {
        // Checks the user in, then reloads status so the cached data and any open dialog show the
        // new state.
        userModel.signArrive(getActivity(), bindLifecycle(), new ObserverResponseListener<String>() {
            @Override
            public void onNext(String s) {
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

    private void signStatus() {
        // Fetches check-in data into mCheckInData and pushes it into the builder if one exists; it
        // runs from initData and after each check-in.
        userModel.checkInStatus(requireContext(), bindLifecycle(), new ObserverResponseListener<ArrayList<CheckInData>>() {
            @Override
            public void onNext(ArrayList<CheckInData> checkInData) {
                // Null or empty replies keep the previous data.
                if (checkInData != null && !checkInData.isEmpty()) {
                    mCheckInData.clear();
                    mCheckInData.addAll(checkInData);
                    if (null != builder) {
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
     * 数据加载完成回调
     */
    public interface OnDataLoadComplete {

        /**
         * Called once per getUserInfoResult, after the views are updated.
         */
        void onComplete();
    }

    /**
     * 设置数据加载完成回调
     *
     * @param onDataLoadComplete 数据加载完成回调
     */
    public void setOnDataLoadComplete(OnDataLoadComplete onDataLoadComplete) {
        // Only one listener is held; setting another replaces it, and null clears it.
        mOnDataLoadComplete = onDataLoadComplete;
    }

}
