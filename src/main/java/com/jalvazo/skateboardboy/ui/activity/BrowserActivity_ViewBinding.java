/*
 * Binds the browser activity's title bar, progress bar, browser view, refresh layout, hint layout
 * and accept button from a root view into its fields, and clears them on unbind. No click
 * listeners are attached here; the accept button gets its listener in the activity, and only for
 * the agreement page. A lookup throws when an id is missing or its view has a different type.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.BrowserView;
import com.jalvazo.skateboardboy.view.HintLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xw.view.BGButton;

public final class BrowserActivity_ViewBinding implements Unbinder {

  private BrowserActivity target;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.pbBrowserProgress = Utils.findRequiredViewAsType(source, R.id.pb_browser_progress, "field 'pbBrowserProgress'", ProgressBar.class);
    target.browserView = Utils.findRequiredViewAsType(source, R.id.browserView, "field 'browserView'", BrowserView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hlBrowserHint = Utils.findRequiredViewAsType(source, R.id.hl_browser_hint, "field 'hlBrowserHint'", HintLayout.class);
    target.btAccept = Utils.findRequiredViewAsType(source, R.id.bt_accept, "field 'btAccept'", BGButton.class);
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    // Only the first unbind succeeds; any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pbBrowserProgress = null;
    target.browserView = null;
    target.refreshLayout = null;
    target.hlBrowserHint = null;
    target.btAccept = null;
  }
}
