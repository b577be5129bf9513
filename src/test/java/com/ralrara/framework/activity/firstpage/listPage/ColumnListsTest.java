/*
 * Opens the list screens reached from the feed, or started directly, and checks what they show
 * once the stub server answers. These are the column screen behind a section's more link and its
 * variant that embeds the feed, the hot-topic list with its subject link, and a label's news list.
 * Screens reached from the feed are built from the intent MainActivity started, so they get the
 * extras a real tap passes. The others get hand-made intents with the extras a host passes.
 * openFeed stores the feed view in a field that later clicks use.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Lists reached from the news feed or started by the host: a column ("more"), hot topics, a label's news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ColumnListsTest {

    private Application app;
    private View feed;

    @Before
    public void setUp() throws Exception {
        // The server handle is not kept, because assertions only read the screens.
        TestSupport.startServer();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    @Test
    public void moreOpensTheColumnList() throws Exception {
        openFeed();
        // The tv_more view in the 本報獨創 section is the tap that starts the column screen.
        TestSupport.clickable(feed, "本報獨創", R.id.tv_more).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        // Building the column screen from the captured intent checks that the tap passes what the
        // screen needs to load its list.
        DuChuangDuChuangActivity column = Robolectric.buildActivity(DuChuangDuChuangActivity.class, more).setup().get();
        View screen = column.getWindow().getDecorView();
        TestSupport.waitFor("column", () -> TestSupport.texts(screen).containsAll(List.of("本報獨創", "獨家：舊區重建新方案", "獨家：小店的最後一年")));

        // the variant that embeds the channel feed, started as a host would
        DuChuangDuChuangActivity2 embedded = Robolectric.buildActivity(DuChuangDuChuangActivity2.class, more).setup().get();
        View screen2 = embedded.getWindow().getDecorView();
        TestSupport.waitFor("column feed", () -> TestSupport.texts(screen2).containsAll(List.of("本報獨創", "獨家：小店的最後一年")));
    }

    @Test
    public void embeddedColumnKeepsItsTitleWhenRecreated() {
        Intent open = new Intent(app, DuChuangDuChuangActivity2.class).putExtra("categoryId", "2").putExtra("mTitle", "本報獨創");
        ActivityController<DuChuangDuChuangActivity2> column = Robolectric.buildActivity(DuChuangDuChuangActivity2.class, open).setup();
        // recreate destroys and rebuilds the activity, so the title must be restored from the
        // intent or saved state rather than from memory.
        column.recreate();
        assertEquals("本報獨創", ((TextView) column.get().findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void hotTopicsOpenTheirSubject() throws Exception {
        Intent open = new Intent(app, HotTopicActivity.class).putExtra("mTitle", "熱門專題");
        HotTopicActivity topics = Robolectric.buildActivity(HotTopicActivity.class, open).setup().get();
        View screen = topics.getWindow().getDecorView();
        TestSupport.waitFor("topics", () -> TestSupport.texts(screen).containsAll(List.of("熱門專題", "維港夜色", "舊區新生")));
        TestSupport.clickable(screen, "舊區新生", 0).performClick();
        Intent subject = shadowOf(app).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), subject.getComponent().getClassName());
        // The subject link is built from the API base URL and the topic's id, 2 for 舊區新生; the next
        // line checks that the stub serves it.
        assertEquals(ApiUrls.getBaseUrl() + "subject.html?id=2", subject.getStringExtra("mUrl"));
        assertEquals(200, TestSupport.status(subject.getStringExtra("mUrl")));
    }

    @Test
    public void labelBannerListsTheLabelsNews() throws Exception {
        openFeed();
        TestSupport.clickable(feed, "天氣專欄", 0).performClick();
        Intent label = shadowOf(app).getNextStartedActivity();
        assertEquals(LableDetailActivity.class.getName(), label.getComponent().getClassName());
        LableDetailActivity detail = Robolectric.buildActivity(LableDetailActivity.class, label).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The wait is for both the label name and the label's news item to show.
        TestSupport.waitFor("label", () -> TestSupport.texts(screen).containsAll(List.of("天氣", "天文台：明日天晴炎熱")));
        // A feed item without the label must be absent, so the screen lists only the label's news
        // rather than the whole feed.
        assertTrue(!TestSupport.texts(screen).contains("港島南區新渡輪航線今日啟航"));
    }

    private void openFeed() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = main.findViewById(R.id.rl_content);
        TestSupport.waitFor("feed", () -> TestSupport.texts(feed).contains("本報獨創"));
        // Idling after the wait runs any posted layout work, so later clicks find laid-out views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
