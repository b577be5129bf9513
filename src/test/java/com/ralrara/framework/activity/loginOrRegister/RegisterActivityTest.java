/*
 * Drives registration end to end against the stub server. setUp opens the login screen, taps its
 * register link and builds the register screen from the intent that tap started. requestCode and
 * submit are the two steps every test reuses. Each waits on a visible effect, a disabled code
 * button or a toast, because the server replies arrive asynchronously. The stub's code store is
 * read directly, so tests can type the real code or one that surely differs.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Register from the login screen's link: code by SMS or e-mail, then the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private StubServer server;
    private RegisterActivity screen;

    @Before
    public void openFromLogin() throws Exception {
        server = TestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.user_tv_regist));
        // The intent is the one LoginActivity itself started, so the register screen receives the
        // same extras a real launch would.
        screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code for the account; returns the code the server sent. */
    private String requestCode(String account) throws Exception {
        type(R.id.et_tel, account);
        click(screen.findViewById(R.id.tv_get_sms));
        // The code button turning disabled is the sign that the request went through; only then is
        // the stored code there to read back by account.
        TestSupport.waitFor("code sent", () -> !screen.findViewById(R.id.tv_get_sms).isEnabled());
        return server.store.codes.get(account);
    }

    private void submit(String code, String password) throws Exception {
        type(R.id.et_sms, code);
        type(R.id.et_psw, password);
        // Checked first so that a button the form keeps disabled fails here, rather than during
        // the toast wait.
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        click(screen.findViewById(R.id.btn_login));
        TestSupport.waitFor("register reply", () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void registeredEmailAccountLogsIn() throws Exception {
        submit(requestCode("reader@example.com"), "pass1234");
        assertEquals("注冊成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(LoginActivityTest.logIn(null, "reader@example.com", "pass1234").isFinishing());
    }

    @Test
    public void checksAccountCodeAgreementAndTakenAccount() throws Exception {
        click(screen.findViewById(R.id.tv_get_sms));
        assertEquals("請輸入手機號或郵箱", ShadowToast.getTextOfLatestToast());
        type(R.id.et_tel, "1234");
        click(screen.findViewById(R.id.tv_get_sms));
        assertEquals("手機號或郵箱出錯,請重新輸入", ShadowToast.getTextOfLatestToast());

        String code = requestCode("61234567");
        // Picks a code that surely differs from the sent one: if the server sent 000000 the test
        // types 000001, otherwise it types 000000.
        submit(code.equals("000000") ? "000001" : "000000", "pass1234");
        assertEquals("验证码出错,请重新输入", ShadowToast.getTextOfLatestToast());
        // the agreement starts ticked; a tap unticks it
        ImageView tick = screen.findViewById(R.id.iv_select);
        assertEquals(R.mipmap.ic_seleted, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(tick);
        assertEquals(R.mipmap.ic_unslect, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // With the agreement unticked, the right code and password are still refused on the
        // device.
        submit(code, "pass1234");
        assertEquals(screen.getString(R.string.check_the_agreement), ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.iv_select));
        // Clears the agreement toast so the wait inside submit sees only the reply to this
        // submission.
        ShadowToast.reset();
        submit(code, "pass1234");
        // The number already has an account in the stub store. A correct code and a ticked
        // agreement therefore still end in the account-exists reply, and the screen stays open.
        assertEquals("用戶已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void spaceTypedInThePhoneFieldIsKeptMasked() {
        EditText tel = screen.findViewById(R.id.et_tel);
        tel.append("6123");
        tel.append(" ");
        tel.append("4");
        // After three appends the whole text is checked. The first three digits stay readable, and
        // the next three characters, the space included, show as asterisks.
        assertEquals("612***", tel.getText().toString());
    }
}
