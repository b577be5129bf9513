/*
 * Opens MainActivity against the stub server and waits for the channel tabs. It then uses the
 * channel editor popup to add 深圳, remove 財經 and move one channel. Once the editor closes, both the
 * tab strip and the channel ids saved in ChannelDB must follow the edit. The main looper is
 * advanced by hand after each tap so the work the editor posts can run.
 */
package com.ralrara.framework.widgit.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.widgit.channel.db.ChannelDB;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home channel management from the news tab: add, remove and reorder; the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so the channel list is served when MainActivity loads.
        TestSupport.startServer();
    }

    private static void tap(View list, String text) {
        TestSupport.row(list, text).findViewById(R.id.tv).performClick();
        // Half a second of main-looper time lets the work the tap posted run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void editedChannelsBecomeTheNewsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.page_indicator);
        // The tabs fill in after the channel request returns; 科技, the last default tab, shows that
        // they are complete.
        TestSupport.waitFor("channels", () -> TestSupport.texts(tabs).contains("科技"));
        assEquals("[推薦, 本地, 財經, 體育, 娛樂, 科技]", tabs);

        main.findViewById(R.id.top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View editor = TestSupport.popup();
        RecyclerView list = TestSupport.shown(editor, RecyclerView.class);
        // Tapping the row shown as +深圳 subscribes it; it ends up as the last tab.
        tap(list, "+深圳");
        list.findViewById(R.id.tv_btn_edit).performClick();
        // In edit mode this tap removes 財經.
        tap(list, "財經");
        ((ChannelAdapter) list.getAdapter()).onItemMove(3, 2);
        list.findViewById(R.id.close_subscribe_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assEquals("[推薦, 體育, 本地, 娛樂, 科技, 深圳]", tabs);
        // The saved ids line up one to one with the tabs above, so 深圳 is saved as 7, at the end.
        assertEquals(Arrays.asList(1, 4, 2, 5, 6, 7), ChannelDB.getInstance(main).getChannelIds(true));
    }

    /**
     * Compares the tab texts in order through List.toString.
     */
    private static void assEquals(String expected, View tabs) {
        assertEquals(expected, TestSupport.texts(tabs).toString());
    }
}
