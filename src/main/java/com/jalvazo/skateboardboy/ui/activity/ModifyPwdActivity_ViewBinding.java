/*
 * Assigns ModifyPwdActivity's six annotated view fields from its layout and forwards clicks on the
 * SMS link and the confirm button to its onClick, with both listeners debounced. The two clickable
 * views are also kept here so unbind can detach their listeners. unbind nulls every field and
 * throws if it is called a second time.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View tvSmsModifyView;

  private View btnConfirmView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity activity) {
    // Lookups start at the window's decor view, so the activity's content view must be set before
    // this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", ClearEditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", ClearEditText.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'etNewPwdConfirm'", ClearEditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_sms_modify, "field 'tvSmsModify' and method 'onClick'");
    target.tvSmsModify = Utils.castView(view, R.id.tv_sms_modify, "field 'tvSmsModify'", TextView.class);
    tvSmsModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ModifyPwdActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdConfirm = null;
    target.tvSmsModify = null;
    target.btnConfirm = null;

    // Clearing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvSmsModifyView.setOnClickListener(null);
    tvSmsModifyView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
