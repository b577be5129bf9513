package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** My comments: the list from the server, and deleting one after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn();
    }

    @Test
    public void listsMyCommentsAndDeletesTheConfirmedOne() throws Exception {
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        View list = activity.findViewById(R.id.rv_content);
        TestSupport.waitFor("my comments", () -> TestSupport.texts(list).contains("新航線方便離島居民。"));
        // newest first: the comment on 201 heads the list
        assertEquals("周末終於可以晚點去了。", ((android.widget.TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("deleted", () -> !TestSupport.texts(list).contains("周末終於可以晚點去了。"));
        assertEquals(1, server.store.comments.size());
        assertFalse(server.store.comments.get(0).get("content").getAsString().startsWith("周末"));
    }
}
