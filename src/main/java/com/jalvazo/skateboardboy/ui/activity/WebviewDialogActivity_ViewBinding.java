/*
 * Looks up WebviewDialogActivity's web view and close image by id and stores them in its fields,
 * then nulls both fields again on unbind.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.BrowserView;

public class WebviewDialogActivity_ViewBinding implements Unbinder {
  private WebviewDialogActivity target;

  /**
   * The decor view is used as the search root, so this must run after the content view is set.
   */
  @UiThread
  public WebviewDialogActivity_ViewBinding(WebviewDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewDialogActivity_ViewBinding(WebviewDialogActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, naming the
    // field in the message.
    target.browserView = Utils.findRequiredViewAsType(source, R.id.ac_webview_dialog_webview, "field 'browserView'", BrowserView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.ac_webview_dialog_close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewDialogActivity target = this.target;
    // target is cleared first, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browserView = null;
    target.close = null;
  }
}
