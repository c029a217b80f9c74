/*
 * Fills the fragment's refresh layout and list from the view passed in, and releases them in
 * unbind(). A binding can be unbound only once.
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
 * Binds RematchFragment's views, as ButterKnife's generated bindings do.
 */
public class RematchFragment_ViewBinding implements Unbinder {
  private RematchFragment target;

  @UiThread
  public RematchFragment_ViewBinding(final RematchFragment target, View source) {
    this.target = target;

    // Source must contain both views, since the lookup searches only source and its descendants.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's views are.
    RematchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
