/*
 * Exercises sign-in flows end to end: each test drives real activities in Robolectric and types
 * into their fields with type. A token appearing in Hawk is taken as the sign that the request
 * completed. Server-side effects are checked by reading the test server's Store under its monitor.
 * afterSingleClickWindow comes before taps that would otherwise be dropped as repeats. The last
 * test logs a member in through AppTestSupport while HomeActivity is open, then looks for the
 * prompt dialog that this screen shows.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.passQuiz;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.Unicorn;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Password login, SMS login, registering, and the welcome prompt after a first login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Puts agreement=true into Hawk before each test, so every test starts with that flag
        // already set.
        Hawk.put("agreement", true);
    }

    /**
     * Replaces the whole text of the view with the given id; a view that is not an EditText fails
     * the cast.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens HomeActivity and taps the fifth tab while logged out, which starts LoginActivity (see
     * LaunchTest); the home screen is returned so the test can later go back to the Mine tab.
     */
    private HomeActivity homeToLogin() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        return home;
    }

    @Test
    public void passwordLoginStartsTheSessionAndOpensTheMineTab() throws Exception {
        HomeActivity home = homeToLogin();
        LoginActivity login = startNext(home, LoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd_or_code, "skate123");
        ((CheckBox) login.findViewById(R.id.agree_protocol_v)).setChecked(true);
        afterSingleClickWindow();

        // The agreement box is checked first and the single-click window waited out, so the tap on
        // btn_login is neither refused nor dropped.
        login.findViewById(R.id.btn_login).performClick();

        waitFor("the login", () -> Hawk.contains("token"));
        assertTrue(login.isFinishing());
        // The store is read under its monitor so the lookup does not interleave with other code
        // that synchronizes on it; the token saved in Hawk must map to member 1, the owner of
        // phone 13800000001.
        synchronized (server.store()) {
            assertEquals(1, server.store().userByToken(Hawk.get("token")).id);
        }
        assertEquals(1, (int) Hawk.get("self_id"));
        assertEquals("滑板仔阿杰", Hawk.get("nickname"));
        // Logging in also sets the push alias and the Unicorn user id to the member id as text,
        // "1".
        assertEquals("1", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        assertEquals("1", Unicorn.getUserInfo().userId);

        afterSingleClickWindow();
        home.findViewById(R.id.tab_5).performClick();
        // Now that a token exists, the same tap switches the pager to page 4 instead of opening
        // login.
        assertEquals(4, home.viewpager.getCurrentItem());
        waitFor("the member's name on the Mine tab", () -> texts(home.mineFragment.getView()).contains("滑板仔阿杰"));
    }

    @Test
    public void smsLoginUsesTheCodeTheServerSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        afterSingleClickWindow();
        // tv_type switches the screen to SMS login, after which et_pwd_or_code takes the code
        // instead of a password.
        login.findViewById(R.id.tv_type).performClick();
        type(login, R.id.et_phone, "13800000003");
        afterSingleClickWindow();
        login.findViewById(R.id.countdownBtn).performClick();
        passQuiz(login);
        waitFor("the SMS code", () -> server.lastSmsCode("13800000003") != null);

        // The code is read back from the server's record for this phone, so the test never needs
        // to know how codes are made.
        type(login, R.id.et_pwd_or_code, server.lastSmsCode("13800000003"));
        ((CheckBox) login.findViewById(R.id.agree_protocol_v)).setChecked(true);
        afterSingleClickWindow();
        login.findViewById(R.id.btn_login).performClick();

        waitFor("the login", () -> Hawk.contains("token"));
        // Phone 13800000003 belongs to member 3 in the seeded store.
        assertEquals(3, (int) Hawk.get("self_id"));
    }

    @Test
    public void registeringCreatesTheMemberWhoCanThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        afterSingleClickWindow();
        login.findViewById(R.id.tv_to_register).performClick();
        RegisterActivity register = startNext(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13900000009");
        afterSingleClickWindow();
        register.findViewById(R.id.countdownBtn).performClick();
        passQuiz(register);
        waitFor("the SMS code", () -> server.lastSmsCode("13900000009") != null);

        type(register, R.id.et_sms_code, server.lastSmsCode("13900000009"));
        type(register, R.id.et_pwd, "kickflip1");
        type(register, R.id.et_pwd_confirm, "kickflip1");
        ((CheckBox) register.findViewById(R.id.agree_protocol_v)).setChecked(true);
        afterSingleClickWindow();
        register.findViewById(R.id.btn_register).performClick();

        waitFor("the registration", () -> Hawk.contains("token"));
        assertTrue(register.isFinishing());
        synchronized (server.store()) {
            Store.User member = server.store().userByPhone("13900000009");
            assertNotNull(member);
            assertEquals(member.id, server.store().userByToken(Hawk.get("token")).id);
        }
        // Clearing Hawk drops the registration's token, so the following login has to get its own
        // token with the new password.
        Hawk.deleteAll();
        AppTestSupport.login("13900000009", "kickflip1");
    }

    @Test
    public void aNewMemberSeesTheWelcomePromptOnce() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.login("13800000002", "board456");

        waitFor("the welcome prompt", () -> welcomePrompt(home) != null);
        welcomePrompt(home).findViewById(R.id.tv_modify).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        // Skips started intents that have no component, such as implicit ones, up to the first
        // explicit start, which must be UserInfoActivity.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Member 2's window field must become 1 after the tap; the test waits for it rather than
        // reading it at once.
        waitFor("the prompt recorded", () -> {
            synchronized (server.store()) {
                return server.store().user(2).window == 1;
            }
        });
    }

    /** The welcome prompt shown over owner (earlier tests' screens may still show their own). */
    private static Dialog welcomePrompt(Activity owner) {
        // A dialog's context may wrap its activity, so the loop unwraps ContextWrapper layers
        // until it reaches owner or a non-wrapper. Only a showing dialog that holds tv_modify is
        // returned. Null means none is shown yet, and waitFor asks again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != owner && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == owner && d.isShowing() && d.findViewById(R.id.tv_modify) != null) {
                return d;
            }
        }
        return null;
    }
}
