/*
 * Wires LoginActivity's view fields and click handler to the inflated layout. Each view is looked
 * up by id under a root view, then cast and stored on the activity, and eight views send their
 * clicks to target.onClick through debouncing listeners. Each clickable view is also kept here so
 * that unbind can detach its listener. Unbinding clears every activity field and listener, and it
 * may happen only once.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.xw.view.ClearEditText;
import com.xw.view.CountdownButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the "already unbound" marker.
   */
  private LoginActivity target;

  private View countdownBtnView;

  private View tvTypeView;

  private View agreeProtocolView;

  private View ivBackView;

  private View tvToRegisterView;

  private View btnLoginView;

  private View tvAgreementView;

  private View protocolClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type; the quoted description goes
    // into the error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwdOrCode = Utils.findRequiredViewAsType(source, R.id.et_pwd_or_code, "field 'etPwdOrCode'", ClearEditText.class);
    // Views that are both a field and a click target are looked up once as a View and then cast,
    // so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.countdownBtn, "field 'countdownBtn' and method 'onClick'");
    target.countdownBtn = Utils.castView(view, R.id.countdownBtn, "field 'countdownBtn'", CountdownButton.class);
    countdownBtnView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking,
    // which stops double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'mTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.agree_protocol, "field 'mAgree' and method 'onClick'");
    target.mAgree = Utils.castView(view, R.id.agree_protocol, "field 'mAgree'", ImageView.class);
    agreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_protocol_v, "field 'mCheckBox'", CheckBox.class);
    // The back button has no field; only its view is kept here, so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_register, "method 'onClick'");
    tvToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // protocol_click_view is handled the same way: it has a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.protocol_click_view, "method 'onClick'");
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.etPhone = null;
    target.etPwdOrCode = null;
    target.countdownBtn = null;
    target.llGetCode = null;
    target.tvType = null;
    target.mTitle = null;
    target.mAgree = null;
    target.mCheckBox = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    countdownBtnView.setOnClickListener(null);
    countdownBtnView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    agreeProtocolView.setOnClickListener(null);
    agreeProtocolView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvToRegisterView.setOnClickListener(null);
    tvToRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
  }
}
