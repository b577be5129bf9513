/*
 * Covers password login and also holds helpers that other login tests import: click(), logIn() and
 * logInSeededUser(). logIn builds the login screen from the given intent, or the default one when
 * it is null, fills both fields and taps login. It then waits until the screen finishes on success
 * or shows a toast on refusal, so callers inspect whichever happened. The stub store's seeded user
 * is 61234567 with password abc12345, and each test starts its own server.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Password login from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    /** Taps a view and idles: ButterKnife's click debouncer is re-armed by a post to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the account and password into the login screen and taps login; returns the screen. */
    public static LoginActivity logIn(Intent intent, String account, String password) throws Exception {
        // With a null intent Robolectric builds the screen from a default launch intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Clears older toasts so that the wait below reacts only to this attempt's reply.
        ShadowToast.reset();
        click(login.findViewById(R.id.btn_login));
        // The login request is asynchronous; success finishes the screen and refusal shows a
        // toast.
        TestSupport.waitFor("login reply", () -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs the seeded user in through the login screen. */
    public static void logInSeededUser() throws Exception {
        assertTrue(logIn(null, "61234567", "abc12345").isFinishing());
    }

    @Test
    public void passwordLoginShowsNicknameOnMineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opens the Mine tab, where tapping the user name starts the login screen; its intent is
        // captured for logIn.
        click(main.get().findViewById(R.id.ll_mine1));
        TextView username = main.get().findViewById(R.id.tv_username);
        click(username);
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused while login is in front and resumed afterwards, which must show the
        // seeded user's nickname.
        main.pause();

        assertTrue(logIn(toLogin, "61234567", "abc12345").isFinishing());
        main.resume();
        assertEquals("讀者一號", username.getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = logIn(null, "61234567", "wrong");
        assertFalse(login.isFinishing());
        // A refused password keeps the screen open and shows the server's message as a toast.
        assertEquals("賬號或密碼錯誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedAccountIsRefusedBeforeAnyRequest() throws Exception {
        logIn(null, "12345", "abc12345");
        assertEquals("手機號或郵箱出錯,請重新輸入", ShadowToast.getTextOfLatestToast());
        // The seeded user still has no token, so the malformed account never produced a login.
        assertTrue(server.store.users.get(0).token == null);
    }

    @Test
    public void spaceTypedInThePhoneFieldIsKept() {
        EditText tel = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.et_tel);
        tel.append("6123");
        tel.append(" ");
        tel.append("4");
        // Unlike the forgotten-password screen, the login field keeps the typed space and shows
        // the digits plainly.
        assertEquals("6123 4", tel.getText().toString());
    }
}
