/*
 * Opens MySubscribeActivity for the seeded user after adding followed accounts directly to the
 * server's store, then unsubscribes through each row's button. The follows set belongs to the
 * server's store, so assertions on it see what unsubscribing changed on the server. The second
 * test taps two rows in turn, relying on the list shifting up after the first removal.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** My subscriptions: nothing in the app opens it, so it is started as the host starts an activity. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Test
    public void listAndUnsubscribe() throws Exception {
        StubServer server = PgcTestSupport.start();
        Set<Long> follows = server.store.userByName("61234567").follows;
        // The follow is added before login and screen creation, so the first list load already
        // includes it.
        follows.add(11L);
        PgcTestSupport.login();
        MySubscribeActivity screen = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View list = screen.findViewById(R.id.ptl_recyclerview_list);
        TestSupport.waitFor("subscriptions", () -> TestSupport.texts(list).contains("港島行者"));
        assertEquals("已订阅", PgcTestSupport.subscribeState(list, "港島行者"));

        PgcTestSupport.clickSubscribe(list, "港島行者");
        // Unsubscribing removes the row from the list as well as the follow from the server.
        TestSupport.waitFor("row removed", () -> !TestSupport.texts(list).contains("港島行者"));
        assertTrue(follows.isEmpty());
    }

    @Test
    public void unsubscribesTwoRowsOneAfterTheOther() throws Exception {
        StubServer server = PgcTestSupport.start();
        Set<Long> follows = server.store.userByName("61234567").follows;
        follows.add(11L);
        follows.add(12L);
        PgcTestSupport.login();
        MySubscribeActivity screen = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        View list = screen.findViewById(R.id.ptl_recyclerview_list);
        // Waiting for the second account ensures both rows are loaded before the first tap.
        TestSupport.waitFor("subscriptions", () -> TestSupport.texts(list).contains("財經小記"));

        PgcTestSupport.clickSubscribe(list, "港島行者");
        TestSupport.waitFor("first row removed", () -> !TestSupport.texts(list).contains("港島行者"));
        Thread.sleep(1100); // the adapter ignores a second tap within a second
        // the second row has moved up into the first one's place
        PgcTestSupport.clickSubscribe(list, "財經小記");
        TestSupport.waitFor("unsubscribed", follows::isEmpty);
        // Both follows end removed, and no row is left showing the subscribed state.
        TestSupport.waitFor("no row left subscribed", () -> !TestSupport.texts(list).contains("已订阅"));
    }
}
