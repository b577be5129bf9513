/*
 * Tests the Mine tab inside MainActivity, logged out and logged in. openMineTab taps the tab and
 * waits for a text that appears only once the tab shows the login state. tap clicks a row, idles
 * the main looper and returns the intent the row started. Each assertion therefore checks where a
 * row leads, not the screen it opens.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.activity.mine.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiConstants;
import stub.StubServer;

/** The Mine tab, logged out and logged in: what it shows and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private void openMineTab(String shows) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine1).performClick();
        TestSupport.waitFor(shows, () -> TestSupport.texts(main.findViewById(R.id.rl_content)).contains(shows));
    }

    /** Taps a row and returns the screen it starts. */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes the next started intent, so tapping the same row twice yields two
        // separate intents.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheMemberRowsAskForLogin() throws Exception {
        openMineTab("未登录");
        // Without a login, each of these member rows starts LoginActivity instead of its own
        // screen.
        for (int id : new int[]{R.id.tv_username, R.id.rl_my_collect, R.id.rl_video_manager, R.id.rl_break_news}) {
            assertEquals(LoginActivity.class.getName(), tap(id).getComponent().getClassName());
        }
        // Settings opens without a login.
        assertEquals(SettingActivity.class.getName(), tap(R.id.rl_settings).getComponent().getClassName());
        Intent pact = tap(R.id.rl_pact);
        assertEquals(NormalWebActivity.class.getName(), pact.getComponent().getClassName());
        assertEquals(ApiConstants.USER_AGREEMENT_URL, pact.getStringExtra("mUrl"));
        // The about page's address is built on the stub server's URL.
        assertEquals(server.url() + "about/aboutUs/aboutUs.html", tap(R.id.rl_about).getStringExtra("mUrl"));
        for (int id : new int[]{R.id.rl_about, R.id.rl_contact_us, R.id.rl_copyright_notice, R.id.rl_privacy_policy_statement}) {
            // Each web row's address is fetched from the stub server and has to answer HTTP 200.
            assertEquals(200, TestSupport.status(tap(id).getStringExtra("mUrl")));
        }
    }

    @Test
    public void loggedInShowsTheReaderAndOpensEachRow() throws Exception {
        LoginActivityTest.logInSeededUser();
        openMineTab("讀者一號");
        assertEquals(PersonalSettingsSimpleActivity.class.getName(), tap(R.id.img_head_portrait).getComponent().getClassName());
        Intent collect = tap(R.id.rl_my_collect);
        assertEquals(NewsManagerActivity.class.getName(), collect.getComponent().getClassName());
        // Favourites open NewsManagerActivity with type 2, the same extra the favourites tests
        // use.
        assertEquals(2, collect.getIntExtra("type", 0));
        // rl_video_manager opens MyCommentActivity.
        assertEquals(MyCommentActivity.class.getName(), tap(R.id.rl_video_manager).getComponent().getClassName());
        assertEquals(BreakingNewsActivity.class.getName(), tap(R.id.rl_break_news).getComponent().getClassName());
    }
}
