/*
 * Drives the PGC tab's 动态 page in three login states. Logged out, it shows the login prompt.
 * Logged in with one followed author, it replaces the newest list with that author's articles.
 * With a login the new server does not know, it falls back to the prompt. Each state hosts a new
 * tab so that its first load sees the current login.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.ralrara.framework.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The PGC tab's article lists: newest for everyone, followed authors' articles once logged in. */
@RunWith(RobolectricTestRunner.class)
public class PgcArticleListFragmentTest {

    @Test
    public void newestAndFollowedAuthorsArticles() throws Exception {
        StubServer server = PgcTestSupport.start();
        View tab = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(tab).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(tab, "动态");
        TestSupport.waitFor("login prompt", () -> TestSupport.texts(tab).contains("尚未登录系统，无法查看订阅文章"));

        // The follow is added before logging in and before hosting again, so the new tab's first
        // request already finds it.
        server.store.userByName("61234567").follows.add(11L);
        PgcTestSupport.login();
        View again = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(again).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(again, "动态");
        TestSupport.waitFor("followed", () -> TestSupport.texts(again).contains("南丫島一日遊路線"));
        // The newest article must be gone, so the 动态 page is not still showing or appending the
        // newest list.
        assertFalse(TestSupport.texts(again).contains("散戶如何看待加息"));
        assertFalse(TestSupport.texts(again).contains("尚未登录系统，无法查看订阅文章"));
    }

    @Test
    public void expiredLoginShowsTheLoginPrompt() throws Exception {
        PgcTestSupport.start();
        PgcTestSupport.login();
        // A newly started server knows none of the earlier logins, so the cookie set by login no
        // longer counts.
        TestSupport.startServer(); // the server forgot the login: 401
        View tab = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(tab).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(tab, "动态");
        TestSupport.waitFor("login prompt", () -> TestSupport.texts(tab).contains("尚未登录系统，无法查看订阅文章"));
    }
}
