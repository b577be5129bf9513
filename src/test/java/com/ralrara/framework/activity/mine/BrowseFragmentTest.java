/*
 * Tests the browsing-history list, which reads the local browse table rather than the server. read
 * builds a Browse record whose data is the stub article's JSON and saves it through
 * BrowseRecorder, so the fragment lists those titles. The test then selects the first row, clears
 * it and checks both the list and the cache.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.database.Browse;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.util.BrowseRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Browsing history: the articles read this week, from the local table, and clearing the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        NyApplication.getInstance().initMainProcess();
    }

    /**
     * The id passed in has to exist in the stub's news, since its JSON becomes the record's data.
     */
    private void read(long id) {
        Browse browse = new Browse();
        browse.setId(id);
        browse.setData(server.store.newsById(id).toString());
        BrowseRecorder.saveBrowseRecord(ApplicationProvider.getApplicationContext(), browse);
    }

    @Test
    public void listsWhatWasReadAndClearsTheSelected() throws Exception {
        read(101);
        // The pause keeps the two saves apart in time, so the later one (201) heads the list, as
        // the next assertion expects.
        Thread.sleep(5);
        read(201);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowseFragment fragment = BrowseFragment.newInstance(2);
        // commitNow attaches the fragment at once, so its recycler view can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View list = host.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("社區圖書館延長開放時間", TestSupport.texts(list).get(0));
        assertTrue(TestSupport.texts(list).contains("港島南區新渡輪航線今日啟航"));

        fragment.setAllSelected(true);
        // With selection on, tapping the first row's tick and then the clear button removes only
        // article 201; 101 stays in the cache.
        list.findViewById(R.id.iv_select).performClick();
        host.findViewById(R.id.tv_cancel_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.texts(list).contains("社區圖書館延長開放時間"));
        assertFalse(CacheManager.getInstance().hasBrowse(new Browse(201, 0, null, null)));
        assertTrue(CacheManager.getInstance().hasBrowse(new Browse(101, 0, null, null)));
    }
}
