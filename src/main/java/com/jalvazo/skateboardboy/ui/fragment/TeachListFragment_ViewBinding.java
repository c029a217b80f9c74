/*
 * Wires the fragment's list and refresh layout to the views of its layout by id, and undoes that
 * in unbind().
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TeachListFragment's views, as ButterKnife's generated bindings do.
 */
public class TeachListFragment_ViewBinding implements Unbinder {
  /**
   * The only state is the bound fragment, which is non-null from construction until the first
   * unbind().
   */
  private TeachListFragment target;

  @UiThread
  public TeachListFragment_ViewBinding(final TeachListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is cleared the binding cannot be reused, so a new one must be created to bind the
    // fragment again.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
