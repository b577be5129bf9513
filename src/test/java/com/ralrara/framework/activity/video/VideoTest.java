/*
 * Checks a subject's video fragments, recommended videos and description, hosted together in a
 * bare activity. They load the subject's list and an empty description. Tapping a recommended
 * video closes the host and makes an already open subject web screen load the chosen subject's
 * page. The subject screen is built first with the subject page URL, so it is alive to receive the
 * switch.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import api.ApiConstants;

import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** A subject's video page: its description and the recommended videos, which switch the subject page. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Test
    public void recommendedVideoSwitchesTheSubjectPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The subject id is appended straight after this URL, followed by the subChannelId
        // parameter.
        String subjectPage = ApiUrls.getShenxueApiUrl() + ApiConstants.SUBJECT_PAGE_PATH;
        ExternalWebActivity subject = Robolectric.buildActivity(ExternalWebActivity.class,
                new Intent(app, ExternalWebActivity.class).putExtra("mUrl", subjectPage + "31&subChannelId=5")).setup().get();

        // the fragments' host screen is not in the app: a plain screen holds them, as it would
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoRecommedFragment videos = new VideoRecommedFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", "5");
        args.putString("subjectId", "31");
        videos.setArguments(args);
        VideoDescFragment desc = new VideoDescFragment();
        // An empty Bundle is given, so the fragment has no description, and the placeholder text
        // asserted below must show.
        desc.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).add(android.R.id.content, desc).commitNow();

        View content = host.findViewById(android.R.id.content);
        TestSupport.waitFor("recommended videos", () -> TestSupport.texts(content).contains("專題：電車故事"));
        List<String> shown = TestSupport.texts(content);
        assertTrue(shown.contains("專題：山頂纜車"));
        assertFalse(shown.contains("專題：渡輪百年"));
        assertFalse(shown.contains("財經一分鐘"));
        assertTrue(shown.contains("暂无简介"));

        RecyclerView list = videos.getView().findViewById(R.id.recyclerView);
        // The first row must lead to subject 32: the open subject screen reloads with that id and
        // the same sub channel.
        list.getChildAt(0).performClick();
        // Idling runs the work queued by the tap: closing the host and reloading the subject
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        assertEquals(subjectPage + "32&subChannelId=5", shadowOf(subject.webView).getLastLoadedUrl());
    }
}
