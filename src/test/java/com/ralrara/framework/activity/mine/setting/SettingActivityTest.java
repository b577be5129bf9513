/*
 * Drives SettingActivity and the screens it opens, with the seeded user logged in by the @Before
 * method. Each test takes the intent the previous screen started and builds the next activity from
 * it, such as the agreement page in the deletion flow. Account deletion runs a confirm dialog on
 * settings, then NormalWebActivity's checkbox and agree button, then a second confirm dialog and
 * the server call. The failure test makes that call answer 500 and checks that the login and the
 * account survive.
 */
package com.ralrara.framework.activity.mine.setting;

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
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.core.NetworkClient;
import com.bumptech.glide.Glide;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivityTest;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.DestoryAmountDialog;
import com.ralrara.framework.widgit.DestorySucDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiConstants;
import stub.StubServer;

/**
 * Settings reached from the Mine tab while logged in: log out, delete the account; clear cache, font size, video on
 * mobile data (push on/off: PushActivityTest); the about and agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = TestSupport.startServer();
        LoginActivityTest.logInSeededUser();
    }

    @Test
    public void logoutShowsLoggedOutMineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.ll_mine1));
        TextView username = main.get().findViewById(R.id.tv_username);
        assertEquals("讀者一號", username.getText().toString());
        click(main.get().findViewById(R.id.rl_settings));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is paused while settings runs and resumed afterwards; the test expects that
        // resume to refresh the Mine tab header to the logged-out text.
        main.pause();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        click(settings.findViewById(R.id.tv_logout));
        assertTrue(settings.isFinishing());
        // Logging out finishes settings and opens LoginActivity.
        assertEquals(new ComponentName(settings, LoginActivity.class), shadowOf(settings).getNextStartedActivity().getComponent());
        main.resume();
        assertEquals(main.get().getString(R.string.no_login), username.getText().toString());
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_destory_amount));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.OkButton));
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(new ComponentName(settings, NormalWebActivity.class), agreement.getComponent());

        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, agreement).setup().get();
        click(web.findViewById(R.id.btn_agree));
        // Agreeing before ticking the checkbox is refused with a toast and keeps the page open.
        assertEquals("请先同意协议！", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.iv_select));
        click(web.findViewById(R.id.btn_agree));
        assertTrue(web.isFinishing());

        // Once the agreement page finishes, the next confirm dialog is the one the test reads, and
        // its text names the account's app.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("確認註銷“示例新聞”賬號嗎？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        click(confirm.findViewById(R.id.OkButton));
        // The farewell dialog with btn_bye marks success; by then the server has dropped the user
        // and the stored id is empty.
        TestSupport.waitFor("account deleted", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_bye) != null);
        assertNull(server.store.userByName("61234567"));
        assertEquals("", PreferenceUtil.getInstance().getString("id"));

        // Logging in with the deleted account's old credentials fails, so the login screen stays
        // open.
        assertFalse(LoginActivityTest.logIn(null, "61234567", "abc12345").isFinishing());
        assertEquals("賬號或密碼錯誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletionDialogsShowTheirMessage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Both dialogs are built directly with their text arguments to check that each shows them
        // in the expected views.
        DestoryAmountDialog confirm = new DestoryAmountDialog(settings, "確認註銷嗎？", "註銷", "再想想");
        confirm.show();
        assertEquals("確認註銷嗎？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        assertEquals("再想想", ((TextView) confirm.findViewById(R.id.CancelButton)).getText().toString());
        DestorySucDialog done = new DestorySucDialog(settings, "賬號已註銷");
        done.show();
        assertEquals("賬號已註銷", ((TextView) done.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void failedAccountDeletionKeepsTheLogin() throws Exception {
        // Any request to the deletion path answers HTTP 500.
        server.on(r -> { throw new StubServer.HttpError(500); }, "activity/" + ApiConstants.DESTROY_ACCOUNT_PATH);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_destory_amount));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.OkButton));
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        click(web.findViewById(R.id.iv_select));
        click(web.findViewById(R.id.btn_agree));
        // Earlier toasts are cleared so the wait below sees only the toast from the failed call.
        ShadowToast.reset();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.OkButton));
        TestSupport.waitFor("deletion refused", () -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.no_network_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // The stored id, nickname, token and server account all survive the failure.
        assertFalse(PreferenceUtil.getInstance().getString("id").isEmpty());
        assertEquals("讀者一號", PreferenceUtil.getInstance().getString("nickName"));
        assertTrue(NetworkClient.getInstance(settings).hasToken());
        assertTrue(server.store.userByName("61234567") != null);
    }

    @Test
    public void eachSettingTakesEffect() throws Exception {
        File images = Glide.getPhotoCacheDir(ApplicationProvider.getApplicationContext());
        // A 2048-byte file in Glide's photo cache gives the 2.00KB shown: 2048 / 1024 = 2.00.
        Files.write(new File(images, "cached.0").toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = settings.findViewById(R.id.tv_clear_cache);
        assertEquals("2.00KB", cacheSize.getText().toString());
        click(settings.findViewById(R.id.rl_clear_cache));
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        // The size text drops to zero at once, while the file is removed asynchronously, hence the
        // wait.
        assertEquals("0.00KB", cacheSize.getText().toString());
        TestSupport.waitFor("image cache cleared", () -> !new File(images, "cached.0").exists());

        click(settings.findViewById(R.id.rl_font_size));
        // Font size is picked in a screen started for result; the two activities are built
        // separately, so its result is passed back to settings with receiveResult.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, pick).setup().get();
        ((RadioGroup) font.findViewById(R.id.rg_font_size)).check(R.id.rb_large);
        shadowOf(settings).receiveResult(pick, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
        assertEquals(settings.getString(R.string.large), ((TextView) settings.findViewById(R.id.tv_font_size)).getText().toString());
        // Choosing large stores CKFontSizeKeyBig under ViewFontMode.
        assertEquals("CKFontSizeKeyBig", PreferenceUtil.getInstance().getString("ViewFontMode"));

        click(settings.findViewById(R.id.manage_flow));
        // One tap of manage_flow turns on video over mobile data, stored as SwitchVideoFlow.
        assertTrue(PreferenceUtil.getInstance().getBoolean("SwitchVideoFlow", false));
    }

    @Test
    public void aboutOpensTheAgreementPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line starts with the V prefix followed by the app's version.
        assertTrue(((TextView) about.findViewById(R.id.tv_my_version)).getText().toString().startsWith("当前版本：V"));
        click(about.findViewById(R.id.tv_agreement_user));
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(ApiConstants.USER_AGREEMENT_URL, open.getStringExtra("mUrl"));
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, open).setup().get();
        WebView web = TestSupport.shown(page.getWindow().getDecorView(), WebView.class);
        // USER_AGREEMENT_URL leads to a page the server serves at AGREEMENT_PATH.
        assertEquals(server.url() + ApiConstants.AGREEMENT_PATH, shadowOf(web).getLastLoadedUrl());
    }
}
