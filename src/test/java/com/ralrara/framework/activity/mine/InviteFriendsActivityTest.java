/*
 * Exercises InviteFriendsActivity against StubServer with a second user seeded in setUp. The tests
 * cover the own invite code with its poster and share, entering another user's code, the keyboard
 * when leaving the entry page, and the page kept across a recreate. open() starts the activity and
 * jumps its ViewPager2 to a page, idling the main looper so that page's fragment exists. As the
 * assertions rely on, MineApi.inviteCode(1) belongs to the seeded user shown as 讀者一號, and
 * inviteCode(2) to the user added in setUp.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.MineApi;
import stub.StubServer;

/** Invites: my code with its poster (QR code) and share, entering a friend's code, and my invite records. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // This second account's nickname is what the seeded user later finds in its invite
        // records.
        server.store.addUser("61230000", "abc12345").nickName = "新讀者";
    }

    private static InviteFriendsActivity open(int page) {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, new Intent().putExtra("fromWhere", "IntegralTaskFragment")).setup().get();
        ((ViewPager2) invite.findViewById(R.id.vp_content)).setCurrentItem(page, false);
        // Switching pages without animation still posts work; 100 ms of idling lets the target
        // page's fragment and views be created before tests look them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return invite;
    }

    @Test
    public void showsMyCodeAndSharesIt() throws Exception {
        LoginActivityTest.logInSeededUser();
        InviteFriendsActivity invite = open(0);
        TextView code = invite.findViewById(R.id.invite_code);
        // The code arrives from the server asynchronously, so the test polls until the text view
        // shows user 1's code.
        TestSupport.waitFor("invite code", () -> MineApi.inviteCode(1).equals(code.getText().toString()));

        // the poster carries the code and a QR code of the app's address
        sharePopupItem(invite, 0);
        // Item 0 of the share popup opens the poster dialog rather than a platform share.
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals("邀请码[" + MineApi.inviteCode(1) + "]读创-读天下 创未来", ((TextView) poster.findViewById(R.id.tv_share_title)).getText().toString());
        // The QR bitmap is decoded back to text to check the address it encodes.
        assertEquals("http://www.news-app.example/app", TestSupport.qr(((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap()));
        poster.dismiss();

        // Item 5 shares through ShareSDK to the Wechat platform, and the recorded parameters carry
        // the same title as the poster.
        sharePopupItem(invite, 5);
        assertEquals(Wechat.NAME, ShareSDK.getLastShareParams().get("platform"));
        assertEquals("邀请码[" + MineApi.inviteCode(1) + "]读创-读天下 创未来", ShareSDK.getLastShareParams().get("title"));
    }

    private static void sharePopupItem(InviteFriendsActivity invite, int position) {
        // Opens the share popup and idles so it is showing before its RecyclerView is looked up;
        // the final idle runs whatever the clicked item posts.
        invite.findViewById(R.id.invite_friends_bt).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView platforms = TestSupport.popup().findViewById(R.id.social_share_recyclerview);
        platforms.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersAFriendsCodeOnceAndTheFriendSeesTheRecord() throws Exception {
        // Logs in as the user from setUp, whose own code is inviteCode(2).
        assertTrue(LoginActivityTest.logIn(null, "61230000", "abc12345").isFinishing());
        InviteFriendsActivity invite = open(0);
        // The own code must be loaded first, since the last bad input below is that code and must
        // get the own-code message.
        TestSupport.waitFor("own code cached", () -> MineApi.inviteCode(2).equals(((TextView) invite.findViewById(R.id.invite_code)).getText().toString()));
        ((ViewPager2) invite.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitForRequests(); // the page asks whether a code was entered before
        EditText input = invite.findViewById(R.id.input_invite_code);
        View submit = invite.findViewById(R.id.submit_tv);
        // Empty, too short, malformed and own codes are each refused with a toast checked right
        // after idling, without waiting for the server; only the own code gets its own message.
        for (String bad : new String[]{"", "HK12", "HK-0001", MineApi.inviteCode(2)}) {
            input.setText(bad);
            submit.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(bad.equals(MineApi.inviteCode(2)) ? "不可输入自己的邀请码！" : "请输入有效邀请码！", ShadowToast.getTextOfLatestToast());
        }
        input.setText(MineApi.inviteCode(1));
        submit.performClick();
        TextView from = invite.findViewById(R.id.invite_from_who);
        // Success shows the inviter's nickname and makes the state_off layout visible.
        TestSupport.waitFor("invited", () -> "讀者一號".equals(from.getText().toString()));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.state_off_layout).getVisibility());

        // clearing only forgets it on the phone: the server refuses a second code
        invite.findViewById(R.id.clear_code_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.setText(MineApi.inviteCode(1));
        submit.performClick();
        TestSupport.waitFor("refused", () -> "您已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // The server still holds a single invite despite the second submit.
        assertEquals(1, server.store.mine.invites.size());

        // Cookies are cleared so the seeded user's login replaces the second user's session before
        // the records screen loads.
        NetworkClient.getInstance(invite).clearCookies();
        LoginActivityTest.logInSeededUser();
        InviteRecordsListActivity records = Robolectric.buildActivity(InviteRecordsListActivity.class).setup().get();
        View list = records.findViewById(R.id.rv_content);
        // User 1's records list, by nickname, the user who entered its code.
        TestSupport.waitFor("records", () -> TestSupport.texts(list).contains("新讀者"));
    }

    @Test
    public void leavingTheCodeEntryPageHidesTheKeyboard() {
        InviteFriendsActivity invite = open(1);
        EditText input = invite.findViewById(R.id.input_invite_code);
        InputMethodManager imm = invite.getSystemService(InputMethodManager.class);
        // the user taps the code field: it takes the focus (which Robolectric's activity does not track) and the keyboard opens
        input.requestFocus();
        shadowOf(invite).setCurrentFocus(input);
        imm.showSoftInput(input, 0);
        ((ViewPager2) invite.findViewById(R.id.vp_content)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Switching back to page 0 must hide the keyboard that the entry field had opened.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void codeEntryPageJumpsBackAfterARecreate() {
        // Built without the fromWhere extra, unlike open().
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        ((ViewPager2) controller.get().findViewById(R.id.vp_content)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // recreate() destroys and rebuilds the activity; the pager must come back on page 1, where
        // it was.
        InviteFriendsActivity invite = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager2 pager = invite.findViewById(R.id.vp_content);
        assertEquals(1, pager.getCurrentItem());
        // The invite_friends_tv tab still works after the rebuild and returns the pager to page 0.
        invite.findViewById(R.id.invite_friends_tv).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
