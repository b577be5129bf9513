/*
 * Binds a mobile number to an account that was registered by e-mail. Setup adds that account, logs
 * in, opens PersonalSettingsActivity, waits for its data, clicks the mobile row, and builds
 * BindMobileNoActivity from the started intent. requestCode and submit drive the code request and
 * the bind request. The code sent to a number is read straight from the server store.
 */
package com.ralrara.framework.activity.mine.setting;

import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.activity.mine.PersonalSettingsActivity;
import com.ralrara.framework.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** An account registered by e-mail binds a mobile number from the personal settings' mobile row. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileNoActivityTest {

    private StubServer server;
    private BindMobileNoActivity screen;

    @Before
    public void openFromPersonalSettings() throws Exception {
        server = TestSupport.startServer();
        // The account must exist in the store before logging in, or the login would be refused.
        server.store.addUser("reader@example.com", "pass1234");
        LoginActivityTest.logIn(null, "reader@example.com", "pass1234");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // A non-empty nickname shows that the settings data has loaded; the mobile row is clicked
        // only after that.
        TestSupport.waitFor("bind list", () -> ((TextView) settings.findViewById(R.id.tv_nickname)).length() > 0);
        click(settings.findViewById(R.id.rl_mobile));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(new ComponentName(settings, BindMobileNoActivity.class), intent.getComponent());
        screen = Robolectric.buildActivity(BindMobileNoActivity.class, intent).setup().get();
    }

    /** Types the number, asks for a code and returns the one the server sent. */
    private String requestCode(String mobile) throws Exception {
        ((EditText) screen.findViewById(R.id.et_tel)).setText(mobile);
        click(screen.findViewById(R.id.tv_get_sms));
        // The store's codes map is keyed by number, so the wait ends once a code has been issued
        // for this one.
        TestSupport.waitFor("code sent", () -> server.store.codes.containsKey(mobile));
        return server.store.codes.get(mobile);
    }

    private void submit(String code) throws Exception {
        ((EditText) screen.findViewById(R.id.et_sms)).setText(code);
        // Clearing old toasts means the wait below reacts only to a toast from this submission.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_submit));
        // A success finishes the screen and a refusal shows a toast; either one ends the wait.
        TestSupport.waitFor("bind reply", () -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void smsCodeBindsMobile() throws Exception {
        submit(requestCode("13812345678"));
        assertEquals("13812345678", server.store.userByName("reader@example.com").mobile);
        assertEquals("13812345678", PreferenceUtil.getInstance().getString("mobile"));
        // After a successful bind, the screen starts PersonalSettingsActivity.
        assertEquals(new ComponentName(screen, PersonalSettingsActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void checksNumberCodeAndTakenNumber() throws Exception {
        ((EditText) screen.findViewById(R.id.et_tel)).setText("1234");
        // A four-digit number is refused with a toast.
        click(screen.findViewById(R.id.tv_get_sms));
        assertEquals("手機號出錯,請重新輸入", ShadowToast.getTextOfLatestToast());
        String code = requestCode("13812345678");
        // Picks a code certain to differ from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        submit(code.equals("000000") ? "000001" : "000000");
        assertEquals("驗證碼錯誤", ShadowToast.getTextOfLatestToast());
        // This is the number the seeded user logs in with, so the server refuses it as already
        // bound.
        submit(requestCode("61234567"));
        assertEquals("手機號已被綁定", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After both refusals, the account's mobile is still null in the store.
        assertNull(server.store.userByName("reader@example.com").mobile);
    }
}
