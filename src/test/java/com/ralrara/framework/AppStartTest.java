/*
 * Walks the app's cold start from end to end. It starts the launcher activity named by the
 * manifest, clicks through the privacy and storage dialogs, and grants the permission. It then
 * builds MainActivity from the intent the start page fires. Each bottom tab is clicked in turn and
 * judged against data read from the server's seeded store, so the expectations follow the seed
 * rather than fixed strings.
 */
package com.ralrara.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hkcd.news.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.Comparator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The start (README): launcher, privacy and storage dialogs, then what each of the five tabs shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Static because the server is started once per class. The test reads the seeded channels,
     * news, flash items and start pages through it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Test
    public void startShowsEveryTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // no Huawei ID service on this device (Baidu's statistics probe it)
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the launch intent, so the test follows whatever
        // activity the manifest declares.
        Activity loading = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // a new user agrees to the privacy terms, then allows storage
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        Dialog storage = ShadowDialog.getLatestDialog();
        storage.findViewById(R.id.tv_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        // the start page goes on to MainActivity (the permission request was started before it)
        Intent[] next = new Intent[1];
        ComponentName mainActivity = new ComponentName(app, MainActivity.class);
        // getNextStartedActivity removes the intent it returns. Intents for other activities are
        // therefore consumed and skipped until MainActivity's intent comes up.
        TestSupport.waitFor("MainActivity", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && mainActivity.equals(next[0].getComponent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        View content = main.findViewById(R.id.rl_content);

        JsonObject firstChannel = server.store.channels.get(0);
        // The first tab must show the title with the largest publishTime among the first channel's
        // news.
        String topNews = newest(server.store.news, "categoryId", firstChannel.get("categoryId").getAsString());
        tab(main, R.id.ll_first1, "news", () -> TestSupport.texts(content).contains(topNews));
        assertTrue(TestSupport.texts(content).contains(firstChannel.get("categoryName").getAsString()));
        // The start page data is kept in preferences under "launchData", so finding the first
        // start page's title there shows it was fetched during start.
        assertTrue(PreferenceUtil.getInstance().getString("launchData", "").contains(server.store.startPages.get(0).get("title").getAsString()));

        String topFlash = newest(server.store.flash, null, null);
        tab(main, R.id.ll_time_chain, "flash news", () -> TestSupport.texts(content).contains(topFlash));

        // The life and subscribe tabs show WebViews, so they are judged by the last URL loaded
        // rather than by text.
        tab(main, R.id.ll_video1, "life", () -> (server.url() + "service.html").equals(webUrl(content)));
        tab(main, R.id.ll_subscription, "subscribe", () -> (server.url() + "mbc").equals(webUrl(content)));
        tab(main, R.id.ll_mine1, "mine", () -> TestSupport.texts(content).contains(main.getString(R.string.no_login)));
    }

    /** Clicks a bottom tab, waits until it shows what it loads, prints it. */
    private static void tab(MainActivity main, int id, String name, java.util.function.BooleanSupplier shown) throws Exception {
        // Each tab is printed after its condition holds, so a run's output lists what every tab
        // showed.
        main.findViewById(id).performClick();
        TestSupport.waitFor(name, shown);
        View content = main.findViewById(R.id.rl_content);
        String url = webUrl(content);
        System.out.println(name + ": " + (url != null ? url + " " : "") + TestSupport.texts(content));
    }

    /**
     * Returns null when no WebView under the content is shown, as on the native news tabs.
     */
    private static String webUrl(View content) {
        WebView web = TestSupport.shown(content, WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * A null key means no filter. get() throws when nothing matches, which fails the test. For
     * example, items with publishTime 100 and 200 in the category give the title of the 200 one.
     */
    private static String newest(List<JsonObject> items, String key, String value) {
        return items.stream().filter(item -> key == null || item.get(key).getAsString().equals(value))
                .max(Comparator.comparingLong(item -> item.get("publishTime").getAsLong())).get().get("title").getAsString();
    }
}
