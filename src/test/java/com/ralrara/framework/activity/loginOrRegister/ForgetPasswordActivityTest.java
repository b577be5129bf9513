/*
 * Checks the forgotten-password screen in the state a user reaches it from the login screen's
 * link. Each test gets a fresh stub server, whose store.codes map records the SMS code sent for
 * each phone number, so the test can type the code a user would receive. The first test resets the
 * seeded user's password and then uses LoginActivityTest.logIn to show that only the new password
 * works. The second walks the screen's checks in the order they fire. The third checks how the
 * phone field shows typed text.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Forgotten password from the login screen's link: code, new password; then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private StubServer server;
    private ForgetPasswordActivity screen;

    @Before
    public void openFromLogin() throws Exception {
        server = TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.user_tv_forget));
        // Built from the intent the login screen started, so it gets exactly the extras that link
        // passes.
        screen = Robolectric.buildActivity(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills the code and the new password and taps the button, which must already be enabled once
     * both fields hold text.
     */
    private void submit(String code, String password) {
        type(R.id.et_sms, code);
        type(R.id.et_psw, password);
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        click(screen.findViewById(R.id.btn_login));
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() throws Exception {
        type(R.id.et_tel, "61234567");
        click(screen.findViewById(R.id.tv_get_sms));
        // The code request is asynchronous; it counts as sent once the stub stores a code under
        // the number.
        TestSupport.waitFor("code sent", () -> server.store.codes.containsKey("61234567"));
        submit(server.store.codes.get("61234567"), "newpass99");
        TestSupport.waitFor("reset reply", screen::isFinishing);
        assertEquals("密碼修改成功", ShadowToast.getTextOfLatestToast());

        // The seeded password abc12345 must now be refused, so that login screen stays open.
        assertFalse(LoginActivityTest.logIn(null, "61234567", "abc12345").isFinishing());
        assertTrue(LoginActivityTest.logIn(null, "61234567", "newpass99").isFinishing());
    }

    @Test
    public void checksAccountAndCode() throws Exception {
        // A four-digit number fails the account check, before the code is looked at.
        type(R.id.et_tel, "1234");
        submit("123456", "newpass99");
        assertEquals("手機號或郵箱出錯,請重新輸入", ShadowToast.getTextOfLatestToast());
        type(R.id.et_tel, "61234567");
        // A five-digit code is refused with edit_sms, while six digits get past this check to the
        // next one.
        submit("12345", "newpass99");
        assertEquals(screen.getString(R.string.edit_sms), ShadowToast.getTextOfLatestToast());
        submit("123456", "newpass99");
        // No code has been requested yet, so a well-formed code is still refused as empty.
        assertEquals("驗證碼爲空，請先獲取", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.tv_get_sms));
        TestSupport.waitFor("code sent", () -> server.store.codes.containsKey("61234567"));
        String code = server.store.codes.get("61234567");
        // Picks a six-digit code that is sure to differ from the one sent.
        submit(code.equals("000000") ? "000001" : "000000", "newpass99");
        assertEquals("驗證碼出错,請重新輸入", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may change the stored password.
        assertEquals("abc12345", server.store.userByName("61234567").password);
    }

    @Test
    public void spaceTypedInThePhoneFieldIsKeptMasked() {
        EditText tel = screen.findViewById(R.id.et_tel);
        tel.append("6123");
        tel.append(" ");
        tel.append("4");
        // The six characters typed, space included, show as the first three followed by asterisks.
        // The login screen keeps the same typing in plain text.
        assertEquals("612***", tel.getText().toString());
    }
}
