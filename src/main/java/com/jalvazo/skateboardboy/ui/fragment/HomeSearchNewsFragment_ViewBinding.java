/*
 * Binds HomeSearchNewsFragment's refresh layout and list by id from source, in that order, and
 * undoes both in unbind. Both lookups are required: an absent id or a view of another class throws
 * while the binding is built, not later when the fragment uses the field.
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
 * Binds HomeSearchNewsFragment's views, as ButterKnife's generated bindings do.
 */
public class HomeSearchNewsFragment_ViewBinding implements Unbinder {
  private HomeSearchNewsFragment target;

  @UiThread
  public HomeSearchNewsFragment_ViewBinding(final HomeSearchNewsFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From this point the binding is spent, and any further unbind throws.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
