/*
 * Wires HomeActivity's tab bar and home views from the given view, the window's decor view by
 * default. The constructor fills thirteen fields of the activity. The five tabs also get a click
 * listener that calls the activity's onViewClicked with the tapped view, so that method must tell
 * the tabs apart by id. unbind reverses all of this: it clears the fields, detaches the listeners
 * and drops the link to the activity, and it may run only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;
import com.youth.banner.view.BannerViewPager;

/**
 * Binds HomeActivity's views and click handlers, as ButterKnife's generated bindings do.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Each tab's view is kept here as well as in the activity, so unbind can still remove its
   * listener after the activity's field is cleared.
   */
  private View view_tab_1;

  private View view_tab_2;

  private View view_iv_tab_3;

  private View view_tab_4;

  private View view_tab_5;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each of the five clickable tabs in turn.
    View view;
    target.redBot = Utils.findRequiredViewAsType(source, R.id.red_bot_tip, "field 'redBot'", View.class);
    target.pointUnread = Utils.findRequiredViewAsType(source, R.id.point_unread, "field 'pointUnread'", View.class);
    target.homeUnread = Utils.findRequiredViewAsType(source, R.id.home_unread, "field 'homeUnread'", View.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", BannerViewPager.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
    // The message names both the field and the method, so a missing tab reports both uses;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tab_1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.tab_1, "field 'tab1'", ConstraintLayout.class);
    view_tab_1 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once. The listener holds the final
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = Utils.castView(view, R.id.tab_2, "field 'tab2'", RelativeLayout.class);
    view_tab_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third tab is the image itself (id iv_tab_3, field iv3), not a layout holding an image
    // like the other four tabs.
    view = Utils.findRequiredView(source, R.id.iv_tab_3, "field 'iv3' and method 'onViewClicked'");
    target.iv3 = Utils.castView(view, R.id.iv_tab_3, "field 'iv3'", ImageView.class);
    view_iv_tab_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_4, "field 'tab4' and method 'onViewClicked'");
    target.tab4 = Utils.castView(view, R.id.tab_4, "field 'tab4'", ConstraintLayout.class);
    view_tab_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_5, "field 'tab5' and method 'onViewClicked'");
    target.tab5 = Utils.castView(view, R.id.tab_5, "field 'tab5'", ConstraintLayout.class);
    view_tab_5 = view;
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
    HomeActivity target = this.target;
    // Bindings can be cleared only once; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.iv3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.redBot = null;
    target.pointUnread = null;
    target.homeUnread = null;
    target.viewpager = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv4 = null;
    target.iv5 = null;

    // Detaching matters because each listener captures the activity; if left in place, the views
    // would keep the activity reachable.
    view_tab_1.setOnClickListener(null);
    view_tab_1 = null;
    view_tab_2.setOnClickListener(null);
    view_tab_2 = null;
    view_iv_tab_3.setOnClickListener(null);
    view_iv_tab_3 = null;
    view_tab_4.setOnClickListener(null);
    view_tab_4 = null;
    view_tab_5.setOnClickListener(null);
    view_tab_5 = null;
  }
}
