/*
 * Resets the password with an SMS code sent to the logged-in user's phone. initData fills the
 * phone field from stored login info, locks it, and creates the UserModel that both actions use,
 * so it must run before any click. The countdown button first shows a verification dialog; only
 * after that dialog passes does it request a code, and it starts the countdown on success. The
 * confirm button checks every field and sends the phone number with MD5 digests of the code and
 * the new password. On success it sets RESULT_OK and finishes, which lets the old-password screen
 * that launched it close too.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.jalvazo.skateboardboy.view.VerifyDialog;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.util.Utils;
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;
import com.xw.view.CountdownButton;

import java.util.HashMap;

public class ModifyPwdBySmsActivity extends MyActivity {
    @BindView(R.id.btn_confirm)
    BGButton btnConfirm;
    @BindView(R.id.countdownBtn)
    CountdownButton countdownBtn;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R.id.et_new_pwd_confirm)
    ClearEditText etNewPwdConfirm;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    ClearEditText etSmsCode;
    /**
     * Replaced by a new dialog each time getCode runs.
     */
    private VerifyDialog mVerifyDialog;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Created once in initData and reused by both getCode and submit; it is null until then.
     */
    UserModel userModel;

    @OnClick({R.id.countdownBtn, R.id.btn_confirm})
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.countdownBtn:
                getCode();
                break;
        }
    }

    private void getCode() {
        // The field is disabled but still holds the number initData set, so it is read here as
        // usual.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        // Only a minimum length is checked: 10 characters are rejected, while 11 or 12 pass.
        if (phone.length() < 11) {
            ToastUtils.s(this, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
            return;
        }
        // The SMS code is only requested after the verification dialog is passed
        mVerifyDialog = new VerifyDialog(() -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("sendType", 3);
            userModel.getCode(this, map, bindToLifecycle(), new ObserverResponseListener() {
                @Override
                public void onNext(Object o) {
                    // The countdown begins only after the server accepts the request; on error
                    // only a toast appears.
                    countdownBtn.start();
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.s(ModifyPwdBySmsActivity.this, message);
                }

                @Override
                public void onComplete() {
                }
            });
        });
        // The dialog is shown through the support fragment manager under the tag "verify_dialog".
        mVerifyDialog.show(getSupportFragmentManager(), "verify_dialog");
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etNewPwdConfirm.getText().toString().trim();
        // Checks run in order (phone, phone length, code, new password, confirm, match) and stop
        // at the first failure with a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(this, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.s(this, etSmsCode.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.s(this, etNewPwd.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.s(this, etNewPwdConfirm.getHint().toString());
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.s(this,
                    "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The SMS code is sent as an MD5 digest under "codeSecret", not as typed.
        map.put("codeSecret", Utils.getMD5Str(smsCode));
        map.put("setPwd", Utils.getMD5Str(newPwd));
        // Passing "code" as the first argument, instead of the "oldPwd" the other screen passes,
        // sends the request with the SMS code in place of an old password.
        userModel.updatePwd("code", this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(ModifyPwdBySmsActivity.this, "\u4fee\u6539\u6210\u529f");
                // The result is set before finish so the launching screen's onActivityResult sees
                // RESULT_OK for request 1000 and closes too.
                ModifyPwdBySmsActivity.this.setResult(RESULT_OK);
                ModifyPwdBySmsActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.s(ModifyPwdBySmsActivity.this, message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd_by_sms;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void initData() {
        // Assumes login info was stored under "login_info"; the cast and getPhone rely on that
        // entry being present.
        LoginBean bean = (LoginBean) Hawk.get("login_info");
        etPhone.setText(bean.getPhone());
        // Disabling the field keeps the reset tied to the logged-in account's number.
        etPhone.setEnabled(false);
        userModel = new UserModel<>();
    }
}
