/*
 * Signs a user in with a phone number and either a password or an SMS verification code; the
 * tv_type link switches between the two modes. Input is checked locally and then handed to the
 * presenter, whose callbacks loginResult and getCodeResult drive what happens next. On success the
 * profile is saved in Hawk, given to the Unicorn customer-service SDK and to the push alias
 * helper, and announced over RxBus and EventBus, and the activity finishes with result -1.
 * Registration opens with request code 1000, and a -1 result from it closes this screen too.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.annotation.SingleClick;
import com.jalvazo.skateboardboy.base.ConstData;
import com.jalvazo.skateboardboy.base.MyActivity;
import com.jalvazo.skateboardboy.bean.EventBusEntry;
import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.push.TagAliasOperatorHelper;
import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.jalvazo.skateboardboy.ui.contract.LoginContract;
import com.jalvazo.skateboardboy.ui.presenter.LoginPresenter;
import com.jalvazo.skateboardboy.view.VerifyDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.xw.rxbus.RxBus;
import com.xw.util.GlideUtil;
import com.xw.util.Utils;
import com.xw.view.ClearEditText;
import com.xw.view.CountdownButton;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MyActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.et_phone)ClearEditText etPhone;
    @BindView(R.id.et_pwd_or_code)ClearEditText etPwdOrCode;

    @BindView(R.id.countdownBtn) CountdownButton countdownBtn;

    @BindView(R.id.ll_get_code)LinearLayout llGetCode;

    @BindView(R.id.tv_type)TextView tvType;

    @BindView(R.id.login_title)ImageView mTitle;

    @BindView(R.id.agree_protocol)ImageView mAgree;
    @BindView(R.id.agree_protocol_v)CheckBox mCheckBox;


    /**
     * Mode flag: true means password login. tv_type flips it, and login() uses it to pick both the
     * flag it sends and the key the hashed secret goes under.
     */
    boolean isPwdLogin = true;
    /**
     * Holds the verification dialog; the code request is sent from this dialog's callback, not
     * straight from the button tap.
     */
    private VerifyDialog mVerifyDialog;

    @Override
    protected boolean useRxBus() {
        return true;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected LoginContract.View createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isStatusBarEnabled() {

        return true;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. EventBus rejects registering a class that has
        // no @Subscribe method, and onMessageEvent is what meets that rule.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        //判断是否存在头像
        String head = Hawk.get("head",null);
        Log.e("<<<<<","<<>>"+head);
        // "head" is written by loginResult, so the avatar only shows once a user has logged in
        // before. The stored value is a relative path, so it is joined to the saved "file_prefix",
        // or to Api.FILE_URL when no prefix has been stored.
        if(!TextUtils.isEmpty(head)){
            String filePrefix = Hawk.get("file_prefix",Api.FILE_URL);

            GlideUtil.loadCircle(filePrefix + head, mTitle);
        }
    }

    @SingleClick
    @OnClick({R.id.tv_to_register, R.id.iv_back, R.id.tv_type, R.id.countdownBtn, R.id.tv_agreement, R.id.btn_login, R.id.agree_protocol,R.id.protocol_click_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回按钮
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.countdownBtn:
                getCode();
                break;
            case R.id.tv_to_register:
                // Request code 1000 is the value onActivityResult checks for to know registration
                // has returned.
                startActivityForResult(RegisterActivity.class, 1000);
                break;
            case R.id.tv_type:
                // The field is cleared on every switch so that a typed password is never sent as a
                // code, and a code is never sent as a password.
                etPwdOrCode.setText("");
                if (isPwdLogin) {
                    isPwdLogin = false;
                    llGetCode.setVisibility(View.VISIBLE);
                    tvType.setText("密码登录");
                    etPwdOrCode.setHint("请输入验证码");
                    // Code mode shows a numeric keyboard.
                    etPwdOrCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    isPwdLogin = true;
                    llGetCode.setVisibility(View.GONE);
                    tvType.setText("验证码登录");
                    etPwdOrCode.setHint("请输入密码");
                    // Masking needs the text class combined with the password variation; the
                    // variation flag alone does not set the class.
                    etPwdOrCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;

            case R.id.tv_agreement:{
                Bundle bundle = new Bundle();
                // BrowserActivity reads the page address from the "url" extra.
                bundle.putString("url",Api.baseUrl+"/app/html/yinsi.html");
                startActivity(BrowserActivity.class, bundle);
            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a successful registration closes this screen, and it
        // passes OK on to whoever opened login.
        if (-1 == resultCode) {
            if (requestCode == 1000) {
                setResult(-1);
                finish();
            }
        }
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        // Only numbers shorter than 11 characters are rejected: "1380013800" (10 characters) is
        // stopped here, while a 12-character entry passes.
        if (phone.length() < 11) {
            ToastUtils.s(this, "请输入11位手机号码");
            return;
        }

        // The lambda keeps the phone number as it was when the button was tapped; the dialog runs
        // it when it decides to go on. sendType 2 is sent as given.
        mVerifyDialog = new VerifyDialog(() -> {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("sendType", 2);
            getPresenter().getCode(paramsMap);
        });
        mVerifyDialog.show(getSupportFragmentManager(), "verify_dialog");


    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String pwdOrCode = etPwdOrCode.getText().toString().trim();
        // Checks run in order (phone empty, phone length, secret empty, agreement box) and the
        // first one that fails shows its toast and returns. An empty field's toast reuses the
        // field's own hint.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.s(this, etPhone.getHint().toString());
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.s(this, "请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(pwdOrCode)) {
            ToastUtils.s(this, etPwdOrCode.getHint().toString());
            return;
        }
        if(!mCheckBox.isChecked()){
            ToastUtils.s(this, "请阅读并同意《隐私条款》");
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("isPwdLogin", isPwdLogin);
        // The secret is hashed with Utils.getMD5Str in both modes. For example, in code mode the
        // map becomes phone, isPwdLogin=false and codeSecret=<hash of the code>, with no
        // loginSecret key.
        paramsMap.put(isPwdLogin ? "loginSecret" : "codeSecret", Utils.getMD5Str(pwdOrCode));
        getPresenter().login(paramsMap);
    }

    @Override
    public void loginResult(LoginBean bean) {

        // These Hawk keys are read elsewhere; "head" is the one initData reads the next time this
        // screen opens.
        Hawk.put("token", bean.getToken());
        Hawk.put("agree",true);
        Hawk.put("self_id", bean.getId());
        Hawk.put("nickname", bean.getNickName());
        Hawk.put("head", bean.getHeadPortrait());
        // The ternary turns a null user type into 0, and otherwise unboxes the value.
        Hawk.put("user_type", bean.getUserType() == null ? 0 :bean.getUserType());
        Hawk.put("login_info", bean);
        setServiceInfo(bean);
        // The push alias is the user id written as a string.
        loginJPush(""+bean.getId());//极光推送
        // Any RxBus subscribers receive the integer 101. setResult runs before finish so the
        // caller gets OK.
        RxBus.getDefault().post(101);
        setResult(-1);
        // The LOGIN_JUMP event carries the new token to EventBus subscribers.
        EventBus.getDefault().post(new EventBusEntry(ConstData.LOGIN_JUMP,bean.getToken()));
        finish();
    }

    //极光推送注册
    private void loginJPush(String alias){
        //极光推送
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_SET);
        tagAliasBean.setAlias(alias);
        tagAliasBean.setAliasAction(true);
        // ConstData.SET_ALIAS is passed to the helper together with the ACTION_SET bean built
        // above.
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), ConstData.SET_ALIAS, tagAliasBean);
    }
    @Override
    public void getCodeResult(String obj) {
        // The countdown starts only once the presenter reports the code request succeeded, so
        // after a failure the button can still be tapped.
        countdownBtn.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntry tag) {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Ties the presenter's Rx streams to this activity's lifecycle, so they stop when the
        // lifecycle ends.
        return bindToLifecycle();
    }

    /**
     * Builds the customer-service profile. Its data field is a JSON array of key entries:
     * real_name set to the nickname, mobile_phone marked hidden with no value, and avatar set to
     * Api.FILE_URL plus the head path. Unlike initData, the avatar here ignores any stored
     * "file_prefix".
     */
    private void setServiceInfo(LoginBean loginInfo) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = loginInfo.getId()+"";
        List<Map<String,Object>> list = new ArrayList<>();
        Map<String,Object> map_1 = new HashMap<>();
        map_1.put("key","real_name");
        map_1.put("value",loginInfo.getNickName());
        list.add(map_1);

        Map<String,Object> map_2 = new HashMap<>();
        map_2.put("key","mobile_phone");
        map_2.put("hidden",true);
        list.add(map_2);

        Map<String,Object> map_3 = new HashMap<>();
        map_3.put("key","avatar");
        map_3.put("value",Api.FILE_URL+loginInfo.getHeadPortrait());
        list.add(map_3);

        userInfo.data = new Gson().toJson(list);
        Log.e("<<<<<<<<<<<<", "<userInfo>" + new Gson().toJson(userInfo));
        // The outcome is only logged. loginResult does not wait for it, so login finishes whether
        // or not this call succeeds.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.e("<<<<<设置成功<<<", "<onSuccess>" );
            }

            @Override
            public void onFailed(int code) {
                Log.e("<<<<<设置失败<<<", "<onFailed>" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("<<<<<设置异常<<<", "<onSuccess>" );
            }
        });
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered before the base class runs its own teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
