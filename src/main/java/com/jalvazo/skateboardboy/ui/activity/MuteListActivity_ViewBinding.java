/*
 * Fills MuteListActivity's list and title bar fields from its window and clears them again on
 * unbind. Both lookups happen in the constructor. unbind nulls both fields and the stored
 * activity, and it throws if called a second time.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;

/**
 * Binds MuteListActivity's views, as ButterKnife's generated bindings do.
 */
public class MuteListActivity_ViewBinding implements Unbinder {
  private MuteListActivity target;

  @UiThread
  public MuteListActivity_ViewBinding(MuteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuteListActivity_ViewBinding(final MuteListActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing or the view has another type. The
    // quoted field name goes into that error message, so no field is ever left null.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored activity is cleared before its fields, so a second unbind finds null and throws.
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
  }
}
