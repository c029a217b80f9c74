/*
 * Binds ChatMemberListActivity's title bar, list, search box and refresh layout to views in its
 * layout, and routes clicks on tv_complete to the activity's onClick(View). The constructor fills
 * the fields and keeps the clickable view. unbind may run once: it nulls the fields and removes
 * that listener, and a second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.view.ClearEditText;

public class ChatMemberListActivity_ViewBinding implements Unbinder {
  private ChatMemberListActivity target;

  /**
   * Kept only so unbind can remove its click listener; the activity has no field for this view.
   */
  private View completeView;

  @UiThread
  public ChatMemberListActivity_ViewBinding(ChatMemberListActivity target) {
    // Uses the window's decor view as the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMemberListActivity_ViewBinding(final ChatMemberListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view does not match the field's type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    completeView = view;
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
    ChatMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.etKey = null;
    // From here on, the activity's callbacks see a null refreshLayout, which its onComplete and
    // onError check for.
    target.refreshLayout = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
