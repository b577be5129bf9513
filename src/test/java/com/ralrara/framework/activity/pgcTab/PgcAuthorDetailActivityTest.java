/*
 * Follows an author from the PGC tab's 订阅 list into the author page. It then checks the page's
 * articles, its introduction tab, the contrast of its header texts and a subscribe that goes
 * through login first. Robolectric only records the intent from the row click, so the test builds
 * the author activity from that intent itself. The subscribe is then checked twice: in the
 * server's store and in a newly hosted author list.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The author page, opened from the author list: info, articles, introduction, subscribing after login. */
@RunWith(RobolectricTestRunner.class)
public class PgcAuthorDetailActivityTest {

    @Test
    public void authorPageSubscribesAfterLogin() throws Exception {
        StubServer server = PgcTestSupport.start();
        Application app = ApplicationProvider.getApplicationContext();
        View tab = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(tab).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(tab, "订阅");
        ((View) PgcTestSupport.text(tab, "港島行者").getParent()).performClick();
        // The click goes to the parent of the author's name text, which is the row. Robolectric
        // only records started activities, so the intent is taken from the shadow and built here
        // with its extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        PgcAuthorDetailActivity page = Robolectric.buildActivity(PgcAuthorDetailActivity.class, open).setup().get();
        View content = page.findViewById(R.id.pgc_author_detail_layout);
        TestSupport.waitFor("articles", () -> TestSupport.texts(content).contains("南丫島一日遊路線"));
        // The newest-list article must not appear, which shows the page lists only this author's
        // articles.
        assertFalse(TestSupport.texts(content).contains("散戶如何看待加息"));
        // the introduction tab (ViewPager scrolls while drawing, which Robolectric does not do)
        page.findViewById(R.id.description_text_tv).performClick();
        // Item 1 of the pager is the introduction, and the click switches the item directly, so
        // this check holds without any drawing.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_pgc_articles)).getCurrentItem());
        assertEquals("走遍港島大街小巷。", ((TextView) page.findViewById(R.id.author_descript_tv)).getText().toString());

        // the white button and the author's texts stand out on their block
        TextView subscribe = page.findViewById(R.id.subscribe_pgc);
        // The block colour comes from the button's parent background, and the cast requires it to
        // be a plain ColorDrawable; any other drawable throws a ClassCastException here.
        int block = ((ColorDrawable) ((View) subscribe.getParent()).getBackground()).getColor();
        for (int id : new int[]{R.id.subscribe_pgc, R.id.pgc_author_description}) {
            // 4.5 is the WCAG AA contrast ratio for normal text. Both the button text and the
            // description text are measured against the block colour.
            assertTrue(ColorUtils.calculateContrast(((TextView) page.findViewById(id)).getCurrentTextColor(), block) > 4.5);
        }

        // logged out, subscribing goes to login; once logged in the page subscribes
        subscribe.performClick();
        // Logged out, the tap only starts the login screen, and getNextStartedActivity returns
        // that start.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        PgcTestSupport.login();
        // Polled because the subscribe follows the login as a separate request, not within the
        // login call.
        TestSupport.waitFor("subscribed", () -> "已订阅".equals(subscribe.getText().toString()));
        assertTrue(server.store.userByName("61234567").follows.contains(11L));

        // and the author list shows it
        View again = PgcTestSupport.hostPgcTab();
        TestSupport.waitFor("newest", () -> TestSupport.texts(again).contains("散戶如何看待加息"));
        PgcTestSupport.showPage(again, "订阅");
        assertEquals("已订阅", PgcTestSupport.subscribeState(again, "港島行者"));
    }
}
