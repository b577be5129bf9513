/*
 * Tests the news-tip form for a logged-in reader. The send button turns on only once title, text
 * and contact are all filled. A camera photo is attached by answering the capture intent the
 * screen starts. The stub server records the sent tip, and the test reads its fields and the
 * attached file's recorded size back from that store.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** Send a news tip: title and contact are required; a photo from the camera goes along. */
@RunWith(RobolectricTestRunner.class)
public class BreakingNewsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
    }

    @Test
    public void sendsTheTipWithAPhoto() throws Exception {
        BreakingNewsActivity activity = Robolectric.buildActivity(BreakingNewsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("香港仔大道水浸");
        ((EditText) activity.findViewById(R.id.et_feed_back)).setText("水深及膝，車輛慢駛。");
        // Title and text alone leave the button off, because contact is still empty.
        assertFalse(activity.findViewById(R.id.btn_operate).isEnabled());
        ((EditText) activity.findViewById(R.id.et_contact_information)).setText("61234567");
        assertTrue(activity.findViewById(R.id.btn_operate).isEnabled());

        // the add tile opens the picker menu; its first entry takes a shot with the camera
        ((ViewGroup) activity.findViewById(R.id.rv_upload)).getChildAt(0).performClick();
        TestSupport.popup().findViewById(R.id.take_pictures_avatar).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent names its output file by the last path segment, and that file sits
        // under the cache's easyphotos folder. The test writes five bytes there as the shot.
        File shot = new File(new File(activity.getCacheDir(), "easyphotos"), output.getLastPathSegment());
        Files.write(shot.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The same intent is answered with RESULT_OK, then the looper is idled so the screen can
        // add the photo tile before the children are counted.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rv_upload)).getChildCount());

        activity.findViewById(R.id.btn_operate).performClick();
        TestSupport.waitFor("tip sent", activity::isFinishing);
        JsonObject tip = server.store.mine.tips.get(0);
        assertEquals("香港仔大道水浸", tip.get("title").getAsString());
        assertEquals("水深及膝，車輛慢駛。", tip.get("content").getAsString());
        assertEquals("61234567", tip.get("contact").getAsString());
        // The stub records 5 for the uploaded file, matching the five bytes written, which shows
        // the photo was sent with the tip.
        assertEquals(5, tip.getAsJsonObject("files").get("file").getAsInt());
    }
}
