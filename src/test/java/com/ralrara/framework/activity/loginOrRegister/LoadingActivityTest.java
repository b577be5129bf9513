/*
 * Exercises the launcher screen, with a fresh stub server for each test. On first launch it shows
 * a privacy dialog, and it finishes if the user cancels. Once the user agrees, it requests
 * permissions and goes on to MainActivity. A start-page ad fetched on one launch is stored in the
 * "launchData" preference and shown on a later launch, where tapping it opens an article or an
 * outside page and a skip label counts down. The server's grey flag is mirrored into theme
 * preferences, and deep links are resolved through the package manager as a browser would. next()
 * and waitForStart() read the application shadow's queue of started activities.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import api.ApiConstants;
import stub.StubServer;

/** The launcher: privacy consent on first launch, the cached launch ad, and links into the app. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = ApplicationProvider.getApplicationContext();
        // Makes bindService for that action return false in every test, instead of reaching a
        // service that is not there.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    @Test
    public void firstLaunchAsksForConsentUntilAgreed() throws Exception {
        LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView message = privacy.findViewById(R.id.perm_message);
        // The consent text carries two links: the first opens the user agreement and the second
        // the privacy policy, each in NormalWebActivity.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals(ApiConstants.USER_AGREEMENT_URL, next(NormalWebActivity.class).getStringExtra("mUrl"));
        links[1].onClick(message);
        assertEquals(ApiConstants.PRIVACY_POLICY_URL, next(NormalWebActivity.class).getStringExtra("mUrl"));

        // cancelling closes the app; the next launch asks again
        privacy.findViewById(R.id.btn_cancle).performClick();
        assertTrue(first.isFinishing());
        // Cancelling records no consent, so a new launch shows the dialog again. Its next button
        // leads to a second dialog, whose tv_ok asks for permissions; granting them lets the
        // screen go on to MainActivity.
        LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(second).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        waitForStart(MainActivity.class);

        // once agreed, a launch goes straight on
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // No new dialog may appear: the latest one is either the old dialog or one that is not
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == privacy || !ShadowDialog.getLatestDialog().isShowing());
        waitForStart(MainActivity.class);
    }

    @Test
    public void launchAdOpensItsArticleOrPage() throws Exception {
        PreferenceUtil.getInstance().markPrivacyAccepted();
        // The article assertion below expects the stub server's address, so {host} in these URLs
        // resolves to it.
        server.store.startPages.set(0, ad("{title:'本報周年慶', newsType:1, newsUrl:'http://{host}/news/101.html', imgUrl:['http://{host}/files/images/launch.png']}"));
        // a launch without a cached ad goes on at once and caches the new one for the next launch
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitForStart(MainActivity.class);
        TestSupport.waitFor("ad cached", () -> PreferenceUtil.getInstance().getString("launchData", "").contains("本報周年慶"));

        // This launch shows the cached ad: its title and a skip label that starts with 跳過.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals("本報周年慶", ((TextView) loading.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) loading.findViewById(R.id.tv_last_time)).getText().toString().startsWith("跳過"));
        click(loading.findViewById(R.id.img_loading));
        assertEquals(server.url() + "news/101.html", next(NewsDetailActivity.class).getStringExtra("mUrl"));

        // an ad without an article opens its page; MainActivity refreshes the cache
        server.store.startPages.set(0, ad("{title:'訂閱優惠', newsType:2, imgUrl:['http://{host}/files/images/launch.png'], advUrl:'" + server.url() + "promo.html'}"));
        // Starting MainActivity alone fetches the start page again and overwrites the cached ad.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor("ad refreshed", () -> PreferenceUtil.getInstance().getString("launchData", "").contains("訂閱優惠"));
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        click(loading.findViewById(R.id.img_loading));
        Intent page = next(NormalWebActivity.class);
        assertEquals(server.url() + "promo.html", page.getStringExtra("mUrl"));
        assertTrue(page.getBooleanExtra("isOut", false));
    }

    @Test
    public void skipOrCountdownEndOpensMain() throws Exception {
        PreferenceUtil.getInstance().markPrivacyAccepted();
        server.store.startPages.set(0, ad("{title:'本報周年慶', newsType:1, newsUrl:'http://{host}/news/101.html', imgUrl:['http://{host}/files/images/launch.png']}"));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitForStart(MainActivity.class);
        TestSupport.waitFor("ad cached", () -> PreferenceUtil.getInstance().getString("launchData", "").contains("本報周年慶"));

        ActivityController<LoadingActivity> skipped = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Tapping the skip label starts MainActivity at once and finishes the launcher.
        click(skipped.get().findViewById(R.id.tv_last_time));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.get().isFinishing());
        // The skipped screen is taken through to destroy before the countdown case starts.
        skipped.pause().stop().destroy();

        long start = System.currentTimeMillis();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView skip = loading.findViewById(R.id.tv_last_time);
        // While the label shows 跳過3, nothing may have started yet. MainActivity may start only at
        // least 4000 ms after the screen was built.
        TestSupport.waitFor("countdown", () -> "跳過3".contentEquals(skip.getText()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        waitForStart(MainActivity.class);
        assertTrue(System.currentTimeMillis() - start >= 4000);
    }

    @Test
    public void cachedStartPageWithoutImageStillStarts() throws Exception {
        PreferenceUtil.getInstance().markPrivacyAccepted();
        // A cached start page whose imgUrl list is empty must still show the skip label and go on
        // to MainActivity.
        PreferenceUtil.getInstance().putString("launchData", "{\"code\":0,\"data\":[{\"newsType\":4,\"imgUrl\":[]}]}");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(((TextView) loading.findViewById(R.id.tv_last_time)).getText().toString().startsWith("跳過"));
        waitForStart(MainActivity.class);
    }

    @Test
    public void greyThemeFlagFollowsTheStartPage() throws Exception {
        PreferenceUtil.getInstance().markPrivacyAccepted();
        // With the server's grey flag on, the launch stores app_theme_force true and
        // app_theme_type 2. A MainActivity built afterwards gives its window's decor a hardware
        // layer.
        server.store.greyMode = true;
        Robolectric.buildActivity(LoadingActivity.class).setup();
        TestSupport.waitFor("grey theme", () -> PreferenceUtil.getInstance().getBoolean("app_theme_force", false));
        assertEquals(2, PreferenceUtil.getInstance().getInt("app_theme_type", 0));
        View decor = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        assertEquals(View.LAYER_TYPE_HARDWARE, decor.getLayerType());

        // Turning the flag off and starting MainActivity must write false and 0. The defaults
        // passed are the opposite values, so a pass proves both were written.
        server.store.greyMode = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor("normal theme", () -> !PreferenceUtil.getInstance().getBoolean("app_theme_force", true));
        assertEquals(0, PreferenceUtil.getInstance().getInt("app_theme_type", 2));
    }

    @Test
    public void deepLinkOpensTheArticleOrPage() throws Exception {
        PreferenceUtil.getInstance().markPrivacyAccepted();
        // A link with type 2 passes articleId to MainActivity as mNewIdFormWeb. MainActivity then
        // opens the article, whose param carries its text.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hkcdnews://open?type=2&articleId=102")).addCategory(Intent.CATEGORY_BROWSABLE);
        Robolectric.buildActivity(resolved(link), link).setup();
        Intent main = waitForStart(MainActivity.class);
        assertEquals("102", main.getStringExtra("mNewIdFormWeb"));
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent article = waitForStart(NewsDetailActivity.class);
        assertTrue(article.getStringExtra("param").contains("天文台：明日天晴炎熱"));

        // with MainActivity running, a page link is handed to it
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("hkcdnews://open?type=1&url=" + Uri.encode(server.url() + "promo.html")));
        Robolectric.buildActivity(resolved(link), link).setup();
        assertEquals(server.url() + "promo.html", waitForStart(NormalWebActivity.class).getStringExtra("mUrl"));
    }

    /** The screen that the package manager opens for a link (no component set), as a browser starts it. */
    private Class<? extends Activity> resolved(Intent link) throws ClassNotFoundException {
        // Exactly one activity must claim the link; its class is loaded by name so it can be built
        // like any other screen.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        return Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
    }

    /** Clicks a view bound by ButterKnife, whose listener takes clicks again once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gson's JsonParser reads leniently, which is why the single quotes and bare keys in these ad
     * strings parse.
     */
    private static JsonObject ad(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The next started activity, which must be of the given class. */
    private Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A missing intent is compared as a null class name, so the failure names the expected
        // screen instead of throwing a NullPointerException.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until an activity of the given class is started, skipping others. */
    private Intent waitForStart(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(type.getSimpleName(), () -> {
            // Drains the queue on each poll, discarding intents of other classes or with no
            // component. Only the first match is returned; anything behind it stays queued.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
