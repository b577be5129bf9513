package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.util.PreferenceUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiConstants;
import stub.StubServer;

/** Settings: clear cache, font size, video on mobile data (push on/off: PushActivityTest); the about and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSettingTakesEffect() throws Exception {
        File images = Glide.getPhotoCacheDir(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        Files.write(new File(images, "cached.0").toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheSize = settings.findViewById(R.id.tv_clear_cache);
        assertEquals("2.00KB", cacheSize.getText().toString());
        tap(settings.findViewById(R.id.rl_clear_cache));
        ShadowDialog.getLatestDialog().findViewById(R.id.OkButton).performClick();
        assertEquals("0.00KB", cacheSize.getText().toString());
        TestSupport.waitFor("image cache cleared", () -> !new File(images, "cached.0").exists());

        tap(settings.findViewById(R.id.rl_font_size));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, pick).setup().get();
        ((RadioGroup) font.findViewById(R.id.rg_font_size)).check(R.id.rb_large);
        shadowOf(settings).receiveResult(pick, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
        assertEquals(settings.getString(R.string.large), ((TextView) settings.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals("CKFontSizeKeyBig", PreferenceUtil.getInstance().getString("ViewFontMode"));

        tap(settings.findViewById(R.id.manage_flow));
        assertTrue(PreferenceUtil.getInstance().getBoolean("SwitchVideoFlow", false));

    }

    @Test
    public void aboutOpensTheAgreementPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_my_version)).getText().toString().startsWith("当前版本：V"));
        tap(about.findViewById(R.id.tv_agreement_user));
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(ApiConstants.USER_AGREEMENT_URL, open.getStringExtra("mUrl"));
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, open).setup().get();
        WebView web = TestSupport.shown(page.getWindow().getDecorView(), WebView.class);
        assertEquals(server.url() + ApiConstants.AGREEMENT_PATH, shadowOf(web).getLastLoadedUrl());
    }
}
