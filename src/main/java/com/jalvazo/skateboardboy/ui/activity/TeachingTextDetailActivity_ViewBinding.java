/*
 * Binds three views of the text detail screen into its fields: the title bar, a `RecyclerView`
 * list and a `SmartRefreshLayout` that wraps it for pull-to-refresh. `unbind` releases all three
 * and can be called only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeachingTextDetailActivity_ViewBinding implements Unbinder {
  private TeachingTextDetailActivity target;

  @UiThread
  public TeachingTextDetailActivity_ViewBinding(TeachingTextDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view, so ids are found anywhere in
    // the window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachingTextDetailActivity_ViewBinding(TeachingTextDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each lookup names its field in the error reported when the id is missing or the view has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachingTextDetailActivity target = this.target;
    // Repeated unbinding throws, since `target` is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from referencing views after unbinding.
    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
