/*
 * Connects MoreSchoolActiveActivity's single RecyclerView field to the R.id.recyclerView view and
 * later lets it go. The constructor writes mRecyclerView into the activity. unbind clears that
 * field and the stored activity, so each binding can be released only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvazo.skateboardboy.R;

/**
 * Binds MoreSchoolActiveActivity's views, as ButterKnife's generated bindings do.
 */
public class MoreSchoolActiveActivity_ViewBinding implements Unbinder {
  private MoreSchoolActiveActivity target;

  @UiThread
  public MoreSchoolActiveActivity_ViewBinding(MoreSchoolActiveActivity target) {
    // With no root view given, the search runs over the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSchoolActiveActivity_ViewBinding(final MoreSchoolActiveActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSchoolActiveActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
