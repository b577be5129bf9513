/*
 * Tests SMS-code login against the stub server, with StatService's page-time calls swapped for a
 * shadow that records them. Each test starts from openWithSentCode. It opens the screen with a
 * mobile number, shows that the resend link is disabled until 61 seconds of looper time have
 * passed, then taps it so the stub stores a code under that number in store.codes. The tests then
 * type the stored code or a different one, and read the outcome from the activity finishing, a
 * toast, or the saved preferences.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.util.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** SMS login: the screen is opened with the number (no in-tree caller); resend after the countdown, then log in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsCodeInputActivityTest.RecordedPages.class)
public class SmsCodeInputActivityTest {

    private StubServer server;
    private SmsCodeInputActivity screen;

    @Before
    public void openWithSentCode() throws Exception {
        server = TestSupport.startServer();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SmsCodeInputActivity.class).putExtra("mobile", "61234567");
        screen = Robolectric.buildActivity(SmsCodeInputActivity.class, intent).setup().get();
        View resend = screen.findViewById(R.id.tv_get_sms);
        assertFalse(resend.isEnabled());
        // idleFor moves the looper clock 61 seconds without real waiting, so the countdown runs to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        click(resend);
        // The send is a network call, so the test polls the stub's store until the code appears.
        TestSupport.waitFor("code sent", () -> server.store.codes.containsKey("61234567"));
    }

    private void typeCodeAndLogIn(String code) throws Exception {
        TestSupport.shown(screen.findViewById(R.id.edt_verify), EditText.class).setText(code);
        assertTrue(screen.findViewById(R.id.user_tv_login).isEnabled());
        click(screen.findViewById(R.id.user_tv_login));
        // Either outcome ends the wait: success finishes the screen, and failure shows a toast.
        TestSupport.waitFor("login reply", () -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        typeCodeAndLogIn(server.store.codes.get("61234567"));
        assertTrue(screen.isFinishing());
        // The id and nickname are the stub user's, saved by a successful login.
        assertEquals("1", PreferenceUtil.getInstance().getString("id"));
        assertEquals("讀者一號", PreferenceUtil.getInstance().getString("nickName"));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        String code = server.store.codes.get("61234567");
        // Picks a code that cannot match: if the stored code is 000000, then 000001 is typed.
        typeCodeAndLogIn(code.equals("000000") ? "000001" : "000000");
        assertEquals("驗證碼錯誤", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the saved id empty.
        assertEquals("", PreferenceUtil.getInstance().getString("id"));
    }

    @Test
    public void pageTimeRunsWhileShown() {
        List<String> calls = RecordedPages.calls;
        // After setup the last recorded call is the page start, under the activity's simple class
        // name.
        assertEquals("start SmsCodeInputActivity", calls.get(calls.size() - 1));
        // Pausing through instrumentation runs the activity's onPause, which should record the
        // page end.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        assertEquals("end SmsCodeInputActivity", calls.get(calls.size() - 1));
    }

    /** Records the page-time calls given to Baidu's StatService, in order. */
    @Implements(StatService.class)
    public static class RecordedPages {
        /**
         * The list is static and never cleared, so it keeps calls from every test, and tests only
         * read its last entry.
         */
        public static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onPageStart(Context context, String page) {
            calls.add("start " + page);
        }

        @Implementation
        protected static void onPageEnd(Context context, String page) {
            calls.add("end " + page);
        }
    }
}
