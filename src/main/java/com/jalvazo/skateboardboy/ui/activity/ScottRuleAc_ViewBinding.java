/*
 * Binds ScottRuleAc's five view fields by id, from either the window's decor view or a given root
 * view. findRequiredViewAsType fails when a view is missing or has another type. unbind clears
 * target and nulls every bound field.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScottRuleAc_ViewBinding implements Unbinder {
  private ScottRuleAc target;

  @UiThread
  public ScottRuleAc_ViewBinding(ScottRuleAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScottRuleAc_ViewBinding(ScottRuleAc target, View source) {
    this.target = target;

    target.browserView = Utils.findRequiredViewAsType(source, R.id.browserView, "field 'browserView'", BrowserView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hlBrowserHint = Utils.findRequiredViewAsType(source, R.id.hl_browser_hint, "field 'hlBrowserHint'", HintLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_browser_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScottRuleAc target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browserView = null;
    target.refreshLayout = null;
    target.hlBrowserHint = null;
    target.titleBar = null;
    target.mProgressBar = null;
  }
}
