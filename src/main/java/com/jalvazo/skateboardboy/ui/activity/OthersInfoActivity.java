/*
 * Shows another member's profile page. initData reads the member id and nickname from the
 * launching intent, creates the two models and calls getData. When that request succeeds, it
 * stores the returned UserBean. The click handlers and follow read that object, and only then are
 * the header views, tag row, follow button and three-tab fragment pager filled in. Collapsing the
 * header switches the title bar between a transparent style and a light one with a title.
 * Shielding the member returns RESULT_OK to the caller and closes the page.
 */
package com.jalvazo.skateboardboy.ui.activity;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.LoginCheck;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.UserBean;
import com.jalvazo.skateboardboy.ui.fragment.PictureFragment;
import com.jalvazo.skateboardboy.ui.fragment.PlaceListFragment;
import com.jalvazo.skateboardboy.ui.fragment.PraisedFragment;
import com.jalvazo.skateboardboy.ui.model.DynamicModel;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseFragmentAdapter;
import com.xw.util.GlideUtil;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Implements OnScrimsListener so the collapsing toolbar reports when its scrim appears or
 * disappears, which drives the title bar style in onScrimsStateChange.
 */
public class OthersInfoActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener {
    @BindView(R.id.collapsingToolbarLayout)
    XCollapsingToolbarLayout collapsingToolbarLayout;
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

    @BindView(R.id.viewpager)
    BannerViewPager viewPager;
    @BindView(R.id.magicindicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.btn_follow)
    BGButton btnFollow;

    /**
     * Raw-typed models; userModel loads the profile, while dynamicModel sends the follow and
     * shield requests.
     */
    UserModel userModel;
    DynamicModel dynamicModel;
    /**
     * Stays null until getData's success callback sets it; onClick returns early while it is null.
     */
    UserBean userBean;
    /**
     * Its length (3) sets the tab count in initTab and must match the three fragments added there
     * and the three cases in the tab selection switches; only the first icon starts in its checked
     * state.
     */
    int[] tabIcons = {R.mipmap.mine_tab_1_checked, R.mipmap.mine_tab_2_normal, R.mipmap.mine_tab_3_normal};
    /**
     * Starts as the intent extra, or -1 if the extra is absent, and is replaced by the server's
     * member id once the profile loads.
     */
    int memberId;
    String nickName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_person_info;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // Pads the toolbar below the status bar so the header image can extend underneath it.
        ImmersionBar.setTitleBar(this, toolbar);
        collapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives -1, which getData treats as no id because it only sends ids
        // greater than zero.
        memberId = getIntent().getIntExtra("memberId",-1);
        nickName = getIntent().getStringExtra("nickName");

        userModel = new UserModel<>();
        dynamicModel = new DynamicModel<>();

        getData();
    }

    @Override
    @SingleClick
    public void onRightClick(View v) {
        // The right title bar icon opens the operation menu.
        chooseOperate();
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout xlayout, boolean shown) {
        // shown is true once the header has collapsed far enough for the scrim, so the bar gets a
        // dark title and dark status bar icons; otherwise it reverts to the white-icon style.
        if (shown) {
            scrolledStatusSetting();
        } else {
            noScrollStatusSetting();
        }
    }

    private void scrolledStatusSetting() {
        // Before the profile has loaded there is no user, so a placeholder title is shown instead.
        titleBar.setTitle(userBean != null ? userBean.getNickName() : "昵称");
        titleBar.setTitleColor(Color.parseColor("#222222"));
        titleBar.setLeftIcon(R.mipmap.back);
        titleBar.setRightIcon(R.mipmap.mine_setting);
        // Dark status bar font keeps the icons readable over the light collapsed bar.
        getStatusBarConfig().statusBarDarkFont(true).init();
    }

    private void noScrollStatusSetting() {
        titleBar.setTitle("");
        titleBar.setLeftIcon(R.mipmap.back_white);
        titleBar.setRightIcon(R.mipmap.mine_setting);
        getStatusBarConfig().statusBarDarkFont(false).init();
    }

    @LoginCheck
    private void chooseOperate() {
        // A one-item popup anchored under the right title icon; since there is only one entry, the
        // selected position is not checked and any selection calls shield.
        new XPopup.Builder(OthersInfoActivity.this)
                .atView(titleBar.getRightView())
                .asAttachList(new String[]{"屏蔽"}, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                shield();
                            }
                        })
                .show();
    }

    @LoginCheck
    private void follow() {
        HashMap<String, Object> map = new HashMap<>();
        // userBean is non-null here only because onClick, the caller, returns before this point
        // when it is null.
        map.put("followMember", userBean.getMemberId());
        dynamicModel.follow(OthersInfoActivity.this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                // The response body is ignored and the state is flipped locally: flag 1 becomes 0
                // and any other value becomes 1, then the button is redrawn. The same request is
                // sent whether or not the member is currently followed.
                int followFlag = userBean.getFollowFlag();
                userBean.setFollowFlag(followFlag == 1 ? 0 : 1);
                setFollowStatus();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(OthersInfoActivity.this, error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @LoginCheck
    final void shield() {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the memberId field, which holds the server's id after the profile loaded and the
        // intent extra (possibly -1) before that.
        map.put("shieldId", memberId);
        dynamicModel.dynamicShield(OthersInfoActivity.this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object t) {
                Intent intent = new Intent();
                // Passes the launching intent's position extra back to the caller (-1 if it was
                // absent), then closes this page.
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(OthersInfoActivity.this, error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initTab(int memberId) {
        // Fragment order fixes the tab order and must line up with tabIcons and the index switches
        // below.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(PictureFragment.newInstance(memberId));
        adapter.addFragment(PraisedFragment.newInstance(memberId));
        adapter.addFragment(PlaceListFragment.newInstance(memberId));
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tab titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabIcons.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_tab, null);
                ImageView iv = view.findViewById(R.id.iv);
                iv.setImageResource(tabIcons[index]);
                View line = view.findViewById(R.id.view);
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int position, int i1) {
                        // An index outside 0 to 2 would leave res at 0 and clear the icon.
                        int res = 0;
                        switch (position) {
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
                        // The underline inside each tab layout is the only selection marker, shown
                        // on the selected tab and hidden on the others.
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int position, int i1) {
                        int res = 0;
                        switch (position) {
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
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                // Tapping a tab moves the pager; the helper binding below handles the reverse
                // direction.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate sliding indicator is drawn; the per-tab underline replaces it.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTag() {
        // The tags arrive as one comma-separated string, and an empty or null value leaves the tag
        // row unset.
        String esktMemberWordIds = userBean.getEsktMemberWordIds();
        if (TextUtils.isEmpty(esktMemberWordIds))
            return;
        String[] words = esktMemberWordIds.split(",");

        // Show at most three tags, followed by an ellipsis tag that opens the full list
        List<String> tagList = new ArrayList<>();
        // With five words a,b,c,d,e the loop adds a, b and c, breaks at index 2, then appends the
        // ellipsis: four tags. Exactly three words are shown as they are, with no ellipsis.
        if (words.length > 3) {
            for (int i = 0; i < words.length; i++) {
                tagList.add(words[i]);
                if (i == 2)
                    break;
            }
            tagList.add("···");
        } else {
            tagList.addAll(Arrays.asList(words));
        }
        TagAdapter<String> adapter = new TagAdapter<String>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.flowlayout_tv, tagFlowLayout, false);
                // Real tags are wrapped as #word#, and the ellipsis tag is shown bare.
                textView.setText(s.equals("···") ? s : "#" + s + "#");
                return textView;
            }
        };
        tagFlowLayout.setAdapter(adapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String item = adapter.getItem(position);
            // The ellipsis tag opens the full, untruncated word list. Any other tag opens the
            // detail page for that single word, passed without the # marks.
            if (item.equals("···")) {
                ArrayList<String> topics = new ArrayList<>(Arrays.asList(words));
                startActivity(new Intent(this, UserTopicActivity.class).putStringArrayListExtra("topic", topics));
            } else {
                startActivity(new Intent(this, TopicDetailActivity.class).putExtra("topic", item));
            }
            return true;
        });
    }

    @LoginCheck
    private void start(Class clazz, String type) {
        Bundle bundle = new Bundle();
        // The "dynamic" type passes only the nickname. Every other type passes the member id plus
        // the type string.
        switch (type) {
            case "dynamic":
                bundle.putString("nickname", userBean.getNickName());
                break;
            default:
                bundle.putInt("memberId", userBean.getMemberId());
                bundle.putString("type", type);
                break;
        }

        startActivity(clazz, bundle);
    }

    @SingleClick
    @OnClick({R.id.iv_head, R.id.ll_dynamic, R.id.ll_follow, R.id.ll_fans, R.id.btn_follow})
    public void onClick(View v) {
        // Taps are ignored until the profile has loaded, since every branch below reads userBean.
        if (userBean == null)
            return;
        Bundle bundle = new Bundle();
        // One bundle is shared by the list cases; the follow and fans cases add their own type
        // before starting the same list activity.
        bundle.putInt("memberId", userBean.getMemberId());
        bundle.putString("nickname", userBean.getNickName());
        switch (v.getId()) {
            case R.id.iv_head:
                Intent intent = new Intent(this, SeeHeaderActivity.class);
                intent.putExtra("url", userBean.getHeadPortrait());
                // Shared-element transition named "header", so the avatar animates into the
                // full-size header view.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, ivHead, "header");
                startActivity(intent, options.toBundle());
                break;
            case R.id.ll_dynamic:
                startActivity(DynamicListActivity.class, bundle);
                break;
            case R.id.ll_follow:
                bundle.putString("type", "follow");
                startActivity(FansListActivity.class, bundle);
                break;
            case R.id.ll_fans:
                bundle.putString("type", "fans");
                startActivity(FansListActivity.class, bundle);
                break;
            case R.id.btn_follow:
                follow();
                break;
        }
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // If neither an id nor a nickname is present, the key stays an empty string and the map
        // stays empty.
        String key = "";
        if (memberId > 0) {
            key = "id";
            map.put("memberId", memberId);
        }
        // Nickname is checked last, so when both are present the key becomes "nickName" while the
        // map still carries both; for example, memberId 12 with nickname "x" sends key "nickName"
        // and two entries.
        if (!TextUtils.isEmpty(nickName)) {
            key = "nickName";
            map.put("nickName", nickName);
        }
        userModel.getUserInfo(this, key, map, bindToLifecycle(), new ObserverResponseListener<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                // A null body leaves the page blank, with no tags, tabs or follow state.
                if (userBean == null)
                    return;
                OthersInfoActivity.this.userBean = userBean;
                // Adopts the server's id and nickname, so later requests such as shield use the
                // loaded member rather than the intent values.
                memberId = OthersInfoActivity.this.userBean.getMemberId();
                nickName = OthersInfoActivity.this.userBean.getNickName();
                // Image paths are relative. The prefix comes from Hawk's "file_prefix" entry and
                // falls back to Api.FILE_URL when that entry is not stored.
                GlideUtil.loadBlur(Hawk.get("file_prefix", Api.FILE_URL) + OthersInfoActivity.this.userBean.getBackground(), ivBg);
                GlideUtil.load(Hawk.get("file_prefix", Api.FILE_URL) + OthersInfoActivity.this.userBean.getHeadPortrait(), ivHead, R.mipmap.default_head, R.mipmap.default_head);
                tvNickname.setText(OthersInfoActivity.this.userBean.getNickName());
                // An authType of 1 adds the verified icon at the end of the nickname; any other
                // value removes it.
                tvNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, OthersInfoActivity.this.userBean.getAuthType() == 1 ? R.mipmap.vip : 0, 0);

                if (TextUtils.isEmpty(OthersInfoActivity.this.userBean.getBirthday())) {
                    tvSexAge.setVisibility(View.GONE);
                } else {
                    tvSexAge.setVisibility(View.VISIBLE);
                    // If parsing fails, the calendar keeps the current time, so the label reflects
                    // the current year.
                    Calendar birthday = GregorianCalendar.getInstance();
                    try {
                        birthday.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(OthersInfoActivity.this.userBean.getBirthday()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Half-decade label built from the birth year's last two digits
                    String year = String.valueOf(birthday.get(Calendar.YEAR));
                    // Reads the third and fourth digits of a four-digit year. Digits 9 and 6 give
                    // subYear "9" and subAge 6, so the label is 95后; digits 0 and 3 give 00后.
                    String subYear = year.substring(2, 3);
                    int subAge = Integer.parseInt(year.substring(3, 4));
                    tvSexAge.setText(subYear + (subAge >= 5 ? "5" : "0") + "后");
                    // Sex 0 shows the woman icon and 1 the man icon; any other value shows none.
                    tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(OthersInfoActivity.this.userBean.getSex() == 0 ? R.mipmap.sex_woman : OthersInfoActivity.this.userBean.getSex() == 1 ? R.mipmap.sex_man : 0, 0, 0, 0);
                }

                if (TextUtils.isEmpty(OthersInfoActivity.this.userBean.getAddress())) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                    String address = OthersInfoActivity.this.userBean.getAddress();
                    // Shows the second dash-separated part when there is one. For example, "A-B-C"
                    // shows B, while an address with no dash, or an empty second part, shows the
                    // whole string.
                    String[] splits = address.split("-");
                    String city = splits.length >= 2 ? splits[1] : "";
                    tvLocation.setText(!TextUtils.isEmpty(city) ? city : address);
                }

                if (TextUtils.isEmpty(OthersInfoActivity.this.userBean.getFootPosition())) {
                    tvFootPosition.setVisibility(View.GONE);
                } else {
                    tvFootPosition.setVisibility(View.VISIBLE);
                    tvFootPosition.setText(OthersInfoActivity.this.userBean.getFootPosition());
                }

                if (TextUtils.isEmpty(OthersInfoActivity.this.userBean.getStartSkateTime())) {
                    tvStart.setVisibility(View.GONE);
                } else {
                    // The start time carries a clock part, unlike the birthday's date-only
                    // pattern, and must match it exactly to parse.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    Calendar calendar = GregorianCalendar.getInstance();
                    try {
                        calendar.setTime(sdf.parse(OthersInfoActivity.this.userBean.getStartSkateTime()));
                        int startYear = calendar.get(Calendar.YEAR);
                        calendar.setTime(new Date());
                        int currentYear = calendar.get(Calendar.YEAR);
                        tvStart.setVisibility(View.VISIBLE);
                        // Counts calendar years only: starting in December of one year and viewing
                        // in January of the next shows 1.
                        tvStart.setText((currentYear - startYear) + "年板龄");
                    } catch (ParseException e) {
                        // On a parse failure, tvStart keeps whatever visibility it already had,
                        // because the visible call sits inside the try.
                        e.printStackTrace();
                    }
                }

                // Appending "" turns the counts into strings, since setText with an int would
                // treat the number as a resource id.
                tvDynamic.setText(OthersInfoActivity.this.userBean.getDynamicNum() + "");
                tvFollow.setText(OthersInfoActivity.this.userBean.getFollowNum() + "");
                tvFans.setText(OthersInfoActivity.this.userBean.getFansNum() + "");
                tvDes.setText(OthersInfoActivity.this.userBean.getSimpleDesc());

                // Tags and tabs are built only here, after userBean is set, because both read the
                // loaded profile.
                setFollowStatus();

                initTag();
                initTab(OthersInfoActivity.this.userBean.getMemberId());
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(OthersInfoActivity.this, error);
                // Only code 500 closes the page. Other errors show the message and leave the empty
                // page open.
                if (code == 500)
                    finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    final void setFollowStatus() {
        // Flag 1 draws a grey outlined "followed" button, and any other value draws an
        // accent-filled follow button. follow calls this again after flipping the flag.
        if (userBean.getFollowFlag() == 1) {
            btnFollow.setText("已关注");
            btnFollow.setTextColor(Color.GRAY);
            // A solid color of 0 is fully transparent, leaving only the grey stroke visible.
            btnFollow.setNormalSolid(0);
            btnFollow.setNormalStroke(1, Color.GRAY);
        } else {
            btnFollow.setText("+关注");
            btnFollow.setTextColor(Color.WHITE);
            btnFollow.setNormalSolid(getResources().getColor(R.color.colorAccent));
            btnFollow.setNormalStroke(0, Color.TRANSPARENT);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter or view is created; all data goes through the models directly.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

}
