/*
 * Looks up the fragment's refresh layout and its two lists in an inflated view and writes them
 * into the fragment's fields. unbind() later clears those fields.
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
 * Binds NewsFragment's views, as ButterKnife's generated bindings do.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is null once unbind() has run, which is how a second unbind() is
   * detected.
   */
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvSubTab = Utils.findRequiredViewAsType(source, R.id.rv_subTab, "field 'rvSubTab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rvSubTab = null;
  }
}
