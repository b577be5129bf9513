/*
 * Drives MainActivity under Robolectric against a stub server started for each test: the start-up
 * network probe and the version check it leads to, the update dialog chain through the storage
 * grant and the download, and the install tap. Each test builds the activity with setup(). It then
 * either polls a background condition with TestSupport.waitFor or idles the main looper, so that
 * posted results have landed before it asserts. The order of setUp matters: the server and
 * application come first, the main-process init reads the installed version, and the AsyncTask
 * executor is replaced so the probe runs in place.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.util.FileUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.ProgressDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** MainActivity's start checks: the network probe's three outcomes and the app update it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = ApplicationProvider.getApplicationContext();
        // Robolectric makes bindService return false for this action, so the activity's bind
        // attempt fails at once rather than waiting on a service that cannot exist here.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // what the launcher does before it opens MainActivity (it reads the installed version)
        NyApplication.getInstance().initMainProcess();
        // the probe runs in place, so its outcome has reached MainActivity once the main looper is idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void networkCheckOutcomesReachMain() throws Exception {
        // online: the update check runs, and the same version shows no dialog
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check is a network call made off the main thread, so the test polls the stub
        // server's counter instead of only idling the looper.
        TestSupport.waitFor("version check", () -> server.store.versionChecks == 1);
        // Idling lets the reply's handling run, so the null check below means no dialog was posted
        // rather than not yet posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // a captive portal answers the probe with a page
        server.store.captivePortal = true;
        // A second, fresh activity runs the probe again, now against the captive-portal reply.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.authentication_connection), ShadowToast.getTextOfLatestToast());

        // offline: nothing
        ShadowToast.reset();
        // With no active network the probe sees the device as offline; the toast reset above makes
        // the null toast check mean this launch showed nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getLatestToast());
        // The count is still 1, so neither the captive-portal launch nor the offline launch
        // reached the version check.
        assertEquals(1, server.store.versionChecks);
    }

    @Test
    public void newerVersionIsDownloadedWithProgress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The stub's version reply gets a higher versionId, a force flag and an apk name; the
        // downloaded file's content starts with PK followed by this name, as checked below.
        server.store.version.addProperty("versionId", 3);
        server.store.version.addProperty("versionForce", true);
        server.store.version.addProperty("apk", "news-3.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修正已知問題", ((TextView) update.findViewById(R.id.content)).getText().toString());

        // accept, allow storage, confirm downloading over mobile data
        update.findViewById(R.id.tv_ok).performClick();
        // The second dialog is the storage prompt, and its OK leads to the permission request read
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // An all-zero result array means PERMISSION_GRANTED (0) for every requested permission.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Idling shows the mobile-data confirmation, whose OK starts the download.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes itself when the download ends, so its disappearance marks
        // completion.
        TestSupport.waitFor("download", () -> !progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_download)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        // The saved path is read back from the INSTALL_PACKAGES preference; the file is named
        // khnews.apk whatever apk name the server gave.
        File apk = new File(PreferenceUtil.getInstance().getString("INSTALL_PACKAGES"));
        assertEquals("khnews.apk", apk.getName());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("PKnews-3.apk"));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The first activity started after the download is the unknown-sources settings screen,
        // not the installer.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, install.getAction());
    }

    @Test
    public void installTapHandsTheApkThroughTheFileProvider() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog progress = new ProgressDialog(main);
        progress.setFile(new File(FileUtils.getAppFilesPath("download"), "khnews.apk"));
        progress.setButtonEnabled(true, true);
        progress.show();
        // as on a device for an app that targets API 24 or later: a file URI leaving the app throws
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            progress.findViewById(R.id.tv_ok).performClick();
        } finally {
            // The finally block turns the death mode off even when the click throws, so it never
            // outlasts this click.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
