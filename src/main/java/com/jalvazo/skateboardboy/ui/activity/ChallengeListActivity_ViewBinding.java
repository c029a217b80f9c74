/*
 * Looks up ChallengeListActivity's title bar, refresh layout and recycler view in a view tree and
 * stores them in the activity's fields, then sets those fields back to null on unbind. The
 * one-argument constructor searches the whole window, and unbind can succeed only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ChallengeListActivity's views, as ButterKnife's generated bindings do.
 */
public class ChallengeListActivity_ViewBinding implements Unbinder {
  private ChallengeListActivity target;

  @UiThread
  public ChallengeListActivity_ViewBinding(ChallengeListActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set, or a
    // required view is not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeListActivity_ViewBinding(final ChallengeListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeListActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
