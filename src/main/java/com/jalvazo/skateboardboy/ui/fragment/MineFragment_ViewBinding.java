package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MineFragment's views and click handlers, as ButterKnife's generated bindings do.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view_iv_head;

  private View view_rl_setting;

  private View view_tv_nickname;

  private View view_tv_location;

  private View view_tv_sex_age;

  private View view_tv_start;

  private View view_rl_msg;

  private View view_tv_footPosition;

  private View view_iv_bg;

  private View view_tv_login;

  private View view_rl_invite_pp;

  private View view_ll_dynamic;

  private View view_ll_follow;

  private View view_ll_fans;

  private View view_rl_sign;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mMsgCount = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'mMsgCount'", BGButton.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'relativeLayout'", ConstraintLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view_iv_head = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view_rl_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view_tv_nickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view_tv_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_age, "field 'tvSexAge' and method 'onClick'");
    target.tvSexAge = Utils.castView(view, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    view_tv_sex_age = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    view_tv_start = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onClick'");
    target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    view_rl_msg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_footPosition, "field 'tvFootPosition' and method 'onClick'");
    target.tvFootPosition = Utils.castView(view, R.id.tv_footPosition, "field 'tvFootPosition'", TextView.class);
    view_tv_footPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view_iv_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view_tv_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite_pp, "field 'mInvite' and method 'onClick'");
    target.mInvite = Utils.castView(view, R.id.rl_invite_pp, "field 'mInvite'", RelativeLayout.class);
    view_rl_invite_pp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onClick'");
    target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    view_ll_dynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onClick'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    view_ll_follow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    view_ll_fans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "field 'mSign' and method 'onClick'");
    target.mSign = Utils.castView(view, R.id.rl_sign, "field 'mSign'", RelativeLayout.class);
    view_rl_sign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivBg = null;
    target.tvNickname = null;
    target.tvSexAge = null;
    target.tvLocation = null;
    target.tvFootPosition = null;
    target.tvStart = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.tvDynamic = null;
    target.tvDes = null;
    target.tvLogin = null;
    target.toolbar = null;
    target.titleBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rlMsg = null;
    target.rlSetting = null;
    target.mMsgCount = null;
    target.tagFlowLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.mInvite = null;
    target.mSign = null;
    target.relativeLayout = null;
    target.llInfo = null;
    target.llFollow = null;
    target.llFans = null;
    target.llDynamic = null;
    target.llBottom = null;

    view_iv_head.setOnClickListener(null);
    view_iv_head = null;
    view_rl_setting.setOnClickListener(null);
    view_rl_setting = null;
    view_tv_nickname.setOnClickListener(null);
    view_tv_nickname = null;
    view_tv_location.setOnClickListener(null);
    view_tv_location = null;
    view_tv_sex_age.setOnClickListener(null);
    view_tv_sex_age = null;
    view_tv_start.setOnClickListener(null);
    view_tv_start = null;
    view_rl_msg.setOnClickListener(null);
    view_rl_msg = null;
    view_tv_footPosition.setOnClickListener(null);
    view_tv_footPosition = null;
    view_iv_bg.setOnClickListener(null);
    view_iv_bg = null;
    view_tv_login.setOnClickListener(null);
    view_tv_login = null;
    view_rl_invite_pp.setOnClickListener(null);
    view_rl_invite_pp = null;
    view_ll_dynamic.setOnClickListener(null);
    view_ll_dynamic = null;
    view_ll_follow.setOnClickListener(null);
    view_ll_follow = null;
    view_ll_fans.setOnClickListener(null);
    view_ll_fans = null;
    view_rl_sign.setOnClickListener(null);
    view_rl_sign = null;
  }
}
