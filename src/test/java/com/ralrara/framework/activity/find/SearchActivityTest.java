/*
 * Opens search from MainActivity's news tab and drives one SearchActivity through an empty, an
 * unmatched and a matched keyword. It then rebuilds the screen twice from the same intent to check
 * the stored history and its clearing. History outlives one activity, so the rebuilt screens show
 * what the first screen stored. The tall screen qualifier leaves room for more result rows on
 * screen, and texts only reads rows that are on screen.
 */
package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search from the news tab: matching articles, no match, the stored history and its clearing, an empty keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchActivityTest {

    @Test
    public void searchShowsMatchesAndKeepsHistory() throws Exception {
        TestSupport.startServer();
        Application app = ApplicationProvider.getApplicationContext();
        // Binding to this action fails, as on a device without that service.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts SearchActivity through the app. Its intent is reused for every search
        // screen built below.
        Intent open = shadowOf(app).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        View screen = search.findViewById(R.id.rl_parent);
        EditText keyword = search.findViewById(R.id.et_serch);
        shadowOf(search).setCurrentFocus(keyword);

        // an empty keyword does nothing
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // layout_webview stays GONE, so no search was started.
        assertEquals(View.GONE, search.findViewById(R.id.layout_webview).getVisibility());

        keyword.setText("火星");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The no-content text shows the server found no match.
        TestSupport.waitFor("no results", () -> TestSupport.texts(screen).contains("暂无搜索内容"));

        keyword.setText("天文台");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("results", () -> TestSupport.texts(screen).contains("天文台：明日天晴炎熱"));
        // A seeded article without the keyword is absent, so the results are filtered by it.
        assertFalse(TestSupport.texts(screen).contains("港島南區新渡輪航線今日啟航"));

        // the keywords are kept for the next search, newest first, until cleared
        search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        View history = search.findViewById(R.id.history_words_container);
        // Both keywords are kept, including the one that found nothing, with the newest first. The
        // empty keyword is not stored.
        assertEquals("[天文台, 火星]", TestSupport.texts(history).toString());
        search.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(search.getString(R.string.clear_history_record), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_history).getVisibility());
        search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // A new screen still hides the history, so clearing removed the stored words and not only
        // the shown ones.
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_history).getVisibility());
    }
}
