/*
 * Binds fourteen view fields of SchoolInfoDetailActivity by id, using the window's decor view as
 * the root by default. It sends clicks on look_more to the activity's onViewClick through a
 * debouncing listener. unbind nulls the same fourteen fields, removes that listener and can run
 * only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.BGButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.xw.view.XRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SchoolInfoDetailActivity_ViewBinding implements Unbinder {
  private SchoolInfoDetailActivity target;

  /**
   * Keeps the look_more view so unbind can detach its listener after target.look_more is nulled.
   */
  private View view7f080303;

  @UiThread
  public SchoolInfoDetailActivity_ViewBinding(SchoolInfoDetailActivity target) {
    // The decor view contains the content view, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfoDetailActivity_ViewBinding(final SchoolInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has another class, so a layout missing
    // any of these ids fails at bind time rather than at first use.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.xRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'xRelativeLayout'", XRelativeLayout.class);
    // Field names need not match ids (ac_place_detail_magic becomes mDetailMagic), and the quoted
    // string names the field in any error.
    target.mDetailMagic = Utils.findRequiredViewAsType(source, R.id.ac_place_detail_magic, "field 'mDetailMagic'", MagicIndicator.class);
    target.mDetailViewpager = Utils.findRequiredViewAsType(source, R.id.ac_place_detail_viewpager, "field 'mDetailViewpager'", BannerViewPager.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'tvOver'", TextView.class);
    target.rvProcessing = Utils.findRequiredViewAsType(source, R.id.rv_processing, "field 'rvProcessing'", RecyclerView.class);
    target.rvOver = Utils.findRequiredViewAsType(source, R.id.rv_over, "field 'rvOver'", RecyclerView.class);
    target.text_school_name = Utils.findRequiredViewAsType(source, R.id.text_school_name, "field 'text_school_name'", TextView.class);
    target.text_school_introduce = Utils.findRequiredViewAsType(source, R.id.text_school_introduce, "field 'text_school_introduce'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // look_more is fetched as a plain View so the click listener can be attached, then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.look_more, "field 'look_more' and method 'onViewClick'");
    target.look_more = Utils.castView(view, R.id.look_more, "field 'look_more'", LinearLayout.class);
    view7f080303 = view;
    // The debouncing listener ignores clicks that come in quick succession, so onViewClick runs
    // once per quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // These two lookups come after the listener setup, but each lookup is independent, so the
    // order does not affect the result.
    target.btApplyActivity = Utils.findRequiredViewAsType(source, R.id.btn_apply_activity, "field 'btApplyActivity'", BGButton.class);
    target.llActive = Utils.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfoDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.banner = null;
    target.xRelativeLayout = null;
    target.mDetailMagic = null;
    target.mDetailViewpager = null;
    target.tvOver = null;
    target.rvProcessing = null;
    target.rvOver = null;
    target.text_school_name = null;
    target.text_school_introduce = null;
    target.titleBar = null;
    target.look_more = null;
    target.btApplyActivity = null;
    target.llActive = null;

    // Removing the listener drops the view's hold on the activity through the captured target.
    view7f080303.setOnClickListener(null);
    view7f080303 = null;
  }
}
