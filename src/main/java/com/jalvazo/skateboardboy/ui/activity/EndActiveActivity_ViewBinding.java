/*
 * Looks up the title bar, image grid and end button of an EndActiveActivity by id and assigns them
 * to its fields, then sets them back to null on unbind.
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
import com.xw.view.BGButton;

public class EndActiveActivity_ViewBinding implements Unbinder {
  private EndActiveActivity target;

  @UiThread
  public EndActiveActivity_ViewBinding(EndActiveActivity target) {
    // Using the decor view as the root lets any view in the window's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndActiveActivity_ViewBinding(EndActiveActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.btEnd = Utils.findRequiredViewAsType(source, R.id.bt_end, "field 'btEnd'", BGButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndActiveActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already
    // nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.btEnd = null;
  }
}
