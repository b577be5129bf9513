/*
 * Checks that PreferenceUtil's values survive a fresh init, as after a restart. It also checks
 * that clear ends the stored login and that the first-launch flag holds until the privacy notice
 * is accepted. init runs before each test because every call goes through getInstance.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        PreferenceUtil.init(context);
    }

    @Test
    public void loginSurvivesRestartAndAvatarIsReadUnderEveryName() {
        // as LoginActivity saves a login
        PreferenceUtil.getInstance().putString("id", "42");
        PreferenceUtil.getInstance().putString("nickName", "reader");
        PreferenceUtil.getInstance().saveAvatar("http://img.example/a.png");

        // Calling init again mimics a restart, so the values below must be read back from storage.
        PreferenceUtil.init(context);

        assertEquals("42", PreferenceUtil.getInstance().getString("id"));
        assertEquals("reader", PreferenceUtil.getInstance().getString("nickName"));
        assertEquals("http://img.example/a.png", PreferenceUtil.getInstance().getHeadImageUrl());
        // The avatar saved once is returned by both getters.
        assertEquals("http://img.example/a.png", PreferenceUtil.getInstance().getUserAvaterUrl());
    }

    @Test
    public void clearEndsTheLogin() {
        PreferenceUtil.getInstance().putString("id", "42");
        PreferenceUtil.getInstance().clear();
        // After clear, a missing key reads as the empty string, not null.
        assertEquals("", PreferenceUtil.getInstance().getString("id"));
    }

    @Test
    public void privacyDialogShowsUntilAccepted() {
        // This is true only on empty storage, so the test relies on Robolectric giving each test
        // fresh preferences.
        assertTrue(PreferenceUtil.getInstance().isFirstLaunch());
        PreferenceUtil.getInstance().markPrivacyAccepted();
        PreferenceUtil.init(context);
        assertFalse(PreferenceUtil.getInstance().isFirstLaunch());
    }
}
