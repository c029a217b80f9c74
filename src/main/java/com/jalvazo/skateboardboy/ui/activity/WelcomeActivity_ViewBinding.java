/*
 * Binds WelcomeActivity's countdown button and loading image from the layout into its fields, and
 * nulls them on unbind; no listeners are set here, as WelcomeActivity wires the button itself.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.xw.view.CountdownButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Searches the whole window from its decor view, so the content view must be set first.
   */
  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.countdownButton = Utils.findRequiredViewAsType(source, R.id.ac_launcher_jump, "field 'countdownButton'", CountdownButton.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.ac_launcher_loading, "field 'mLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Because target is nulled just below, a repeated unbind() throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownButton = null;
    target.mLoading = null;
  }
}
