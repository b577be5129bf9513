/*
 * Tests the personal settings screen for the logged-in seeded reader. open waits for the bind-list
 * reply, which shows up as a toast or a finishing screen. The tests then check the bound account's
 * switch and drive the nickname dialog with an empty name and a real one. They also log out,
 * checking both the server's token and the client's local state.
 */
package com.ralrara.framework.activity.mine;

import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The fuller personal settings screen (no in-tree caller, started as the host would): bind list, nickname dialog, log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsActivityTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
    }

    private PersonalSettingsActivity open() throws Exception {
        PersonalSettingsActivity screen = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // The bind-list reply surfaces as a toast, so either that toast or the screen closing ends
        // the wait.
        TestSupport.waitFor("bind list", () -> ShadowToast.getLatestToast() != null || screen.isFinishing());
        return screen;
    }

    @Test
    public void bindListTurnsOnBoundAccount() throws Exception {
        PersonalSettingsActivity screen = open();
        assertEquals(screen.getString(R.string.bind_success) + screen.getString(R.string.bind_weChat), ShadowToast.getTextOfLatestToast());
        // The bound account's switch has the on image as its background.
        assertEquals(R.mipmap.icon_on, shadowOf(screen.findViewById(R.id.cb_bind_weChat).getBackground()).getCreatedFromResId());
        assertEquals("讀者一號", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
    }

    private void nicknameDialog(PersonalSettingsActivity screen, String nickname) {
        click(screen.findViewById(R.id.rl_nickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        TestSupport.shown(root, EditText.class).setText(nickname);
        // The toast is cleared before confirming, so the next check sees only this dialog's reply.
        ShadowToast.reset();
        for (View ok : root.getTouchables()) {
            // The confirm button is found by its text among the dialog's touchables rather than by
            // id.
            if (ok instanceof TextView && "确定".contentEquals(((TextView) ok).getText())) {
                click(ok);
            }
        }
    }

    @Test
    public void nicknameDialogModifiesUserInfo() throws Exception {
        PersonalSettingsActivity screen = open();
        nicknameDialog(screen, " ");
        // A name that is just a space counts as empty and is refused on the device.
        assertEquals(screen.getString(R.string.nick_cannot_empty), ShadowToast.getTextOfLatestToast());
        nicknameDialog(screen, "改名了");
        TestSupport.waitFor("nickname reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.modify_nick_success), ShadowToast.getTextOfLatestToast());
        // The stub store now holds the new nickname for user 1.
        assertEquals("改名了", server.store.userById(1).nickName);
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() throws Exception {
        PersonalSettingsActivity screen = open();
        click(screen.findViewById(R.id.btn_exit_login));
        TestSupport.waitFor("logout reply", screen::isFinishing);
        // The server cleared the token on logout.
        assertNull(server.store.userById(1).token);
        assertEquals(new ComponentName(screen, LoginActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
        // On the device the network client has no token and the stored id is empty, so the session
        // is gone on both sides.
        assertFalse(NetworkClient.getInstance(screen).hasToken());
        assertEquals("", PreferenceUtil.getInstance().getString("id"));
    }
}
