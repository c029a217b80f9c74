/*
 * Binds PoiSearchActivity's key field, title bar, list and no-address view, and sends clicks on
 * the no-address and cancel views to onViewClicked. unbind reverses this and may succeed only
 * once: it nulls the fields and removes both click listeners.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.ClearEditText;

public class PoiSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind fail.
   */
  private PoiSearchActivity target;

  /**
   * Retained so unbind can remove the listener from the no-address view.
   */
  private View view2131298164;

  /**
   * Retained so unbind can remove the listener from the cancel view.
   */
  private View view2131298103;

  @UiThread
  public PoiSearchActivity_ViewBinding(PoiSearchActivity target) {
    // Uses the decor view as the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiSearchActivity_ViewBinding(final PoiSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress' and method 'onViewClicked'");
    target.tvNoAddress = Utils.castView(view, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    view2131298164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131298103 = view;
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
    PoiSearchActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.titleBar = null;
    target.rv = null;
    target.tvNoAddress = null;

    // Removing the listeners releases the handlers' hold on the activity.
    view2131298164.setOnClickListener(null);
    view2131298164 = null;
    view2131298103.setOnClickListener(null);
    view2131298103 = null;
  }
}
