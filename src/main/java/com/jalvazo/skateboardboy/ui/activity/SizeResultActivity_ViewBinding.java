/*
 * Binds SizeResultActivity's five labels and its list into its fields and routes clicks on the
 * ac_size_sure view to onClick; unbind undoes both.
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

public class SizeResultActivity_ViewBinding implements Unbinder {
  private SizeResultActivity target;

  /**
   * Kept only so unbind can detach the confirm listener, since the activity has no field for this
   * view.
   */
  private View acSizeSureView;

  @UiThread
  public SizeResultActivity_ViewBinding(SizeResultActivity target) {
    // Searches the window's decor view, so the layout must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SizeResultActivity_ViewBinding(final SizeResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the quoted field when the id is missing or the view
    // is not a TextView.
    target.vInfo = Utils.findRequiredViewAsType(source, R.id.ac_result_content2, "field 'vInfo'", TextView.class);
    target.vSize = Utils.findRequiredViewAsType(source, R.id.ac_result_size, "field 'vSize'", TextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.ac_result_content, "field 'vContent'", TextView.class);
    target.vRound = Utils.findRequiredViewAsType(source, R.id.ac_result_round_size, "field 'vRound'", TextView.class);
    target.vHardness = Utils.findRequiredViewAsType(source, R.id.ac_result_hardness, "field 'vHardness'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ac_size_sure, "method 'onClick'");
    acSizeSureView = view;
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
    SizeResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vInfo = null;
    target.vSize = null;
    target.vContent = null;
    target.vRound = null;
    target.vHardness = null;
    target.recyclerView = null;

    // Detaching the listener releases its reference to the captured activity.
    acSizeSureView.setOnClickListener(null);
    acSizeSureView = null;
  }
}
