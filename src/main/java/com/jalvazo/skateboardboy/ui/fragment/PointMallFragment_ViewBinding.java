/*
 * Connects the views of a PointMallFragment layout to the fragment's fields and routes their taps
 * to its single onViewClicked handler. The constructor looks up each view by resource id, assigns
 * typed references to the target and, for clickable views, installs a debouncing listener while
 * keeping the view in a private field. unbind() reverses this: it clears the target's fields and
 * removes every listener it installed. Construction must come before unbind, and unbind can
 * succeed only once per binding.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PointMallFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind() sets it to null and refuses a second call.
   */
  private PointMallFragment target;

  /**
   * Each clickable view is kept here only so unbind() can remove its listener, including views the
   * fragment has no field for.
   */
  private View tvTitleClickView;
  private View ivMoreClickView;
  private View vTipsClickView;
  private View vExtensionClickView;
  private View ivBack2ClickView;
  private View ivBackClickView;
  private View drawerSizeClickView;
  private View drawerOrderClickView;
  private View drawerCarClickView;
  private View drawerLikeClickView;
  private View drawerAddressClickView;
  private View drawerRuleClickView;
  private View drawerScoreRecordClickView;
  private View drawerExchangeClickView;
  private View drawerServiceClickView;
  private View refreshClickView;

  @UiThread
  public PointMallFragment_ViewBinding(final PointMallFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, since each must be both cast to its field type and
    // given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast to the given class together.
    target.browserView = Utils.findRequiredViewAsType(source, R.id.browserView, "field 'browserView'", BrowserView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hlBrowserHint = Utils.findRequiredViewAsType(source, R.id.hl_browser_hint, "field 'hlBrowserHint'", HintLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_browser_progress, "field 'mProgressBar'", ProgressBar.class);
    // The field and the click handler share one lookup; castView then narrows the same view to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleClickView = view;
    // The debouncing base class drops taps that arrive while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked only once. The handler receives the
    // tapped view and can tell the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field binding with no click handler, so no view is stored for unbind().
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_mall_title, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
    target.rlTitle2 = Utils.findRequiredViewAsType(source, R.id.rl_title_another, "field 'rlTitle2'", RelativeLayout.class);
    // The tips view is bound as a ConstraintLayout and also forwards taps to the shared handler.
    view = Utils.findRequiredView(source, R.id.fg_internet_tip, "field 'vTips' and method 'onViewClicked'");
    target.vTips = Utils.castView(view, R.id.fg_internet_tip, "field 'vTips'", ConstraintLayout.class);
    vTipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast; only its presence in the layout is checked.
    target.vUnread = Utils.findRequiredView(source, R.id.fg_internet_unread, "field 'vUnread'");
    target.vDrawer = Utils.findRequiredViewAsType(source, R.id.fg_mall_drawer, "field 'vDrawer'", DrawerLayout.class);
    target.vSore = Utils.findRequiredViewAsType(source, R.id.fg_mall_drawer_score, "field 'vSore'", TextView.class);
    // vExtension is both a field on the target and a click source.
    view = Utils.findRequiredView(source, R.id.fg_mall_my_extension, "field 'vExtension' and method 'onViewClicked'");
    target.vExtension = Utils.castView(view, R.id.fg_mall_my_extension, "field 'vExtension'", TextView.class);
    vExtensionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mall_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = Utils.castView(view, R.id.iv_mall_back2, "field 'ivBack2'", ImageView.class);
    ivBack2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unRead = Utils.findRequiredView(source, R.id.tv_unread, "field 'unRead'");
    // This and the binding for each remaining drawer entry attach only a listener: the fragment
    // keeps no field for them, so the private click-view field is the only reference to them.
    view = Utils.findRequiredView(source, R.id.iv_mall_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_size, "method 'onViewClicked'");
    drawerSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_order, "method 'onViewClicked'");
    drawerOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_car, "method 'onViewClicked'");
    drawerCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_like, "method 'onViewClicked'");
    drawerLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_address, "method 'onViewClicked'");
    drawerAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_rule, "method 'onViewClicked'");
    drawerRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_score_record, "method 'onViewClicked'");
    drawerScoreRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_exchange, "method 'onViewClicked'");
    drawerExchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_mall_drawer_service, "method 'onViewClicked'");
    drawerServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener binding; it goes to the same onViewClicked, which must branch on the view
    // id to tell a refresh tap from the drawer entries.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointMallFragment target = this.target;
    // A second unbind() fails loudly instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to it.
    target.browserView = null;
    target.refreshLayout = null;
    target.hlBrowserHint = null;
    target.mProgressBar = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.ivMore = null;
    target.rlTitle = null;
    target.rlTitle2 = null;
    target.vTips = null;
    target.vUnread = null;
    target.vDrawer = null;
    target.vSore = null;
    target.vExtension = null;
    target.ivBack2 = null;
    target.unRead = null;

    // Listeners are removed before each view reference is dropped, so a released view can no
    // longer call back into the fragment.
    tvTitleClickView.setOnClickListener(null);
    tvTitleClickView = null;
    ivMoreClickView.setOnClickListener(null);
    ivMoreClickView = null;
    vTipsClickView.setOnClickListener(null);
    vTipsClickView = null;
    vExtensionClickView.setOnClickListener(null);
    vExtensionClickView = null;
    ivBack2ClickView.setOnClickListener(null);
    ivBack2ClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    drawerSizeClickView.setOnClickListener(null);
    drawerSizeClickView = null;
    drawerOrderClickView.setOnClickListener(null);
    drawerOrderClickView = null;
    drawerCarClickView.setOnClickListener(null);
    drawerCarClickView = null;
    drawerLikeClickView.setOnClickListener(null);
    drawerLikeClickView = null;
    drawerAddressClickView.setOnClickListener(null);
    drawerAddressClickView = null;
    drawerRuleClickView.setOnClickListener(null);
    drawerRuleClickView = null;
    drawerScoreRecordClickView.setOnClickListener(null);
    drawerScoreRecordClickView = null;
    drawerExchangeClickView.setOnClickListener(null);
    drawerExchangeClickView = null;
    drawerServiceClickView.setOnClickListener(null);
    drawerServiceClickView = null;
    refreshClickView.setOnClickListener(null);
    refreshClickView = null;
  }
}
