/*
 * Binds OthersInfoActivity's views by id into its fields, hooks five clickable views to the
 * activity's onClick, and undoes both on unbind. Taps on the head image, the follow button and the
 * dynamic, follow and fans rows all reach the same target.onClick, with the clicked view as the
 * argument. The clickable views are also kept in this object's own fields. unbind needs them to
 * detach the listeners after the activity's fields are cleared, and ll_dynamic, ll_follow and
 * ll_fans have no activity field at all.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OthersInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as cleared.
   */
  private OthersInfoActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View ivHeadView;

  private View btnFollowView;

  private View llDynamicView;

  private View llFollowView;

  private View llFansView;

  @UiThread
  public OthersInfoActivity_ViewBinding(OthersInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersInfoActivity_ViewBinding(final OthersInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    View view;
    // Fetched as a plain View first so the same instance can be cast into the field and also given
    // a listener. The description string names both uses in any error.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    // castView throws if the view is not a CircleImageView.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, so a fast
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvFootPosition = Utils.findRequiredViewAsType(source, R.id.tv_footPosition, "field 'tvFootPosition'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // Same pattern as the head image: the view goes into a field and also gets a listener.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", BGButton.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is needed here, because the activity holds no field for this row.
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onClick'");
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    llFansView = view;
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
    OthersInfoActivity target = this.target;
    // Fails at once if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.toolbar = null;
    target.titleBar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.ivBg = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvSexAge = null;
    target.tvLocation = null;
    target.tvFootPosition = null;
    target.tvStart = null;
    target.tagFlowLayout = null;
    target.tvDes = null;
    target.tvDynamic = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.btnFollow = null;

    // Listeners are detached as well, since each one holds target.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
  }
}
