/*
 * Drives the main screen's subscribe and life tabs, which are web fragments that talk to their
 * page through a JavaScript bridge. It also checks the offline H5 package that the subscribe tab's
 * files are served from. No page runs, so the test calls the fragment's web client directly to
 * finish loading, deliver handler messages and report errors. It then checks which screens were
 * started. A new main screen is built before each test, against one server started for the class.
 */
package com.ralrara.framework.activity.subsribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.util.FileHashUtils;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.webViewJavascriptBridge.BridgeWebFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The subscribe and life tabs (web pages through the bridge) and the offline web package they are served from. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTabTest {

    private static StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Built again before every test, so each test starts with a new main screen and its own
     * fragments.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void subscribePageOpensScreensThroughTheBridge() throws Exception {
        BridgeWebFragment tab = tab(R.id.ll_subscription, SubscribeFrament.class);
        // Robolectric's web view only records the last URL it was given, so the status request
        // checks separately that the server serves that page.
        assertEquals(server.url() + "mbc", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals(200, TestSupport.status(server.url() + "mbc"));
        // Called by hand because Robolectric's web view never finishes a load by itself.
        tab.bridgeClient.onPageFinished(tab.webView, server.url() + "mbc");

        page(tab, "UiShowLoading", "{}");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.gif_loading).getVisibility());
        page(tab, "UiHideLoading", "{}");
        assertEquals(View.GONE, tab.getView().findViewById(R.id.gif_loading).getVisibility());
        page(tab, "ViewOpenAtlas", "{\"param\":{\"id\":601,\"title\":\"維港夏夜煙花\",\"newsUrl\":\"" + server.url() + "atlas/601\"}}");
        // The gallery gets the param object as JSON in baseContent, which is parsed back here to
        // read newsUrl.
        assertEquals(server.url() + "atlas/601", new JSONObject(started(GalleryPhotosActivity.class).getStringExtra("baseContent")).getString("newsUrl"));
        page(tab, "ViewOpenChannelList", "{\"param\":{\"channelId\":\"3\",\"channelTitle\":\"財經\"}}");
        assertEquals("3", started(DuChuangDuChuangActivity.class).getStringExtra("categoryId"));

        // back on the first page of the tab goes to the news tab
        tab.getView().findViewById(R.id.iv_left).performClick();
        // Idling runs the pending main-thread work, including the fragment change, before the
        // hidden check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.isHidden());
    }

    @Test
    public void lifePageOpensAService() {
        BridgeWebFragment tab = tab(R.id.ll_video1, com.ralrara.framework.activity.firstpage.ServiceTabFragment.class);
        assertEquals(server.url() + "service.html", shadowOf(tab.webView).getLastLoadedUrl());
        tab.bridgeClient.onPageFinished(tab.webView, server.url() + "service.html");
        page(tab, "View0penThirdUrl", "{\"key\":\"" + server.url() + "water.html\",\"param\":{\"name\":\"水費\"}}");
        assertEquals(server.url() + "water.html", started(ExternalWebActivity.class).getStringExtra("mUrl"));
        // An error for the tab's own page URL must switch the tab to its no-network layout.
        tab.bridgeClient.onReceivedError(tab.webView, -2, "net::ERR", server.url() + "service.html");
        assertEquals(View.VISIBLE, tab.noNetworkLayout.getVisibility());
    }

    @Test
    public void offlinePackageIsFetchedAndServed() throws Exception {
        // The package is fetched in the background once the main screen starts. The stored
        // ModuleConfig becoming non-empty marks that the fetch is done.
        TestSupport.waitFor("offline package", () -> !PreferenceUtil.getInstance().getString("ModuleConfig", "").isEmpty());
        File dir = app.getDir(H5OfflineManager.CACHE_DIR, 0);
        // Comparing sets of file hashes ignores names and order. Every file content on the server
        // must also be in the cache directory, and files with identical content count once.
        assertEquals(new HashSet<>(FileHashUtils.getDirectoryHashes(new File("stubs/server/files/h5"), true).values()),
                new HashSet<>(FileHashUtils.getDirectoryHashes(dir, true).values()));
        assertEquals(server.store.h5Config.get("version"), new JSONObject(PreferenceUtil.getInstance().getString("ModuleConfig", "")).getString("version"));

        BridgeWebFragment tab = tab(R.id.ll_subscription, SubscribeFrament.class);
        // The URL carries a query string, so the interception must map the mbc path to the cached
        // file despite it.
        WebResourceResponse script = tab.bridgeClient.shouldInterceptRequest(tab.webView, server.url() + "mbc/js/app.js?v=2");
        assertEquals("application/x-javascript", script.getMimeType());
        // Both sides are decoded as UTF-8, so the served script text is compared with the file on
        // disk.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/files/h5/js/app.js").toPath()), "UTF-8"), new String(script.getData().readAllBytes(), "UTF-8"));
    }

    private BridgeWebFragment tab(int id, Class<? extends BridgeWebFragment> type) {
        // The bottom bar item is clicked, and idling commits the fragment transaction before the
        // search below.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the requested class. The test fails if the click added
        // none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (BridgeWebFragment) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void page(BridgeWebFragment tab, String handler, String data) {
        // Builds the envelope the page sends, with a handlerName and the data. Both are spliced in
        // unescaped, so data must be valid JSON by itself.
        tab.bridgeClient.receiveMessage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}");
    }

    private Intent started(Class<?> screen) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so starts of other screens are
        // skipped and lost. The loop ends with null once none are left.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        // Null here means no screen of that class was started since the last read.
        assertTrue("started " + screen.getSimpleName(), intent != null);
        return intent;
    }
}
