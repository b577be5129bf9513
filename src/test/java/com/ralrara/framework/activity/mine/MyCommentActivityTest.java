/*
 * Tests the my-comments list for the seeded reader. It waits for the server's comments, checks
 * their order and the shown date, then deletes the first comment through its confirm dialog.
 * Finally it checks the stub store and the article's comment count.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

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
        LoginActivityTest.logInSeededUser();
    }

    @Test
    public void listsMyCommentsAndDeletesTheConfirmedOne() throws Exception {
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        View list = activity.findViewById(R.id.rv_content);
        TestSupport.waitFor("my comments", () -> TestSupport.texts(list).contains("終於有直航了"));
        // newest first: the reply heads the list
        assertEquals("週末去試試", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        // The date is among the list's texts, so it is shown in a row.
        assertTrue(TestSupport.texts(list).contains("2024-06-10"));

        activity.findViewById(R.id.iv_delete).performClick();
        // The delete goes through only after the dialog's OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("deleted", () -> !TestSupport.texts(list).contains("週末去試試"));
        // Deleting the reply leaves one comment, the earlier one, in the stub store.
        assertEquals(1, server.store.comments.size());
        assertEquals("終於有直航了", server.store.comments.get(0).get("content").getAsString());
        // the app then reports the deletion, and the article's count follows
        TestSupport.waitFor("count", () -> server.store.newsById(101).get("commentNum").getAsInt() == 1);
    }
}
