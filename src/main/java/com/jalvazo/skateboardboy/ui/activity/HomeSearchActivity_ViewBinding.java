/*
 * Binds HomeSearchActivity's views and click handlers by id and releases them again. The
 * constructor looks up each view in the given root, stores it in the activity's fields, and routes
 * clicks on tv_cancel and ac_search_back to onViewClicked. unbind then nulls those fields and
 * detaches the listeners, and it may run only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.ClearEditText;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View tvCancelView;

  private View acSearchBackView;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change fails at bind time.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", BannerViewPager.class);
    // The back view is bound to the method only, so no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.ac_search_back, "method 'onViewClicked'");
    acSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.tvCancel = null;
    target.titleBar = null;
    target.magicindicator = null;
    target.viewpager = null;

    // Clearing the listeners stops the views from keeping the activity reachable through their
    // callbacks.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    acSearchBackView.setOnClickListener(null);
    acSearchBackView = null;
  }
}
