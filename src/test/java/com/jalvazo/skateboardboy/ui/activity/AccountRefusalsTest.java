/*
 * Drives LoginActivity, RegisterActivity and ModifyPwdActivity against the shared app server and
 * checks the toast each refusal shows. Where a login is attempted, it also checks that no token is
 * saved in Hawk. Local checks (phone length, the agreement box, matching new passwords) and server
 * refusals (wrong password, wrong SMS code, a registered phone, a wrong old password) are all
 * asserted through tapAndExpect. The password test ends by showing that the new password was never
 * accepted, because a login with it is still refused.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.passQuiz;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.ui.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens refuse bad input with their own messages and the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRefusalsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /** Taps view and waits for the toast it should show (ToastUtils drops one within 1.5 s of the last). */
    static void tapAndExpect(Activity activity, int view, String toast) throws Exception {
        Thread.sleep(500);
        afterSingleClickWindow();
        // Resetting before the tap means getTextOfLatestToast only sees toasts from this tap, so
        // an identical earlier toast cannot satisfy the wait.
        ShadowToast.reset();
        activity.findViewById(view).performClick();
        waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A password login through LoginActivity that the server refuses. */
    static void loginIsRefused(String phone, String password) throws Exception {
        // A fresh LoginActivity keeps earlier typing out, and the agreement box is ticked so that
        // only the server's check can refuse.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd_or_code, password);
        ((CheckBox) login.findViewById(R.id.agree_protocol_v)).setChecked(true);
        tapAndExpect(login, R.id.btn_login, "手机号或密码错误");
        // The refused login must not leave a token behind in Hawk.
        assertFalse(Hawk.contains("token"));
    }

    @Test
    public void passwordLoginRefusesAShortPhoneAnUntickedAgreementAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the length check before the agreement is looked at; the password is
        // filled so the phone is the only local fault.
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_pwd_or_code, "skate123");
        tapAndExpect(login, R.id.btn_login, "请输入11位手机号码");

        // With eleven digits and the box still unticked, the agreement check is the one that
        // fires.
        type(login, R.id.et_phone, "13800000001");
        tapAndExpect(login, R.id.btn_login, "请阅读并同意《隐私条款》");

        // A valid phone with a password one character off reaches the server and is refused there.
        loginIsRefused("13800000001", "skate124");
    }

    @Test
    public void smsLoginRefusesAWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        afterSingleClickWindow();
        // tv_type switches the screen to code login, so et_pwd_or_code then takes the SMS code
        // sent after the countdown button.
        login.findViewById(R.id.tv_type).performClick();
        type(login, R.id.et_phone, "13800000001");
        afterSingleClickWindow();
        login.findViewById(R.id.countdownBtn).performClick();
        passQuiz(login);
        waitFor("the SMS code", () -> server.lastSmsCode("13800000001") != null);
        String sent = server.lastSmsCode("13800000001");

        // Only the first digit changes, so the code keeps its length but is wrong: "123456"
        // becomes "223456", and any other first digit becomes "1".
        type(login, R.id.et_pwd_or_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        ((CheckBox) login.findViewById(R.id.agree_protocol_v)).setChecked(true);
        tapAndExpect(login, R.id.btn_login, "验证码错误");
        assertFalse(Hawk.contains("token"));
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800000002");
        afterSingleClickWindow();
        ShadowToast.reset();
        register.findViewById(R.id.countdownBtn).performClick();
        passQuiz(register);

        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes before any code is recorded for the registered phone.
        assertEquals(null, server.lastSmsCode("13800000002"));
    }

    @Test
    public void changingThePasswordRefusesMismatchedNewOnesAndAWrongOldOne() throws Exception {
        // Logging in first saves the token that ModifyPwdActivity's request needs.
        AppTestSupport.login("13800000001", "skate123");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_old_pwd, "skate123");
        type(modify, R.id.et_new_pwd, "ollie2024");
        // The confirmation differs from the new password, so the screen refuses it locally before
        // any request.
        type(modify, R.id.et_new_pwd_confirm, "ollie2025");
        tapAndExpect(modify, R.id.btn_confirm, "两次输入新密码不一致，请重新输入");

        // Now the two new passwords match and only the old one is wrong, so the refusal comes from
        // the server.
        type(modify, R.id.et_old_pwd, "skate999");
        type(modify, R.id.et_new_pwd_confirm, "ollie2024");
        tapAndExpect(modify, R.id.btn_confirm, "原密码错误");

        // Removing the token lets loginIsRefused's Hawk check prove that the login with the
        // would-be new password saved nothing.
        Hawk.delete("token");
        loginIsRefused("13800000001", "ollie2024");
    }
}
