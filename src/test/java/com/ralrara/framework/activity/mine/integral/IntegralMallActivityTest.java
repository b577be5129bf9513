/*
 * Covers IntegralMallActivity for the seeded user logged in by setUp. The tests check the points
 * balance, the daily sign-in on the pager's second page, a refused task list, and the product list
 * with its detail and cover addresses. They also check the exchange records screen. open() builds
 * the activity and polls until the balance text equals the expected value, so every test starts
 * from a loaded balance; the seeded user begins at 120 points. signIn() switches to the sign-in
 * page and taps its button, leaving any waiting to the caller.
 */
package com.ralrara.framework.activity.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import api.ApiConstants;
import stub.StubServer;

/** Points: the balance, daily sign-in (once a day), the mall and my exchange records. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
    }

    private static IntegralMallActivity open(String balance) throws Exception {
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.tv_integral);
        TestSupport.waitFor("balance", () -> balance.equals(points.getText().toString()));
        return mall;
    }

    private static TextView signIn(IntegralMallActivity mall) {
        ((ViewPager2) mall.findViewById(R.id.vp)).setCurrentItem(1, false);
        // The idle lets the second page's fragment be created before its sign-in button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView signIn = mall.findViewById(R.id.tv_immediately);
        signIn.performClick();
        return signIn;
    }

    @Test
    public void signInRaisesTheBalanceOnceADay() throws Exception {
        IntegralMallActivity mall = open("120");
        TextView signIn = signIn(mall);
        // 120 plus the 5 points of one sign-in gives 125.
        TestSupport.waitFor("signed in", () -> "125".equals(((TextView) mall.findViewById(R.id.tv_integral)).getText().toString()));
        assertEquals("签到成功\n恭喜您获得5个积分", ShadowToast.getTextOfLatestToast());
        assertEquals(mall.getString(R.string.signed_in), signIn.getText().toString());

        // later the same day the server refuses a second sign-in and the screen reloads the balance
        IntegralMallActivity again = open("125");
        signIn(again);
        TestSupport.waitFor("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Only the first sign-in's toast was ever shown; the refusal adds none, and both the
        // screen and the server's avaScore stay at 125.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("125", ((TextView) again.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals(125, server.store.mine.scores.get(1L).get("avaScore").getAsInt());
    }

    @Test
    public void refusedTaskListClosesTheDialogAndShowsTheServerMessage() throws Exception {
        // Every request to the task list path answers with failure code 1 and this message.
        server.on(r -> StubServer.fail(1, "系統繁忙"), "education-activity/integral/task");
        IntegralMallActivity mall = open("120");
        signIn(mall);
        // The refusal must still close the progress dialog, and the toast shows the server's own
        // message.
        TestSupport.waitFor("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("系統繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallListsProductsAndExchangeRecordsShowMine() throws Exception {
        IntegralMallActivity mall = open("120");
        View products = mall.findViewById(R.id.rcv);
        TestSupport.waitFor("products", () -> TestSupport.texts(products).contains("環保購物袋"));
        assertTrue(TestSupport.texts(products).contains("100积分"));
        assertTrue(TestSupport.texts(products).contains("库存20"));
        // the cover address that the row's image loads
        ImageView cover = TestSupport.row(products, "環保購物袋").findViewById(R.id.iv_commodity_img);
        // The Glide request's model is read from the view's tag and fetched, so the cover URL must
        // answer 200 from the server.
        assertEquals(200, TestSupport.status(ReflectionHelpers.<Object>getField(cover.getTag(R.id.glide_tag), "model").toString()));
        TestSupport.row(products, "環保購物袋").performClick();
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail address is the mall detail base with product id 31 appended.
        assertEquals(ApiConstants.MALL_PRODUCT_DETAIL_URL + 31, detail.getStringExtra("mUrl"));
        assertEquals(200, TestSupport.status(detail.getStringExtra("mUrl")));

        // The right icon starts the exchange records screen; that started intent is used to build
        // it.
        mall.findViewById(R.id.iv_right).performClick();
        Intent records = shadowOf(mall).getNextStartedActivity();
        MyExchangeActivity exchanges = Robolectric.buildActivity(MyExchangeActivity.class, records).setup().get();
        View list = exchanges.findViewById(R.id.rcv);
        TestSupport.waitFor("exchange records", () -> TestSupport.texts(list).contains("環保購物袋"));
        assertTrue(TestSupport.texts(list).contains(exchanges.getString(R.string.shipped)));
        // The shipped status and exchange date both come from the server's record.
        assertTrue(TestSupport.texts(list).contains("2024-06-09"));
    }

    @Test
    public void switchingTabsLeavesTheKeyboardClosed() throws Exception {
        IntegralMallActivity mall = open("120");
        ((ViewPager2) mall.findViewById(R.id.vp)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Moving to the sign-in page must not open the soft keyboard.
        assertFalse(shadowOf(mall.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}
