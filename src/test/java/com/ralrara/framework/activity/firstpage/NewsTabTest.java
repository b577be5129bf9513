/*
 * Exercises the first-page news feed inside MainActivity against the stub server: what the feed
 * shows, when an ad row joins the adapter's data, refresh and paging, and which activity each kind
 * of row starts. Tests add items to server.store.news or reorder server.store.channels before
 * newsTab() opens the activity, because the feed is fetched when the activity starts. next() reads
 * back the activities that were started, one per call, and checks each one's class. The tall
 * screen qualifier lays out more rows at once, so TestSupport.texts can find them without
 * scrolling.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.core.NetworkClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** The news tab: a channel's feed with its banner, scroll cards and ad (through the ad server setting), refresh, paging, and what a row opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsTabTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    @Test
    public void feedShowsBannerScrollCardsAndAd() throws Exception {
        View content = newsTab();
        // The ad arrives later than the feed, rendered in a WebView, so the wait is on that view
        // appearing.
        TestSupport.waitFor("ad", () -> TestSupport.shown(content, WebView.class) != null);
        List<String> texts = TestSupport.texts(content);
        assertTrue(texts.toString(), texts.containsAll(List.of("維港煙花今晚上演", "本報獨創", "獨家：舊區重建新方案", "每日精選", "精選：一日遊好去處")));
        WebView ad = TestSupport.shown(content, WebView.class);
        // The ad's HTML reaches the WebView through loadDataWithBaseURL, and that call's data
        // holds the ad text.
        assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("廣告一號"));
    }

    @Test
    public void adJoinsTheListOnTheMainThread() throws Exception {
        View content = newsTab();
        TestSupport.waitForRequests();
        // The fragment manager can hold several RecommendFragments, so the test takes the one
        // whose view is shown, which is the current channel's feed.
        RecommendFragment feed = (RecommendFragment) ((MainActivity) content.getContext()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendFragment && f.getView() != null && f.getView().isShown()).findFirst().get();
        List<?> data = ((NewsListAdapter2<?>) ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).getAdapter()).getData();
        int size = data.size();
        // Requests one more ad directly, with the arguments passed as they stand.
        feed.loadAd(0, "1001");
        // the reply is handled while the main looper stands still
        OkHttpClient client = ReflectionHelpers.getField(NetworkClient.getInstance(app), "client");
        // Polls OkHttp's dispatcher until no call is running, giving up after 10 seconds, without
        // idling the main looper.
        for (long end = System.currentTimeMillis() + 10000; client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The reply has been handled, yet the list is unchanged because the row is added through a
        // post to the main looper.
        assertEquals(size, data.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the looper runs does the ad row appear, one more than before.
        assertEquals(size + 1, data.size());
    }

    @Test
    public void pullToRefreshAndLoadMore() throws Exception {
        // Adds 12 older items with publish times 1700000001 to 1700000012. The test expects 舊聞6 on
        // the first page and 舊聞3 only after loading more.
        for (int i = 1; i <= 12; i++) {
            server.store.news.add(news(900 + i, "舊聞" + i, 1700000000L + i));
        }
        View content = newsTab();
        SmartRefreshLayout refresh = TestSupport.shown(content, SmartRefreshLayout.class);
        assertTrue(TestSupport.texts(content).contains("舊聞6"));
        RecyclerView list = content.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // autoLoadMore returns true only when it actually starts loading.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitFor("page 2", () -> {
            // the layout's animations run on the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each poll scrolls to the new last row, so rows added by the next page are bound and
            // their text becomes visible.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return TestSupport.texts(content).contains("舊聞3");
        });

        // This newer item is added after the first load, so it can only appear through the
        // refresh.
        server.store.news.add(news(999, "突發：港鐵東鐵綫暫停服務", 1719000000L));
        // Two seconds of looper time let the load-more run out before the refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(0);
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor("refreshed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return TestSupport.texts(content).contains("突發：港鐵東鐵綫暫停服務");
        });
    }

    @Test
    public void rowOpensTheScreenOfItsType() throws Exception {
        // a banner item whose newsFlag marks a subject opens that subject's page
        JsonObject subject = news(110, "今晚專題：海濱夜景", 1719000000L);
        // newsFlag 1 and banner true put the item in the banner as a subject, and ext carries the
        // subjectId the click uses.
        subject.addProperty("newsFlag", 1);
        subject.addProperty("banner", true);
        subject.add("ext", JsonParser.parseString("{\"subjectId\": \"1\"}"));
        server.store.news.add(subject);
        View content = newsTab();
        TestSupport.clickable(content, "今晚專題：海濱夜景", 0).performClick();
        // The subject page's address arrives as the mUrl extra; the next two lines check that the
        // stub actually serves it.
        String page = next(ExternalWebActivity.class).getStringExtra("mUrl");
        assertEquals(200, TestSupport.status(page));
        assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("維港夜色"));

        // row() returns the whole list row, so the click lands on the row's own handler rather
        // than on a text view inside it.
        row(content, "天文台：明日天晴炎熱").performClick();
        assertTrue(next(NewsDetailActivity.class).getStringExtra("param").contains("天文台：明日天晴炎熱"));
        row(content, "圖集：龍舟競渡").performClick();
        Intent gallery = next(GalleryPhotosActivity.class);
        // baseContent carries the clicked item as JSON, so the gallery knows which set to load.
        assertTrue(gallery.getStringExtra("baseContent").contains("龍舟"));
        // the row is a photo set on the server, which the gallery opens at its first photo
        assertEquals(200, TestSupport.status(new JSONObject(gallery.getStringExtra("baseContent")).getString("newsUrl")));
        // Building the gallery from the captured intent checks that the extras are enough for it
        // to load its photos.
        GalleryPhotosActivity photos = Robolectric.buildActivity(GalleryPhotosActivity.class, gallery).setup().get();
        TestSupport.waitFor("photos", () -> photos.findViewById(R.id.tv_desc) != null
                && "龍舟下水".equals(((TextView) photos.findViewById(R.id.tv_desc)).getText().toString()));
    }

    @Test
    public void categoryTagKeepsItsChannelShown() throws Exception {
        // 深圳, a local channel not among the shown tabs, comes second from the server, so each later
        // tab sits one place before its place in the server's list
        server.store.channels.add(1, server.store.channels.remove(6));
        JsonObject sport = news(401, "港隊奪金", 1719000000L);
        // categoryId 4 with its name makes the item show in the 體育 channel with a 體育 tag.
        sport.addProperty("categoryId", 4);
        sport.addProperty("categoryName", "體育");
        server.store.news.add(sport);
        View content = newsTab();
        TestSupport.clickable(content, "體育", 0).performClick();
        TestSupport.waitFor("體育 feed", () -> TestSupport.texts(content).contains("港隊奪金"));
        // Tapping the row's category tag must leave the 體育 channel in view, which the final
        // assertion checks by its item still being shown.
        TestSupport.clickable(content, "# 體育", 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.texts(content).toString(), TestSupport.texts(content).contains("港隊奪金"));
    }

    @Test
    public void linkBannerWithoutImageOpensItsPage() throws Exception {
        JsonObject link = news(120, "訂閱優惠", 1719000000L);
        // newsType 8 marks a link item; the empty imgUrl array gives the banner no image.
        link.addProperty("newsType", 8);
        link.addProperty("banner", true);
        link.addProperty("newsUrl", server.url() + "promo.html");
        link.add("imgUrl", new JsonArray());
        server.store.news.add(link);
        View content = newsTab();
        TestSupport.clickable(content, "訂閱優惠", 0).performClick();
        Intent web = next(NormalWebActivity.class);
        assertEquals(server.url() + "promo.html", web.getStringExtra("mUrl"));
        // The data extra is the item as JSON, and its title must match the banner's.
        assertEquals("訂閱優惠", new JSONObject(web.getStringExtra("data")).getString("title"));
    }

    /** Opens MainActivity and waits for the first channel's feed. */
    private View newsTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = main.findViewById(R.id.rl_content);
        // Waits for a known item of the first channel, so the feed's first page has been bound.
        TestSupport.waitFor("feed", () -> TestSupport.texts(content).contains("天文台：明日天晴炎熱"));
        return content;
    }

    /** The list row (a RecyclerView child) that shows the given text. */
    private static View row(View view, String text) {
        // A view matches when its parent is the feed's RecyclerView and some text in its subtree
        // contains the text. The search is depth first and returns the first match in child order,
        // or null. Callers click the result directly, so a missing row fails with a
        // NullPointerException.
        if (view.getParent() instanceof RecyclerView && ((View) view.getParent()).getId() == R.id.recyclerView && TestSupport.texts(view).contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Comparing class names, with null for no intent, turns a missing start into a readable
        // assertion failure.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static JsonObject news(long id, String title, long publishTime) {
        // Builds a minimal item for category 1 with newsType 1; callers change fields afterwards,
        // and addProperty replaces a value already set.
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("categoryId", 1);
        item.addProperty("newsType", 1);
        item.addProperty("title", title);
        item.addProperty("publishTime", publishTime);
        return item;
    }
}
