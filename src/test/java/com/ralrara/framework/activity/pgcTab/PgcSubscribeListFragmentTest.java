/*
 * Exercises the subscribe button in the PGC tab's author list. Logged out, the button opens login
 * tagged with the click it came from. Logged in, it toggles the follow on and off in the server's
 * store. When the server has lost the login it opens login again, and when no server answers it
 * shows a retry toast. The tab is hosted again after login so the list reloads with the session.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The PGC tab's author list: subscribing and unsubscribing, login first. */
@RunWith(RobolectricTestRunner.class)
public class PgcSubscribeListFragmentTest {

    @Test
    public void subscribeAndUnsubscribeAnAuthor() throws Exception {
        StubServer server = PgcTestSupport.start();
        View tab = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(tab).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(tab, "订阅");
        PgcTestSupport.clickSubscribe(tab, "港島行者");
        Intent login = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra records which click sent the user to login.
        assertEquals("subscribe_bt_click", login.getStringExtra("from_click"));

        PgcTestSupport.login();
        View again = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(again).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(again, "订阅");
        PgcTestSupport.clickSubscribe(again, "港島行者");
        // Read here but checked only after the wait, because the follow is stored only once the
        // subscribe request completes.
        Set<Long> follows = server.store.userByName("61234567").follows;
        TestSupport.waitFor("subscribed", () -> "已订阅".equals(PgcTestSupport.subscribeState(again, "港島行者")));
        assertTrue(follows.contains(11L));

        // Clicks within a second of the previous one are ignored, so without this pause the
        // unsubscribe tap would be dropped.
        Thread.sleep(1100); // the button takes one click a second
        PgcTestSupport.clickSubscribe(again, "港島行者");
        TestSupport.waitFor("unsubscribed", () -> "订阅".equals(PgcTestSupport.subscribeState(again, "港島行者")));
        assertTrue(follows.isEmpty());
    }

    @Test
    public void failedOrExpiredSubscribe() throws Exception {
        PgcTestSupport.start();
        PgcTestSupport.login();
        View tab = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(tab).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(tab, "订阅");

        // a server that forgot the login answers 401: the login screen opens
        TestSupport.startServer();
        // The tab still holds the login made above, but the restarted server has never seen it.
        PgcTestSupport.clickSubscribe(tab, "港島行者");
        Application app = ApplicationProvider.getApplicationContext();
        // A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so a second call would find nothing.
        Intent[] next = new Intent[1];
        TestSupport.waitFor("login", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        // no answer at all: the user is told to try again
        TestSupport.startServer().stop();
        // The server was started and stopped at once, so the request finds nothing listening. The
        // pause clears the one-click-a-second limit after the previous tap.
        Thread.sleep(1100);
        PgcTestSupport.clickSubscribe(tab, "港島行者");
        TestSupport.waitFor("toast", () -> "订阅失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the button in its unsubscribed state.
        assertEquals("订阅", PgcTestSupport.subscribeState(tab, "港島行者"));
        // Leaves a running server behind instead of the stopped one.
        TestSupport.startServer();
    }
}
