/*
 * Drives the personal settings screen against a freshly started server, with the seeded user
 * already logged in. Each test clicks rows on the screen built before it and feeds activity
 * results back by hand where the system would deliver them. It then checks the server's user store
 * and the values in PreferenceUtil. The avatar test must go through the popup, the confirm dialog,
 * the album pick and the crop, in that order. The nickname tests pass through the separate editor
 * activity, and its result is handed back to this screen.
 */
package com.ralrara.framework.activity.mine;

import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.util.PreferenceUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Personal settings opened from the Mine tab: avatar from the album (crop, multipart upload) and nickname. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsSimpleActivityTest {

    /**
     * Replaced before every test; its store is read at the end to confirm what the screen actually
     * sent.
     */
    private StubServer server;
    private PersonalSettingsSimpleActivity screen;

    /**
     * The login must come before the screen is built, because the screen reads the stored user
     * values during setup (see the rebuild in the long-nickname test).
     */
    @Before
    public void logInAndOpen() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
        screen = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
    }

    @Test
    public void albumPictureIsUploadedAsAvatar() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Storage permissions are granted on the application shadow up front, so the avatar flow
        // can reach the album pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getFilesDir(), "picked.jpg");
        // The exact bytes written here are compared later with the avatar the server stored, so
        // the upload has to carry the file unchanged.
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 42, (byte) 0xFF, (byte) 0xD9});

        click(screen.findViewById(R.id.rl_head_portrait));
        // The avatar row shows a popup window, not an activity, so the choice is read from the
        // application's latest popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.upload_album_avatar));
        // Confirming this dialog is what queues the album pick; without the click,
        // getNextStartedActivity would return null.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked file's URI is returned as the result data, and the screen answers by starting
        // the crop action.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no intent, yet the uploaded bytes still match the picked file,
        // so the screen keeps the picked image itself.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        // The upload completes asynchronously, so the test polls until the stored avatar URL stops
        // being empty.
        TestSupport.waitFor("avatar upload", () -> !PreferenceUtil.getInstance().getAvatarUrl().isEmpty());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.store.userById(1).avatar);
        // The expected address is the server base URL plus avatar/<user id>.jpg, which is
        // avatar/1.jpg for the seeded user 1.
        assertEquals(server.url() + "avatar/1.jpg", PreferenceUtil.getInstance().getAvatarUrl());
    }

    /** Opens the nickname editor from its row, types the name and saves; the result comes back to the settings screen. */
    private void changeNickname(String nickname) throws Exception {
        click(screen.findViewById(R.id.rl_nickname));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The editor is built from the started intent so that it receives the same extras the
        // settings screen put on it.
        NickNameChangeActivity editor = Robolectric.buildActivity(NickNameChangeActivity.class, intent).setup().get();
        assertEquals("讀者一號", ((EditText) editor.findViewById(R.id.edit_nick_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.edit_nick_name)).setText(nickname);
        click(editor.findViewById(R.id.tv_save));
        // Copying the editor's result code and intent onto the settings screen plays the part of
        // the system calling onActivityResult.
        shadowOf(screen).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void nicknameChangeReachesServerAndScreen() throws Exception {
        changeNickname("新名字");
        // The server reply arrives asynchronously; the toast is the first visible sign that it has
        // come back.
        TestSupport.waitFor("nickname reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.modify_nick_success), ShadowToast.getTextOfLatestToast());
        // One change has to reach all three places: the server store, the on-screen label and the
        // nickName preference.
        assertEquals("新名字", server.store.userById(1).nickName);
        assertEquals("新名字", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("新名字", PreferenceUtil.getInstance().getString("nickName"));
    }

    @Test
    public void longNicknameIsEditedInFull() throws Exception {
        // A ten-character name is stored before the screen exists, so the label is filled from it
        // during setup.
        PreferenceUtil.getInstance().putString("nickName", "一二三四五六七八九十");
        screen = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        // The label keeps the first eight characters and appends "...": ten characters in, eight
        // plus the ellipsis shown.
        assertEquals("一二三四五六七八...", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        click(screen.findViewById(R.id.rl_nickname));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        NickNameChangeActivity editor = Robolectric.buildActivity(NickNameChangeActivity.class, intent).setup().get();
        // The editor still receives the full ten characters, not the shortened label text.
        assertEquals("一二三四五六七八九十", ((EditText) editor.findViewById(R.id.edit_nick_name)).getText().toString());
    }
}
