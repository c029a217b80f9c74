/*
 * Binds nine of SizeActivity's views into its fields and sends clicks on the ac_size_click view to
 * onClick; unbind clears those fields and removes the listener. Lookups search the given root
 * view, or the window's decor view when the one-argument constructor is used.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.jaygoo.widget.RangeSeekBar;

public class SizeActivity_ViewBinding implements Unbinder {
  private SizeActivity target;

  /**
   * Only the button is kept here because the activity has no field for it, but unbind still has to
   * remove its listener.
   */
  private View acSizeClickView;

  @UiThread
  public SizeActivity_ViewBinding(SizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SizeActivity_ViewBinding(final SizeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has another type, so the layout must hold all of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.ac_size_data, "field 'rvData'", RecyclerView.class);
    target.vSize = Utils.findRequiredViewAsType(source, R.id.ac_size_seek, "field 'vSize'", RangeSeekBar.class);
    target.sbAge = Utils.findRequiredViewAsType(source, R.id.sb_age, "field 'sbAge'", RangeSeekBar.class);
    target.sbPrice = Utils.findRequiredViewAsType(source, R.id.sb_price, "field 'sbPrice'", RangeSeekBar.class);
    target.vSizeValue = Utils.findRequiredViewAsType(source, R.id.ac_size_size, "field 'vSizeValue'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rgGender'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ac_size_click, "method 'onClick'");
    acSizeClickView = view;
    // The debouncing listener drops a repeat tap that comes before the first one has been handled,
    // then forwards the view to onClick.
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
    SizeActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvData = null;
    target.vSize = null;
    target.sbAge = null;
    target.sbPrice = null;
    target.vSizeValue = null;
    target.tvAge = null;
    target.tvPrice = null;
    target.rgGender = null;

    // Removing the listener drops its reference to the activity it captured as target.
    acSizeClickView.setOnClickListener(null);
    acSizeClickView = null;
  }
}
