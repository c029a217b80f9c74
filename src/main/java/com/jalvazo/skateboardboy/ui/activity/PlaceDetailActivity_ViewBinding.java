/*
 * Wires the views of PlaceDetailActivity's layout into that activity's fields and routes clicks on
 * two views to its onViewClick method, using ButterKnife helpers. The constructor looks up each
 * required view under the given root and casts it to the field's type. unbind later nulls those
 * fields and detaches both click listeners, and it may succeed only once per binding.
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
import com.xw.view.XRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PlaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PlaceDetailActivity target;

  /**
   * Kept so unbind can detach the feedback view's click listener.
   */
  private View view2131298030;

  /**
   * Kept so unbind can detach the add view's click listener.
   */
  private View view2131297683;

  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailActivity_ViewBinding(final PlaceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.xRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'xRelativeLayout'", XRelativeLayout.class);
    target.mDetailMagic = Utils.findRequiredViewAsType(source, R.id.ac_place_detail_magic, "field 'mDetailMagic'", MagicIndicator.class);
    target.mDetailViewpager = Utils.findRequiredViewAsType(source, R.id.ac_place_detail_viewpager, "field 'mDetailViewpager'", BannerViewPager.class);
    // The feedback view is both stored in a field and given a click handler, hence a plain lookup
    // followed by a separate cast.
    view = Utils.findRequiredView(source, R.id.titleBar_feedback, "field 'mFeedback' and method 'onViewClick'");
    target.mFeedback = Utils.castView(view, R.id.titleBar_feedback, "field 'mFeedback'", TextView.class);
    view2131298030 = view;
    // Clicks pass through ButterKnife's debouncing listener, which filters out rapid repeated
    // clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The add view gets no field, only a click handler; both handlers call the same onViewClick
    // and pass the clicked view through.
    view = Utils.findRequiredView(source, R.id.place_detail_add, "method 'onViewClick'");
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.banner = null;
    target.xRelativeLayout = null;
    target.mDetailMagic = null;
    target.mDetailViewpager = null;
    target.mFeedback = null;

    // Clearing the listeners drops the anonymous handlers' references to the activity.
    view2131298030.setOnClickListener(null);
    view2131298030 = null;
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
  }
}
