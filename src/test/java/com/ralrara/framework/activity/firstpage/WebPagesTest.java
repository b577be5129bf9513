/*
 * Checks the two web screens the news feed opens. One server is started once for the whole class,
 * because neither test changes its store. The agreement test reaches NormalWebActivity through
 * AboutActivity's started intent, then checks the loaded URL and the error path with no address.
 * The external test checks the loaded URL and title, then whether the share icon appears, either
 * from a fetched article or from a message sent by the page.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import api.ApiConstants;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.mine.setting.AboutActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** NormalWebActivity and ExternalWebActivity: the address each loads, and what they fetch for sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Test
    public void agreementOpensInNormalWebPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_agreement_user).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        // The agreement URL is the server's base URL followed by AGREEMENT_PATH.
        assertEquals(server.url() + ApiConstants.AGREEMENT_PATH, shadowOf(web.webView).getLastLoadedUrl());

        // a caller without an address
        web = Robolectric.buildActivity(NormalWebActivity.class, new Intent(app, NormalWebActivity.class).putExtra("data", "")).setup().get();
        assertEquals(app.getString(R.string.dataError), ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void sharedExternalPageFetchesItsArticle() throws Exception {
        Intent intent = new Intent(app, ExternalWebActivity.class).putExtra("mUrl", server.url() + "subject.html?id=31")
                .putExtra("mTitle", "渡輪百年").putExtra("isShowTitle", true).putExtra("isShare", true).putExtra("newsId", "101");
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();
        assertEquals(server.url() + "subject.html?id=31", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("渡輪百年", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        View share = web.findViewById(R.id.iv_right);
        // The share icon stays hidden until the article for newsId 101 has been fetched, so the
        // test polls its visibility.
        TestSupport.waitFor("article for sharing", () -> share.getVisibility() == View.VISIBLE);

        // a subject page without share data gets it from the page
        ExternalWebActivity topic = Robolectric.buildActivity(ExternalWebActivity.class,
                new Intent(app, ExternalWebActivity.class).putExtra("mUrl", server.url() + "subject.html?id=32")).setup().get();
        // Built with mUrl only, so no share data is passed and the icon starts hidden.
        assertEquals(View.GONE, topic.findViewById(R.id.iv_right).getVisibility());
        // The bridge message's data.param is itself a JSON string, which is why its quotes are
        // escaped twice. Delivering a subject name this way makes the share icon appear.
        topic.webViewClient.receiveMessage("{\"handlerName\":\"ViewPostSubjectData\",\"data\":{\"param\":\"{\\\"subjectName\\\":\\\"電車故事\\\"}\"}}");
        assertEquals(View.VISIBLE, topic.findViewById(R.id.iv_right).getVisibility());

        // The left icon closes the screen.
        web.findViewById(R.id.iv_left).performClick();
        assertTrue(web.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper runs
    }
}
