/*
 * Writes UserTopicActivity's title bar and list into the activity's fields by id lookup under a
 * root view, and sets them back to null in unbind.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.R;

/**
 * Binds UserTopicActivity's views, as ButterKnife's generated bindings do.
 */
public class UserTopicActivity_ViewBinding implements Unbinder {
  private UserTopicActivity target;

  @UiThread
  public UserTopicActivity_ViewBinding(UserTopicActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTopicActivity_ViewBinding(final UserTopicActivity target, View source) {
    this.target = target;

    // If the id is absent under source or the view has another class, an exception naming this
    // field stops binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTopicActivity target = this.target;
    // Only the first unbind succeeds; target is nulled next, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
