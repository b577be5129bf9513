/*
 * Starts ConvenienceServicesActivity directly under Robolectric against the local StubServer. The
 * first test checks the title, the single WebView placed in its holder, the page that WebView
 * loads, and that the back icon finishes the activity. The second test reads RecordedPages.calls,
 * which the shadow from the login tests collects. It checks that page-time tracking starts once
 * setup completes and ends when the activity pauses.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.SmsCodeInputActivityTest.RecordedPages;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** The convenience services page (the life tab's page as a screen of its own), started as a host would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordedPages.class)
public class ConvenienceServicesActivityTest {

    @Test
    public void showsTheServicesPage() throws Exception {
        StubServer server = TestSupport.startServer();
        // The action is declared unbindable before the activity is built, so any bind to it made
        // during setup fails under Robolectric instead of connecting.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        ConvenienceServicesActivity services = Robolectric.buildActivity(ConvenienceServicesActivity.class).setup().get();
        assertEquals("便民服务", ((TextView) services.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup holder = services.findViewById(R.id.ll_web_contral);
        // The WebView must be the holder's only child, so the WebView found in it is the one the
        // activity loaded.
        assertEquals(1, holder.getChildCount());
        String url = shadowOf(TestSupport.shown(holder, WebView.class)).getLastLoadedUrl();
        assertEquals(server.url() + "service.html", url);
        // The loaded address is fetched from the server itself, which proves it serves a real page
        // with the expected heading and not just a matching URL string.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("便民服務"));
        }
        services.findViewById(R.id.iv_left).performClick();
        assertTrue(services.isFinishing());
    }

    @Test
    public void pageTimeRunsWhileShown() throws Exception {
        TestSupport.startServer();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        ActivityController<ConvenienceServicesActivity> services = Robolectric.buildActivity(ConvenienceServicesActivity.class).setup();
        List<String> calls = RecordedPages.calls;
        // Only the last entry is compared, so whatever earlier entries the list holds does not
        // affect the check.
        assertEquals("start ConvenienceServicesActivity", calls.get(calls.size() - 1));
        services.pause();
        assertEquals("end ConvenienceServicesActivity", calls.get(calls.size() - 1));
    }
}
