/*
 * Exercises push notifications end to end. deliver builds the extras bundle a notification
 * broadcast carries and hands it to JPushInterface.deliver. The app then keeps a record that
 * PushActivity lists, and each test checks clicks and toggles through the next started activity or
 * the cached beans. The server is started once for the whole class. Before each test, the main
 * process is initialised and push is resumed, the state every delivery relies on. The main looper
 * is idled after each delivery and after opening the records screen, so queued work runs before
 * any assertion.
 */
package com.ralrara.framework.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cn.jpush.android.api.JPushInterface;

import com.hkcd.news.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** Push messages as the push service delivers them: the push records, opening one, the settings toggle. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Static and started once in startServer, so every test in the class shares one server and its
     * store.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    /**
     * Runs before every test; the toggle test relies on push starting out resumed, because its
     * first click switches it off.
     */
    @Before
    public void consented() {
        // no Huawei ID service on this device (Baidu's statistics probe it)
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // what the launcher does once the privacy terms are accepted
        NyApplication.getInstance().initMainProcess();
        // Resumed explicitly so that the deliveries in each test are accepted from the start.
        JPushInterface.resumePush(app);
    }

    @Test
    public void deliveredPushShowsInRecordsAndOpensArticle() throws Exception {
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "m1", "渡輪新航線", "101");
        // The records screen is built only after the delivery, so it loads a list that already
        // holds the new record.
        PushActivity records = Robolectric.setupActivity(PushActivity.class);
        // Advancing the main looper clock by a second lets posted work on the screen run before
        // the list is searched.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = records.findViewById(R.id.vp_content);
        assertTrue(TestSupport.texts(list).contains("渡輪新航線"));

        // row climbs from the text view to the RecyclerView's child, so the click lands on the
        // whole list item.
        row(list, "渡輪新航線").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The newsId extra carries the news_id from push_ext, "101" for this delivery.
        assertEquals("101", next.getStringExtra("newsId"));

        // opened by id alone, the screen loads the page of the detail it fetches
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        String page = server.url() + "news/101.html"; // news 101's newsUrl
        // Polls until the WebView's last loaded URL equals the article page fetched for that id.
        TestSupport.waitFor("article page", () -> page.equals(shadowOf(detail.webView).getLastLoadedUrl()));
        // A 200 status confirms the loaded address is actually served by the running server.
        assertEquals(200, TestSupport.status(page));
    }

    @Test
    public void openedPushStartsAppAndOpensArticle() throws Exception {
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "m2", "本地新聞", "102");
        // An opened notification starts LoadingActivity first, not the article.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), start.getComponent().getClassName());

        // the launcher goes on to MainActivity; the news tab opens the pending article once its channels load
        Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the lambda keep the intent it polled, because captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent, so intents for other screens are skipped until
        // the article one appears.
        TestSupport.waitFor("article", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && NewsDetailActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("102", next[0].getStringExtra("newsId"));
    }

    @Test
    public void pushToggleStopsAndResumesDelivery() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        View toggle = settings.findViewById(R.id.on_off_push);
        // The first click switches push off, and the toggle's background changes to icon_off.
        toggle.performClick();
        assertEquals(R.mipmap.icon_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // This message is delivered while push is off, so it must not appear in the records later.
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "m3", "停推時的消息", "101");
        toggle.performClick();
        assertEquals(R.mipmap.icon_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
        // After the second click turns push on again, this message has to be recorded.
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "m4", "恢復後的消息", "101");

        PushActivity records = Robolectric.setupActivity(PushActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = TestSupport.texts(records.findViewById(R.id.vp_content));
        assertFalse(shown.contains("停推時的消息"));
        assertTrue(shown.contains("恢復後的消息"));
    }

    @Test
    public void openedPushLosesItsDotAndRecordsAreDeleted() {
        deliver(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "m5", "渡輪新航線", "101");
        // A second record is written straight into the cache so the announcement tab has a row to
        // delete.
        CacheManager.getInstance().saveReceiverBean(new ReceiverBean("n1", "公告", "今晚二時至四時系統維護", "", "", "1",
                String.valueOf(System.currentTimeMillis()), "", "12", true, false));
        ActivityController<PushActivity> controller = Robolectric.buildActivity(PushActivity.class).setup();
        PushActivity records = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = records.findViewById(R.id.vp_content);
        // The dot shows while the delivered push has not been opened.
        assertEquals(View.VISIBLE, records.findViewById(R.id.iv_read).getVisibility());
        row(list, "渡輪新航線").performClick();
        // Pausing and resuming makes the screen refresh the dot, which is checked right after.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, records.findViewById(R.id.iv_read).getVisibility());

        // edit mode on each tab: delete the push, then the announcement
        // (Robolectric draws nothing, so the pager never scrolls to the second tab: its rows are read directly)
        records.findViewById(R.id.tv_operate).performClick();
        shadowOf(getMainLooper()).idle();
        // In edit mode, the first delete icon in the push list removes the single push record.
        records.findViewById(R.id.rcv).findViewById(R.id.iv_del_item).performClick();
        // Switches to the announcement tab and turns on edit mode there as well before reading its
        // list.
        records.findViewById(R.id.tv_gongg).performClick();
        shadowOf(getMainLooper()).idle();
        records.findViewById(R.id.tv_operate).performClick();
        shadowOf(getMainLooper()).idle();
        View notices = records.findViewById(R.id.rv_content);
        assertEquals("今晚二時至四時系統維護", ((TextView) notices.findViewById(R.id.tv_content)).getText().toString());
        notices.findViewById(R.id.iv_del_item).performClick();
        // Both cache queries come back empty, so each delete removed the stored record, not only
        // its row.
        assertTrue(CacheManager.getInstance().queryReceiverBeans(1).isEmpty());
        assertTrue(CacheManager.getInstance().queryReceiverBeansBySource(1).isEmpty());
    }

    /** A notification of a news article (push_source 1), as the push service broadcasts it. */
    private void deliver(String action, String id, String title, String newsId) {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MSG_ID, id);
        extras.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        extras.putString(JPushInterface.EXTRA_ALERT, title + "，詳情請看正文");
        // The extra JSON marks the message as push_type 1 and push_source 1, stamps push_time with
        // the current millis, and nests the article id in push_ext.news_id.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"push_type\":\"1\",\"push_source\":\"1\",\"push_time\":\""
                + System.currentTimeMillis() + "\",\"push_ext\":{\"news_id\":\"" + newsId + "\"}}");
        JPushInterface.deliver(app, action, extras);
        // Idling the main looper runs the broadcast handling before the caller's next step.
        shadowOf(getMainLooper()).idle();
    }

    /** The list row that shows the given text. */
    private static View row(View list, String text) {
        // findViewsWithText collects every view showing the text; get(0) throws if nothing
        // matches, so the text must already be on screen.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Walks up the parents until the RecyclerView is the direct parent, which means the text
        // must sit inside a RecyclerView item.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
