/*
 * Changes the password of a user who knows the old one. The confirm button runs update, which
 * checks the three fields locally and then sends MD5 digests of the old and new passwords through
 * UserModel.updatePwd. A text link opens the SMS reset screen for a result, and when that screen
 * returns RESULT_OK this one closes as well. Views are assigned through binding annotations, so
 * the bound fields must stay non-private for the binding class to set them.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.BasePresenter;
import com.jalvazo.skateboardboy.base.BaseView;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.UserModel;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.xw.util.Utils;
import com.xw.view.BGButton;
import com.xw.view.ClearEditText;

import java.util.HashMap;

public class ModifyPwdActivity extends MyActivity {
    @BindView(R.id.btn_confirm)
    BGButton btnConfirm;
    @BindView(R.id.et_new_pwd)
    ClearEditText etNewPwd;
    @BindView(R.id.et_new_pwd_confirm)
    ClearEditText etNewPwdConfirm;
    @BindView(R.id.et_old_pwd)
    ClearEditText etOldPwd;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_sms_modify)
    TextView tvSmsModify;
    UserModel userModel;

    @OnClick({R.id.tv_sms_modify, R.id.btn_confirm})
    @SingleClick
    public void onClick(View v) {
        // The view id selects one of the two actions; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btn_confirm:
                update();
                break;
            case R.id.tv_sms_modify:
                // Request code 1000: closes this screen once the SMS reset succeeds
                startActivityForResult(ModifyPwdBySmsActivity.class, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so backing out of the SMS screen leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    private void update() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etNewPwdConfirm.getText().toString().trim();
        // Checks run in order (old, new, confirm) and stop at the first empty field, showing that
        // field's own hint text as the toast.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.s(this, etOldPwd.getHint().toString());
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
        // The comparison is made after trimming, so "abc " and "abc" count as equal.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.s(this,
                    "\u4e24\u6b21\u8f93\u5165\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        // A new model is created for each submission.
        userModel = new UserModel<>();
        HashMap<String, Object> map = new HashMap<>();
        // Only MD5 digests of the passwords go into the request map, never the plain text.
        map.put("oldPwd", Utils.getMD5Str(oldPwd));
        map.put("setPwd", Utils.getMD5Str(newPwd));
        // The first argument differs from the "code" value the SMS screen passes, and
        // bindToLifecycle ties the request to this activity's lifecycle.
        userModel.updatePwd("oldPwd", this, map, bindToLifecycle(), new ObserverResponseListener() {
            @Override
            public void onNext(Object o) {
                ToastUtils.s(ModifyPwdActivity.this, "\u4fee\u6539\u6210\u529f");
                ModifyPwdActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                // The server's message is shown unchanged and the fields keep their input, so the
                // user can correct it and retry.
                ToastUtils.s(ModifyPwdActivity.this, message);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; requests go straight through UserModel.
        return null;
    }

    @Override
    protected BaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initView() {
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void initData() {

    }
}
