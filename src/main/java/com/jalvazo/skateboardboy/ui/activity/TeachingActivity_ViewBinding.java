/*
 * Wires the teaching screen's tab strip, title bar and pager into the activity's fields. It also
 * routes clicks on the publish button to `onViewClicked`. `unbind` clears the fields and removes
 * the click listener, and it may run only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeachingActivity_ViewBinding implements Unbinder {
  private TeachingActivity target;

  /**
   * Held so `unbind` can remove the listener it installed.
   */
  private View btnView;

  @UiThread
  public TeachingActivity_ViewBinding(TeachingActivity target) {
    // Looks views up from the decor view, covering the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingActivity_ViewBinding(final TeachingActivity target, View source) {
    this.target = target;

    target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
    View view;
    // The description string names the bound method in the error reported if the button is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not open the popup or the login screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Enters `onViewClicked`, which performs the login check before any popup is shown.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingActivity target = this.target;
    // Throws on a repeat call, since `target` was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicindicator = null;
    target.titleBar = null;
    target.viewPager = null;

    // Removing the listener stops the button from holding a reference back to the activity after
    // unbinding.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
