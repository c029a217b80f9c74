/*
 * Binds ChatGroupManagementActivity's member list from the activity's decor view or a given root,
 * and unbind sets that field back to null. A second unbind throws because target is already
 * cleared.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;

public class ChatGroupManagementActivity_ViewBinding implements Unbinder {
  private ChatGroupManagementActivity target;

  @UiThread
  public ChatGroupManagementActivity_ViewBinding(ChatGroupManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupManagementActivity_ViewBinding(ChatGroupManagementActivity target, View source) {
    this.target = target;

    // Fails at bind time, naming rvMembers, if the layout has no rv_members view of RecyclerView
    // type.
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMembers = null;
  }
}
