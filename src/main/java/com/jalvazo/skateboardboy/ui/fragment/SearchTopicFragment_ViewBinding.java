/*
 * Puts the list and refresh layout views of the fragment's layout into its fields, and takes them
 * out again in unbind().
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
 * Binds SearchTopicFragment's views, as ButterKnife's generated bindings do.
 */
public class SearchTopicFragment_ViewBinding implements Unbinder {
  private SearchTopicFragment target;

  @UiThread
  public SearchTopicFragment_ViewBinding(final SearchTopicFragment target, View source) {
    this.target = target;

    // Both views must exist under source with these classes. Otherwise construction stops with
    // IllegalStateException and the fragment is left partly bound.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTopicFragment target = this.target;
    // Guards against a repeated unbind(), since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
