/*
 * Binds ChatMoreMembersActivity's title bar, member list and search box to views in its layout,
 * with no click listeners. unbind may run once: it nulls the three fields and throws if called
 * again.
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
import com.xw.view.ClearEditText;

public class ChatMoreMembersActivity_ViewBinding implements Unbinder {
  private ChatMoreMembersActivity target;

  @UiThread
  public ChatMoreMembersActivity_ViewBinding(ChatMoreMembersActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMoreMembersActivity_ViewBinding(ChatMoreMembersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the field's type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMoreMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above.
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.etKey = null;
  }
}
