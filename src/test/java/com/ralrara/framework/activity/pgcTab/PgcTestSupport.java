/*
 * Gives the pgcTab tests their shared steps: a new server with cleared cookies, a login typed into
 * the real login screen, and the PGC tab hosted in a bare activity. It also has helpers that find
 * on-screen text, switch pages, and read or click an author row's subscribe button. A row is found
 * by the author's visible name text and reached through that text's parent. So the row layout must
 * keep the name, subscribe_pgc and subscribe_pgc_layout under one parent. Tests call start before
 * login and host the tab after login so its first load carries the session.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import androidx.test.core.app.ApplicationProvider;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;

import stub.StubServer;

/** Shared by the pgcTab tests: a fresh server with nobody logged in, login through the login screen, hosting the tab. */
final class PgcTestSupport {

    private PgcTestSupport() {
    }

    static StubServer start() throws Exception {
        // After the server starts, the OPENIDS action is declared unbindable, so Robolectric fails
        // bindService for it at once instead of leaving a connection waiting.
        StubServer server = TestSupport.startServer();
        // no Huawei ID service on this device (Baidu's statistics probe it)
        shadowOf((Application) ApplicationProvider.getApplicationContext()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // Clearing the shared client's cookies makes every test start with nobody logged in.
        NetworkClient.getInstance(ApplicationProvider.getApplicationContext()).clearCookies();
        return server;
    }

    /** Logs the seeded reader in as a user does, on the login screen. */
    static void login() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText("61234567");
        ((EditText) login.findViewById(R.id.et_psw)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends when the login screen finishes itself after a successful login.
        TestSupport.waitFor("login", login::isFinishing);
    }

    /** Nothing in the app hosts the PGC tab: it is added to an activity as a host adds a tab. */
    static View hostPgcTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the tab's views already exist when the
        // content view is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DuChuangPgcFragment()).commitNow();
        return host.findViewById(android.R.id.content);
    }

    /** Clicks a tab of the PGC tab and waits until its page has settled (and, on 订阅, until the server's author rows show). */
    static void showPage(View tab, String title) throws InterruptedException {
        text(tab, title).performClick();
        ViewPager2 pager = TestSupport.shown(tab, ViewPager2.class);
        // The index follows the tab order 最新, 动态, 订阅. Any other title gives -1, and the wait below
        // can then never pass.
        int page = Arrays.asList("最新", "动态", "订阅").indexOf(title);
        // the pager scrolls on animation frames: let the clock run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both conditions are needed because the current item changes as soon as the scroll
        // starts, before the page is in place.
        TestSupport.waitFor(title, () -> pager.getCurrentItem() == page && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        if ("订阅".equals(title)) {
            // The author rows come from the server, so they can appear after the page has settled.
            TestSupport.waitFor("authors", () -> text(tab, "港島行者") != null);
        }
    }

    /** Clicks the subscribe button of the author's row in a list. */
    static void clickSubscribe(View list, String author) {
        ((View) text(list, author).getParent()).findViewById(R.id.subscribe_pgc_layout).performClick();
    }

    /** What the subscribe button of the author's row says. */
    static String subscribeState(View list, String author) {
        // Reads the subscribe_pgc label in the author's row; clickSubscribe taps
        // subscribe_pgc_layout in the same row instead.
        return ((TextView) ((View) text(list, author).getParent()).findViewById(R.id.subscribe_pgc)).getText().toString();
    }

    /** The view on the screen whose text is the given one, or null. */
    static TextView text(View view, String text) {
        // A match must be shown and have a visible rectangle, so texts on off-screen pager pages
        // or in hidden views are skipped. This is why a name that appears on several pages is
        // found only on the current one.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Searches depth-first in child order and returns the first visible match. For a view that
        // is not a ViewGroup, the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches. Callers that call getParent on the result then throw a
        // NullPointerException.
        return null;
    }
}
