/*
 * Tests the favourites list opened through NewsManagerActivity with type 2. setUp seeds two
 * favourites in the stub store before logging in, using each article id as its collect time. The
 * tests toggle edit mode, tick rows, cancel, and check both the list and the store. The last test
 * adds a link-type article without images and checks that tapping it opens its address in the web
 * screen.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** My favourites: the server's list, and cancelling the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the reader favourited two articles earlier (as the article screen does through ADD_COLLECTION)
        for (long id : new long[]{101, 301}) {
            JsonObject favourite = new JsonObject();
            favourite.addProperty("userId", 1);
            favourite.addProperty("articleId", id);
            // Collect time equals the id, so 301 (time 301) is newer than 101 (time 101) and is
            // listed first.
            favourite.addProperty("collectTime", id);
            server.store.collections.add(favourite);
        }
        LoginActivityTest.logInSeededUser();
    }

    @Test
    public void listsFavouritesAndCancelsTheSelectedOne() throws Exception {
        NewsManagerActivity activity = Robolectric.buildActivity(NewsManagerActivity.class, new Intent().putExtra("type", 2)).setup().get();
        View list = activity.findViewById(R.id.recyclerView);
        // Waiting on the older favourite's title ensures both rows are in before the first one is
        // read.
        TestSupport.waitFor("favourites", () -> TestSupport.texts(list).contains("港島南區新渡輪航線今日啟航"));
        // the latest favourite comes first
        assertEquals("恒指半日升百點", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        TextView edit = activity.findViewById(R.id.tv_edit);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit button's text changes in edit mode and changes back after a successful cancel.
        assertEquals("取消", edit.getText().toString());
        list.findViewById(R.id.iv_select).performClick();
        activity.findViewById(R.id.tv_cancel_collect).performClick();
        TestSupport.waitFor("cancelled", () -> !TestSupport.texts(list).contains("恒指半日升百點"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("編輯", edit.getText().toString());
        // Only the ticked first row was cancelled, so one of the two favourites remains.
        assertEquals(1, server.store.collections.size());
        assertTrue(TestSupport.texts(list).contains("港島南區新渡輪航線今日啟航"));
    }

    @Test
    public void untickedFavouriteIsKeptAfterPickAll() throws Exception {
        NewsManagerActivity activity = Robolectric.buildActivity(NewsManagerActivity.class, new Intent().putExtra("type", 2)).setup().get();
        View list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor("favourites", () -> TestSupport.texts(list).contains("港島南區新渡輪航線今日啟航"));
        activity.findViewById(R.id.tv_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.iv_select).performClick();
        activity.findViewById(R.id.ll_pick_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the first row (恒指) is unticked again, so only the other favourite is cancelled
        list.findViewById(R.id.iv_select).performClick();
        activity.findViewById(R.id.tv_cancel_collect).performClick();
        TestSupport.waitFor("cancelled", () -> !TestSupport.texts(list).contains("港島南區新渡輪航線今日啟航"));
        // Cancelling 101 leaves only the 301 favourite in the store.
        assertEquals(1, server.store.collections.size());
        assertTrue(TestSupport.texts(list).contains("恒指半日升百點"));
    }

    @Test
    public void linkFavouriteWithoutImageOpensItsPage() throws Exception {
        JsonObject link = new JsonObject();
        link.addProperty("id", 120);
        // newsType 8 with an advUrl and an empty image array is the case under test: a link
        // favourite with no picture to show.
        link.addProperty("newsType", 8);
        link.addProperty("title", "訂閱優惠");
        link.addProperty("advUrl", server.url() + "promo.html");
        link.add("imgUrl", new JsonArray());
        server.store.news.add(link);
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", 1);
        favourite.addProperty("articleId", 120);
        // A collect time of 999 is later than both seeded ones, so this favourite heads the list.
        favourite.addProperty("collectTime", 999);
        server.store.collections.add(favourite);
        NewsManagerActivity activity = Robolectric.buildActivity(NewsManagerActivity.class, new Intent().putExtra("type", 2)).setup().get();
        View list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor("favourites", () -> TestSupport.texts(list).contains("訂閱優惠"));
        TestSupport.clickable(list, "訂閱優惠", 0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // Comparing against null when no activity was started turns that case into an assertion
        // failure instead of a null dereference.
        assertEquals(NormalWebActivity.class.getName(), web == null ? null : web.getComponent().getClassName());
        // The web screen receives the article's advUrl as its mUrl extra.
        assertEquals(server.url() + "promo.html", web.getStringExtra("mUrl"));
    }
}
