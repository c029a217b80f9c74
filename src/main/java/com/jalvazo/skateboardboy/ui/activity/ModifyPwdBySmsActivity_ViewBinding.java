/*
 * Binds the views of ModifyPwdBySmsActivity's layout into its fields and sends clicks on the
 * countdown button and the confirm button to the activity's onClick. The constructor has to run
 * after the layout is set, so every required id can be found from the source view. unbind reverses
 * the work once: it nulls the activity's view fields and detaches both listeners, and a second
 * call throws.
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
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;
import com.xw.view.CountdownButton;

public class ModifyPwdBySmsActivity_ViewBinding implements Unbinder {
  private ModifyPwdBySmsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's countdownBtn field.
   */
  private View countdownBtnView;

  private View btnConfirmView;

  @UiThread
  public ModifyPwdBySmsActivity_ViewBinding(ModifyPwdBySmsActivity target) {
    // The one-argument form searches from the window's decor view, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdBySmsActivity_ViewBinding(final ModifyPwdBySmsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", ClearEditText.class);
    // The description names both the field and the handler, so an exception for a missing view
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.countdownBtn, "field 'countdownBtn' and method 'onClick'");
    target.countdownBtn = Utils.castView(view, R.id.countdownBtn, "field 'countdownBtn'", CountdownButton.class);
    countdownBtnView = view;
    // Both listeners pass the clicked view to the same onClick, so the activity can tell the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", ClearEditText.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'etNewPwdConfirm'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BGButton.class);
    btnConfirmView = view;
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
    ModifyPwdBySmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.countdownBtn = null;
    target.etNewPwd = null;
    target.etNewPwdConfirm = null;
    target.btnConfirm = null;

    countdownBtnView.setOnClickListener(null);
    countdownBtnView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
