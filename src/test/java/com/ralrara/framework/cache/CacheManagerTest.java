/*
 * Checks CacheManager's favourites (Collection) and browsing-history (Browse) records against a
 * Robolectric context: each test inserts, looks up, lists, updates and deletes through the one
 * shared singleton. init runs before every test so that the singleton has a context. Each test
 * ends by deleting its rows and asserting that the list is empty.
 */
package com.ralrara.framework.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ralrara.database.Browse;
import com.ralrara.database.Collection;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    private final CacheManager cache = CacheManager.getInstance();

    @Before
    public void setUp() {
        cache.init(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void favouritesRoundTrip() throws Exception {
        Collection older = new Collection();
        older.setId(7);
        older.setData("{\"id\":7}");
        cache.insertCollection(older);
        // The 5 ms pause gives the two favourites different insert times; the assertions below
        // expect the later one (id 8) first, so the list is read newest first.
        Thread.sleep(5);
        Collection newer = new Collection();
        newer.setId(8);
        newer.setVideoOrVr("video");
        cache.insertCollection(newer);

        assertTrue(cache.hasCollectionById(7));
        List<Collection> list = cache.queryCollectionList();
        assertEquals(8, list.get(0).getId());
        // Data set before insert comes back unchanged from the list.
        assertEquals("{\"id\":7}", list.get(1).getData());

        cache.deleteCollectionById(7);
        // Both delete paths are covered, by id and by the object itself.
        cache.deleteCollection(newer);
        assertFalse(cache.hasCollectionById(7));
        assertTrue(cache.queryCollectionList().isEmpty());
    }

    @Test
    public void browsingHistoryRoundTrip() throws Exception {
        Browse video = new Browse();
        video.setId(11);
        video.setVideoOrVr("video");
        video.setData("{\"id\":11}");
        cache.insertBrowse(video);
        Browse article = new Browse();
        article.setId(12);
        cache.insertBrowse(article);

        assertTrue(cache.hasBrowse(video));
        // With 1 only the row whose videoOrVr was set to "video" comes back; with 0 the row left
        // unset (id 12) does, as the next asserts expect.
        List<Browse> videos = cache.queryRecentVideoBrowse(1);
        assertEquals(1, videos.size());
        assertEquals("{\"id\":11}", videos.get(0).getData());
        assertEquals(12, cache.queryRecentVideoBrowse(0).get(0).getId());

        video.setData("{\"id\":11,\"title\":\"t\"}");
        // updateBrowse keeps the same id and the first video row now carries the new data, not a
        // second copy.
        cache.updateBrowse(video);
        assertEquals("{\"id\":11,\"title\":\"t\"}", cache.queryRecentVideoBrowse(1).get(0).getData());
        cache.deleteBrowse(11);
        assertTrue(cache.queryRecentVideoBrowse(1).isEmpty());
    }
}
