/*
 * Fills MatchDefaultFragment's mRecyclerView from the view with id recyclerView, and its
 * refreshLayout from refreshLayout. The field name and the id differ for the list. Construction
 * throws if either view is missing or mistyped, and unbind, allowed once, sets both fields back to
 * null.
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
 * Binds MatchDefaultFragment's views, as ButterKnife's generated bindings do.
 */
public class MatchDefaultFragment_ViewBinding implements Unbinder {
  private MatchDefaultFragment target;

  @UiThread
  public MatchDefaultFragment_ViewBinding(final MatchDefaultFragment target, View source) {
    this.target = target;

    // The description names the field, so a failed lookup reports mRecyclerView rather than the
    // id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDefaultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
