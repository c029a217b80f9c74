/*
 * Binds PartnerActivity's title bar, five form fields and banner by id, and routes taps on the
 * submit view to onViewClicked. A missing or mistyped view makes construction throw. unbind clears
 * the activity's fields, detaches the submit listener, and can run only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.youth.banner.Banner;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  /**
   * Kept here because the activity holds no field for the submit view, yet unbind must detach its
   * listener.
   */
  private View submitView;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.cName = Utils.findRequiredViewAsType(source, R.id.c_name, "field 'cName'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // Debounced, so a quick double tap yields one onViewClicked call; the activity's own
    // SingleClick annotation sits on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cName = null;
    target.mName = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mContent = null;
    target.mBanner = null;

    // Removing the listener drops its reference to target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
