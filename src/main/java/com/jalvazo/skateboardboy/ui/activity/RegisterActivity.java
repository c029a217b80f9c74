/*
 * Checks the form fields on the device and sends request maps to RegisterPresenter. It acts on the
 * presenter's callbacks through the RegisterContract.View methods. An SMS code is requested only
 * from VerifyDialog's success callback, and the countdown starts only when getCodeResult comes
 * back. register() stops at the first failing check with a single toast. registerResult stores the
 * login keys in Hawk, sets the push alias, posts the login events and finishes with RESULT_OK.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.push.TagAliasOperatorHelper;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.contract.RegisterContract;
import com.jalvazo.skateboardboy.ui.presenter.RegisterPresenter;
import com.jalvazo.skateboardboy.view.VerifyDialog;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.xw.rxbus.RxBus;
import com.xw.util.Utils;
import com.xw.view.ClearEditText;
import com.xw.view.CountdownButton;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-up with phone, SMS code (sendType 1, after the picture quiz) and password. A successful
 * registration logs the new member in the way LoginActivity does and ends with RESULT_OK, on
 * which LoginActivity (request 1000) closes as well.
 */
public class RegisterActivity extends MyActivity<RegisterContract.View, RegisterContract.Presenter> implements RegisterContract.View, View.OnClickListener {
    /**
     * These package-level fields are filled by findViewById in initView, not by a binding class.
     */
    TitleBar titleBar;
    ClearEditText etPhone;
    ClearEditText etCode;
    ClearEditText etPwd;
    ClearEditText etPwdConfirm;
    CountdownButton countdownBtn;
    CheckBox cbAgree;

    /**
     * A new dialog is built on every code request, so its callback always captures the phone
     * number typed at that moment.
     */
    private VerifyDialog mVerifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected RegisterContract.View createView() {
        return this;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_sms_code);
        etPwd = findViewById(R.id.et_pwd);
        etPwdConfirm = findViewById(R.id.et_pwd_confirm);
        countdownBtn = findViewById(R.id.countdownBtn);
        cbAgree = findViewById(R.id.agree_protocol_v);
        titleBar.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        // The countdown button is also the "get code" button; its taps reach getCode through
        // onClick.
        countdownBtn.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.countdownBtn:
                getCode();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_agreement: {
                Bundle bundle = new Bundle();
                // The agreement page is a web page opened from the API base URL in
                // BrowserActivity.
                bundle.putString("url", Api.baseUrl + "/app/html/yinsi.html");
                startActivity(BrowserActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * An empty phone number shows the field's hint as the message. Under 11 characters is
     * rejected; longer input is not rejected by this check.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(this, "请输入11位手机号码");
            return;
        }
        // The SMS code is only asked for once the picture quiz is passed.
        mVerifyDialog = new VerifyDialog(() -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("sendType", 1);
            getPresenter().getCode(map);
        });
        mVerifyDialog.show(getSupportFragmentManager(), "verify_dialog");
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. For example, an empty
     * code with a 5-character password reports the missing code, not the password length.
     */
    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(this, "请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.s(this, etCode.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.s(this, etPwd.getHint().toString());
            return;
        }
        // Length is counted after trimming, so "  12345  " counts as 5 characters and is rejected.
        if (pwd.length() < 6) {
            ToastUtils.s(this, "密码至少6位");
            return;
        }
        // The confirmation is trimmed too, so "abcdef" and "abcdef " count as the same.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.s(this, "两次密码输入不一致，请重新输入");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.s(this, "请阅读并同意《隐私条款》");
            return;
        }
        // Code and password travel as MD5 hex, like the login and password screens send them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("codeSecret", Utils.getMD5Str(code));
        map.put("loginSecret", Utils.getMD5Str(pwd));
        getPresenter().register(map);
    }

    @Override
    public void getCodeResult() {
        countdownBtn.start();
    }

    @Override
    public void registerResult(LoginBean bean) {
        // Logged in from here on, with the same keys LoginActivity stores.
        Hawk.put("token", bean.getToken());
        Hawk.put("agree", true);
        Hawk.put("self_id", bean.getId());
        Hawk.put("nickname", bean.getNickName());
        Hawk.put("head", bean.getHeadPortrait());
        // A missing user type is stored as 0, so readers of "user_type" always get a number.
        Hawk.put("user_type", bean.getUserType() == null ? 0 : bean.getUserType());
        Hawk.put("login_info", bean);
        // The push alias is the member id written as a string.
        loginJPush("" + bean.getId());
        // Two buses are notified: RxBus gets the bare value 101, and EventBus gets LOGIN_JUMP with
        // the new token.
        RxBus.getDefault().post(101);
        EventBus.getDefault().post(new EventBusEntry(ConstData.LOGIN_JUMP, bean.getToken()));
        ToastUtils.s(this, "注册成功");
        // RESULT_OK is what the calling screen waits for to close itself as well.
        setResult(RESULT_OK);
        finish();
    }

    private void loginJPush(String alias) {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // ACTION_SET with setAliasAction(true) asks the helper to set this alias;
        // ConstData.SET_ALIAS goes along as the operation's sequence value.
        tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);
        tagAliasBean.setAlias(alias);
        tagAliasBean.setAliasAction(true);
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), ConstData.SET_ALIAS, tagAliasBean);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.s(this, msg);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
