package com.ralrara.framework.util;

import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** A request answered 401 (the server's session ended) leads to the login screen with the stored login cleared. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredLoginTest {

    @Test
    public void unauthorizedCommentOpensLoginAndClearsStoredLogin() throws Exception {
        StubServer server = TestSupport.startServer();
        Application app = ApplicationProvider.getApplicationContext();
        NyApplication.getInstance().initMainProcess();
        LoginActivityTest.logInSeededUser();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = server.store.newsById(101).get("title").getAsString();
        View content = main.findViewById(R.id.rl_content);
        TestSupport.waitFor("news list", () -> TestSupport.texts(content).contains(title));
        click(row(content, title));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        server.store.userById(1).token = null;
        click(detail.findViewById(R.id.tv_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("好消息");
        click(dialog.findViewById(R.id.btn_ok));
        TestSupport.waitFor("login screen", () -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.login_Invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(new ComponentName(app, LoginActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("", PreferenceUtil.getInstance().getString("id"));
        assertEquals("", PreferenceUtil.getInstance().getString("nickName"));
        assertFalse(NetworkClient.getInstance(app).hasToken());
    }

    /** The innermost list row (RecyclerView child) that shows the text. */
    private static View row(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view.getParent() instanceof RecyclerView && TestSupport.texts(view).contains(text) ? view : null;
    }
}
