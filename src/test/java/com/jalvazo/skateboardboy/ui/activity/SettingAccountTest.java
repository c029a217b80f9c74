/*
 * Robolectric tests of account changes from the settings screen against the in-process AppServer:
 * changing the password by old password or by SMS code, logging out, and cancelling the account.
 * Each test logs in through AppTestSupport, acts on the screens, then checks the device's Hawk
 * storage, the server's store or a fresh login. Login checks reuse helpers from
 * AccountRefusalsTest and LoginTest, and confirm uses tips to find the confirm dialog by its
 * "progress" tag.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.passQuiz;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.ui.activity.AccountRefusalsTest.loginIsRefused;
import static com.jalvazo.skateboardboy.ui.activity.AccountRefusalsTest.tapAndExpect;
import static com.jalvazo.skateboardboy.ui.activity.LoginTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the settings screen: change the password (old password or SMS), log out, and
 * cancel the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountTest {

    /**
     * Used to read the SMS code the server sent and for the store checks.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        Hawk.put("agreement", true);
    }

    /** Taps view on the settings screen and confirms the dialog it opens. */
    private static void confirm(SettingActivity setting, int view) throws Exception {
        afterSingleClickWindow();
        setting.findViewById(view).performClick();
        // The dialog appears after the tap, so it is polled for until tips finds it.
        waitFor("the confirm dialog", () -> tips(setting) != null);
        tips(setting).findViewById(R.id.dialog_end_seal_sure).performClick();
    }

    /**
     * Returns null while no fragment has the tag, which the wait in confirm relies on.
     */
    private static Dialog tips(SettingActivity setting) {
        DialogFragment f = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("progress");
        return f == null ? null : f.getDialog();
    }

    @Test
    public void theNewPasswordWorksAtTheNextLoginAndTheOldOneNoLonger() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        afterSingleClickWindow();
        setting.findViewById(R.id.tv_update_pwd).performClick();
        ModifyPwdActivity modify = startNext(setting, ModifyPwdActivity.class);
        type(modify, R.id.et_old_pwd, "skate123");
        type(modify, R.id.et_new_pwd, "ollie2024");
        type(modify, R.id.et_new_pwd_confirm, "ollie2024");

        tapAndExpect(modify, R.id.btn_confirm, "修改成功");

        assertTrue(modify.isFinishing());
        // Drops the stored token so the logins that follow start logged out; the old password must
        // now fail and the new one work.
        Hawk.delete("token");
        loginIsRefused("13800000001", "skate123");
        AppTestSupport.login("13800000001", "ollie2024");
    }

    @Test
    public void thePasswordCanBeResetWithAnSmsCode() throws Exception {
        AppTestSupport.login("13800000003", "ollie789");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        afterSingleClickWindow();
        modify.findViewById(R.id.tv_sms_modify).performClick();
        ModifyPwdBySmsActivity sms = startNext(modify, ModifyPwdBySmsActivity.class);
        afterSingleClickWindow();
        sms.findViewById(R.id.countdownBtn).performClick();
        passQuiz(sms);
        // The server records the SMS code it sends for the phone, which the test reads back and
        // types.
        waitFor("the SMS code", () -> server.lastSmsCode("13800000003") != null);
        type(sms, R.id.et_sms_code, server.lastSmsCode("13800000003"));
        type(sms, R.id.et_new_pwd, "heelflip1");
        type(sms, R.id.et_new_pwd_confirm, "heelflip1");

        tapAndExpect(sms, R.id.btn_confirm, "修改成功");

        assertTrue(sms.isFinishing());
        Hawk.delete("token");
        AppTestSupport.login("13800000003", "heelflip1");
    }

    @Test
    public void loggingOutEndsTheSessionAndTheMineTabAsksForLoginAgain() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        // Kept to check afterwards that the server no longer maps it to a user.
        String token = Hawk.get("token");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        // tab_5 opens the mine tab, whose fragment holds the settings row.
        home.findViewById(R.id.tab_5).performClick();
        afterSingleClickWindow();
        home.mineFragment.getView().findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = startNext(home, SettingActivity.class);

        confirm(setting, R.id.btn_logout);

        // Waits until the token is gone from Hawk before checking the server.
        waitFor("the logout", () -> !Hawk.contains("token"));
        synchronized (server.store()) {
            assertNull(server.store().userByToken(token));
        }
        // The saved login info is cleared as well.
        assertFalse(Hawk.contains("login_info"));
        // Logging out opens a new home screen; its mine tab now leads to the login screen.
        HomeActivity again = startNext(setting, HomeActivity.class);
        afterSingleClickWindow();
        again.findViewById(R.id.tab_5).performClick();
        startNext(again, LoginActivity.class);
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        confirm(setting, R.id.tv_cancellation);

        waitFor("the cancellation", () -> !Hawk.contains("token"));
        synchronized (server.store()) {
            // The cancelled user is gone from the store, and logging in with the same password is
            // refused.
            assertNull(server.store().userByPhone("13800000004"));
        }
        startNext(setting, HomeActivity.class);
        loginIsRefused("13800000004", "grind000");
    }
}
