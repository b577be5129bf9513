/*
 * Checks the flash news tab against the stub server. The test seeds twelve of today's items, opens
 * the tab and checks a row's layout. It then scrolls until the earliest item pages in, picks
 * yesterday in the date dialog, and expects that day's list and date label. Last, it clicks a row
 * and inspects the detail intent. `collect` and `click` walk the dialog's view tree, because its
 * wheels and confirm button have no ids the test can use.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The flash news tab: one day's items, paged by the last id, another day from the date picker, a row opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashFragmentTest {

    @Test
    public void flashNewsByDate() throws Exception {
        // The store is filled before MainActivity is built, so the tab's first request already
        // sees the seeded items.
        StubServer server = TestSupport.startServer();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // Each item is published i minutes after local midnight, so all twelve fall on today. For
        // example, item 1 is midnight + 60 s and item 12 is midnight + 720 s.
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (int i = 1; i <= 12; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", 800 + i);
            item.addProperty("newsType", 1);
            item.addProperty("title", "早晨快訊" + i);
            item.addProperty("publishTime", midnight + i * 60);
            server.store.flash.add(item);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The title waited for below is not among the seeded items, so it must come from the stub
        // server's own data.
        main.findViewById(R.id.ll_time_chain).performClick();
        View content = main.findViewById(R.id.rl_content);
        TestSupport.waitFor("today", () -> TestSupport.texts(content).contains("黃色暴雨警告信號除下"));
        View row = TestSupport.row(content, "黃色暴雨警告信號除下");
        // The row spans the full width of the content area.
        assertEquals(content.getWidth(), row.getWidth());
        // the views that only NewsFlashAdapter fills take no line under the title
        for (int id : new int[]{R.id.tv_title, R.id.tv_content, R.id.tv_source}) {
            assertFalse(row.findViewById(id).isShown());
        }

        // scrolling to the end loads the rest of the day
        RecyclerView list = main.findViewById(R.id.rcv);
        // waitFor keeps calling this lambda, so each poll scrolls another 2000 px until the
        // earliest seeded item has been paged in.
        TestSupport.waitFor("next page", () -> {
            list.scrollBy(0, 2000);
            return TestSupport.texts(content).contains("早晨快訊1");
        });

        // another day from the date picker
        main.findViewById(R.id.iv_select_data).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The indexes below assume `collect` finds the wheels in year, month, day order.
        collect(picker.getWindow().getDecorView(), wheels);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        wheels.get(0).setValue(yesterday.getYear());
        wheels.get(1).setValue(yesterday.getMonthValue());
        // The day wheel's maximum is raised to yesterday's month length before the day is set.
        // NumberPicker.setValue clamps to the current range, so a day such as 31 would otherwise
        // be lost.
        wheels.get(2).setMaxValue(yesterday.lengthOfMonth());
        wheels.get(2).setValue(yesterday.getDayOfMonth());
        // The confirm button is found by its text.
        click(picker.getWindow().getDecorView(), "确定");
        TestSupport.waitFor("yesterday", () -> TestSupport.texts(content).contains("昨日：渡輪服務恢復正常"));
        // Today's item is gone, so choosing a date replaces the list rather than adding to it.
        assertFalse(TestSupport.texts(content).contains("黃色暴雨警告信號除下"));
        // The chosen date shows as year.month.day, with month and day padded to two digits.
        assertTrue(TestSupport.texts(content).contains(String.format("%d.%02d.%02d", yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth())));

        // Every visible child showing yesterday's title is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains("昨日：渡輪服務恢復正常")) {
                list.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity returns the intent the row click started.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("param").contains("昨日：渡輪服務恢復正常"));
    }

    /**
     * The walk is depth-first, and each view is visited before its children, so wheels are added
     * in layout order.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /**
     * The walk returns the result of performClick on the first view whose text matches. If that
     * click returns false, the search goes on through later siblings, and it returns false when
     * nothing matched.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
