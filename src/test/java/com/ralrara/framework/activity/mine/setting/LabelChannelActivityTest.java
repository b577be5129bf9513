/*
 * Tests the label screen for the seeded user, who follows one label. Each test waits for the
 * labels to load from the server, turns on edit mode with btn_operate, and clicks the label view
 * whose id is 11. It then checks the list of followed label ids that the store keeps for user 1.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** My labels and hot labels; unfollowing one in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class LabelChannelActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
    }

    @Test
    public void showsMyAndHotLabelsAndUnfollows() throws Exception {
        LabelChannelActivity activity = Robolectric.buildActivity(LabelChannelActivity.class).setup().get();
        View mine = activity.findViewById(R.id.my_label_container);
        View hot = activity.findViewById(R.id.hot_label_container);
        TestSupport.waitFor("labels", () -> TestSupport.texts(hot).contains("天氣"));
        assertEquals("[交通]", TestSupport.texts(mine).toString());
        // a label I follow is not offered again among the hot ones
        assertEquals("[天氣, 股市]", TestSupport.texts(hot).toString());

        activity.findViewById(R.id.btn_operate).performClick();
        // Idling lets the switch into edit mode finish before the label view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The view with id 11 is the followed label; 11 is also the one id in the store's list in
        // the next test.
        activity.findViewById(11).performClick();
        TestSupport.waitFor("unfollowed", () -> TestSupport.texts(mine).isEmpty());
        assertEquals(activity.getString(R.string.cancel_attention_success), ShadowToast.getTextOfLatestToast());
        // Unfollowing empties the store's list for user 1, and the label does not reappear among
        // the hot ones.
        assertTrue(server.store.mine.myLabels.get(1L).isEmpty());
        assertFalse(TestSupport.texts(hot).contains("交通"));
    }

    @Test
    public void labelOpensAfterEditScreenIsResumed() throws Exception {
        ActivityController<LabelChannelActivity> controller = Robolectric.buildActivity(LabelChannelActivity.class).setup();
        LabelChannelActivity activity = controller.get();
        View mine = activity.findViewById(R.id.my_label_container);
        TestSupport.waitFor("labels", () -> TestSupport.texts(mine).contains("交通"));
        activity.findViewById(R.id.btn_operate).performClick();
        // After a pause and resume, the same click must open the detail screen rather than
        // unfollow, and the store still holds label 11.
        controller.pause().resume();
        // waitForRequests lets any requests fired by the resume finish before the click.
        TestSupport.waitForRequests();
        activity.findViewById(11).performClick();
        TestSupport.waitForRequests();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Comparing the class name, or null, makes a missing intent fail the assertion instead of
        // throwing.
        assertEquals(LableDetailActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals(List.of(11L), server.store.mine.myLabels.get(1L));
    }
}
