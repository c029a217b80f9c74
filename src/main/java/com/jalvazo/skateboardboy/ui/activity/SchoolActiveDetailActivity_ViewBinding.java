/*
 * Binds five view fields of SchoolActiveDetailActivity by id and routes clicks on the et_content
 * view to the activity's onClick through a debouncing listener. unbind clears the fields, detaches
 * that listener and throws if called twice.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.view.XRelativeLayout;

public class SchoolActiveDetailActivity_ViewBinding implements Unbinder {
  private SchoolActiveDetailActivity target;

  /**
   * Keeps the et_content view so unbind can remove its click listener even after target.etContent
   * has been nulled.
   */
  private View view7f080188;

  @UiThread
  public SchoolActiveDetailActivity_ViewBinding(SchoolActiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActiveDetailActivity_ViewBinding(final SchoolActiveDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.xRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'xRelativeLayout'", XRelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is found first as a plain View, so the listener can be attached, and is then cast
    // to TextView for the etContent field.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", TextView.class);
    view7f080188 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the final constructor parameter captured by this anonymous class, not the
        // field that unbind nulls.
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.xRelativeLayout = null;
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.etContent = null;

    // Detaching the listener removes the view's reference to the activity held through the
    // anonymous listener.
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
  }
}
