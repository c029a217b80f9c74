/*
 * Connects ContributionLookMoreActivity's titleBar, recyclerView and refreshLayout to the views
 * with the matching ids. The views are searched in the activity window's decor view or in a given
 * root. A lookup throws when the view is missing or has another type, naming the field. unbind
 * sets the three fields and the target to null, and a second call throws IllegalStateException.
 * The activity's onComplete checks refreshLayout for null to handle callbacks that arrive after
 * unbinding.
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

public class ContributionLookMoreActivity_ViewBinding implements Unbinder {
  private ContributionLookMoreActivity target;

  @UiThread
  public ContributionLookMoreActivity_ViewBinding(ContributionLookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributionLookMoreActivity_ViewBinding(ContributionLookMoreActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributionLookMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
