/*
 * Exercises NewsDetailActivity and the screens it opens against the stub server. WebView is
 * shadowed by RecordingWebView, so every script sent to the page is kept. Before each test, setup
 * resets the server, cookies, recorded scripts and the preloaded WebView, and runs the
 * main-process init. Articles are opened as the app opens them: open fetches the article JSON from
 * the server and passes it to NewsActionUtils.openNews on a throwaway activity. It then builds the
 * detail screen from the intent that comes out, and start waits for the comment count and pending
 * requests. The page's JavaScript never runs here, so page plays the page by calling the screen's
 * WebViewClient hooks directly.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.setting.FontSizeActivity;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.PreloadWebView;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import api.ApiConstants;
import stub.StubServer;

/** The article screen: page, comment count, history, comments, favourites, share, font and light mode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsDetailActivityTest.RecordingWebView.class, qualifiers = "h1200dp")
public class NewsDetailActivityTest {

    private StubServer server;
    /**
     * Field initializers run per test instance, after Robolectric has set up that test's
     * application.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        NyApplication.getInstance().initMainProcess(); // as LoadingActivity does once the privacy terms are accepted
        // Cookies live in the shared client instance, so a login from an earlier test would
        // otherwise carry over.
        NetworkClient.getInstance(app).clearCookies();
        // The list is static, so it keeps growing across tests unless cleared.
        RecordingWebView.scripts.clear();
        PreloadWebView.getInstance().getWebView(app); // drops a spare WebView an earlier test made without RecordingWebView
    }

    @Test
    public void articleFromTheNewsListShowsItsPageCountAndIsRecorded() throws Exception {
        // The first tab lists the news, and the article is clicked there as a reader would click
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = server.store.newsById(101).get("title").getAsString();
        View content = main.findViewById(R.id.rl_content);
        TestSupport.waitFor("news list", () -> TestSupport.texts(content).contains(title));
        // row climbs to the RecyclerView child, so the click reaches the row's own listener.
        row(content, title).performClick();

        NewsDetailActivity detail = start(shadowOf(app).getNextStartedActivity());

        // The page address is built from the server URL, the news path and the article id.
        assertEquals(server.url() + "news/101.html", shadowOf(detail.webView).getLastLoadedUrl());
        // A 200 shows the loaded address exists on the server, not only as a string the app built.
        assertEquals(200, TestSupport.status(server.url() + "news/101.html"));
        // The seed holds two comments for this article; commentNeedsLoginAndText checks the same
        // total.
        assertEquals("2", text(detail, R.id.commentNum));
        // The browse-history entry the app stored on opening holds the article's title.
        assertTrue(CacheManager.getInstance().queryRecentVideoBrowse(0).get(0).getData().contains(title));
    }

    @Test
    public void commentAndReplyAreStoredAndCounted() throws Exception {
        login();
        // Opened after login, so the comment button opens the dialog instead of the login screen.
        NewsDetailActivity detail = open(101);
        detail.findViewById(R.id.tv_comment).performClick();
        send("好消息", app.getString(R.string.edited_comment));

        // the page asks to reply to comment 1
        page(detail, "ReplyComment", "{\"param\":{\"art_id\":\"1\"}}");
        // The reply goes through the same dialog, and the edited-comment toast confirms it was
        // saved.
        send("同意", app.getString(R.string.edited_comment));

        // With two seeded comments, the first new comment lands at index 2 and the reply at index
        // 3, the last one, which gives a count of 4.
        JsonObject reply = server.store.comments.get(server.store.comments.size() - 1);
        assertEquals("1", reply.get("parent_id").getAsString());
        assertEquals("同意", reply.get("content").getAsString());
        assertEquals("好消息", server.store.comments.get(2).get("content").getAsString());
        // A newly opened screen reads the count from the server, so both additions are included.
        assertEquals("4", text(open(101), R.id.commentNum));

        // the comment list shows an old comment's date, a new one as just now
        detail.findViewById(R.id.img_comment_list).performClick();
        // The comment list is opened for a result, so its intent comes from the for-result queue.
        CommentActivity list = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        View rows = list.findViewById(R.id.rv_content);
        TestSupport.waitFor("comment list", () -> TestSupport.texts(rows).contains("終於有直航了"));
        // A seeded comment shows its date, while the one just posted shows the relative label.
        assertTrue(TestSupport.texts(row(rows, "終於有直航了")).contains("2024-06-10"));
        assertTrue(TestSupport.texts(row(rows, "好消息")).contains("刚刚"));
    }

    @Test
    public void commentNeedsLoginAndText() throws Exception {
        NewsDetailActivity detail = open(101);
        detail.findViewById(R.id.tv_comment).performClick();
        // Without a stored login id, the button opens LoginActivity and shows a toast.
        assertEquals(new ComponentName(app, LoginActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());

        login();
        detail.findViewById(R.id.tv_comment).performClick();
        // An empty comment only brings the empty-comment toast, and the server keeps its two
        // seeded comments.
        send("", app.getString(R.string.comment_cannot_empty));
        assertEquals(2, server.store.comments.size());
    }

    @Test
    public void favouriteOnTheDetailScreenIsKeptOnTheServer() throws Exception {
        login();
        // Logged in, so the favourite on the detail screen goes to the server.
        NewsDetailActivity detail = open(102);
        ImageView icon = detail.findViewById(R.id.img_collection);
        icon.performClick();
        // drawn compares the resource id the drawable was created from, which is how the icon
        // state is read.
        TestSupport.waitFor("collected", () -> drawn(icon) == R.mipmap.icon_shoucang_pressed);
        // The server stores the collection under the article's id.
        assertEquals(102, server.store.collections.get(0).get("articleId").getAsLong());

        // the server's check decides the icon when the article is opened again
        ImageView again = open(102).findViewById(R.id.img_collection);
        // This screen's icon comes from the server's check when it opens, not from the first
        // screen.
        TestSupport.waitFor("checked", () -> drawn(again) == R.mipmap.icon_shoucang_pressed);
        again.performClick();
        TestSupport.waitFor("cancelled", () -> drawn(again) == R.mipmap.icon_shoucang_no);
        // Cancelling removes the entry on the server as well.
        assertTrue(server.store.collections.isEmpty());
    }

    @Test
    public void favouriteFromTheNewsListIsKeptLocally() throws Exception {
        // No login in this test, so a favourite set from the list is kept in the local cache.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String title = server.store.newsById(102).get("title").getAsString();
        View content = main.findViewById(R.id.rl_content);
        TestSupport.waitFor("news list", () -> TestSupport.texts(content).contains(title));
        ImageView icon = row(content, title).findViewById(R.id.img_collection);

        icon.performClick();
        // The row is looked up again on each check, in case the list has rebound its rows.
        TestSupport.waitFor("collected", () -> drawn(row(content, title).findViewById(R.id.img_collection)) == R.mipmap.icon_shoucang_pressed);
        assertEquals(app.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
        assertTrue(CacheManager.getInstance().hasCollectionById(102));

        // A second click removes the local entry, and the toast and cache are checked without
        // waiting.
        row(content, title).findViewById(R.id.img_collection).performClick();
        assertEquals(app.getString(R.string.collection_cencle), ShadowToast.getTextOfLatestToast());
        assertFalse(CacheManager.getInstance().hasCollectionById(102));
    }

    @Test
    public void shareToPlatformPosterAndCopyLink() throws Exception {
        NewsDetailActivity detail = open(101);
        String url = server.url() + "news/101.html";

        // Position 1 of the share grid names a platform; getLastShareParams gives back what the
        // app sent for that share.
        shareItem(detail, 1); // Facebook
        // ShareHelper reports through utilcode's ToastUtils, which shows the text in its own view
        TestSupport.waitFor("share result", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "分享成功".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
        Platform.ShareParams sent = ShareSDK.getLastShareParams();
        assertEquals("Facebook", sent.get("platform"));
        assertEquals(url, sent.get("url"));
        assertEquals(server.store.newsById(101).get("title").getAsString(), sent.get("title"));

        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // the poster is saved there, as on a device
        shareItem(detail, 0); // poster: its QR code carries the article's address
        // The poster shows in a dialog; its QR bitmap is decoded back to text.
        Dialog poster = ShadowDialog.getLatestDialog();
        assertEquals(url, TestSupport.qr(((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap()));
        RecyclerView grid = poster.findViewById(R.id.share_gridview);
        // Measuring and laying out the grid makes RecyclerView create its item views; without it
        // findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Position 4 of the poster's own grid names a platform.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.share_item_llayout).performClick(); // WhatsApp
        TestSupport.waitFor("poster shared", () -> "WhatsApp".equals(ShareSDK.getLastShareParams().get("platform")));
        // The shared image path points to a file that was written with some content.
        assertTrue(new File((String) ShareSDK.getLastShareParams().get("imagePath")).length() > 0);

        // Position 10 copies the link to the clipboard.
        shareItem(detail, 10); // copy link
        assertEquals(url, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.coped), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareFromThePageNeedsATitle() throws Exception {
        NewsDetailActivity detail = open(101);
        Platform.ShareParams before = ShareSDK.getLastShareParams();
        // The page asks to share with an empty title, which is refused with a toast.
        page(detail, "ViewShareTo", "{\"param\":{\"shareType\":2,\"shareObj\":{\"title\":\"\",\"link\":\"http://a.example/\"}}}");
        assertEquals(app.getString(R.string.share_title_cannot_empty), ShadowToast.getTextOfLatestToast());
        // The same params object as before shows that no new share was sent.
        assertSame(before, ShareSDK.getLastShareParams());
    }

    @Test
    public void fontSizeIsKeptAndAppliedWithTheLightMode() throws Exception {
        NewsDetailActivity detail = open(101);
        // A null handler only finishes the page load, with no bridge message.
        page(detail, null, null);
        // Position 9 opens FontSizeActivity for a result.
        shareItem(detail, 9);
        Intent fontIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, fontIntent).setup().get();
        ((RadioButton) font.findViewById(R.id.rb_large)).performClick();
        // Hands the font screen's result back to the detail screen, as the system does when an
        // activity finishes.
        shadowOf(detail).receiveResult(fontIntent, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());

        // The chosen size is kept in preferences under "ViewFontMode".
        assertEquals("CKFontSizeKeyBig", PreferenceUtil.getInstance().getString("ViewFontMode"));
        assertTrue(sent("ViewFontMode", "CKFontSizeKeyBig"));

        // a screen opened later sends the kept font and light mode once its page is ready
        PreferenceUtil.getInstance().putBoolean("isDayNight", true);
        // Cleared so the checks below only see scripts sent by the new screen.
        RecordingWebView.scripts.clear();
        // The page's ViewOnReady message makes the new screen send the kept modes.
        page(open(102), "ViewOnReady", "{}");
        assertTrue(sent("ViewFontMode", "CKFontSizeKeyBig"));
        assertTrue(sent("ViewLightMode", "NIGHT"));
    }

    @Test
    public void addressAloneOpensThatPage() throws Exception {
        String url = server.url() + "news/101.html";
        // Only an address is passed, with no article data.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class).putExtra("mUrl", url)).setup().get();
        // Checks the page once the screen's requests have been answered, without the comment-count
        // wait that start uses.
        TestSupport.waitForRequests();
        assertEquals(url, shadowOf(detail.webView).getLastLoadedUrl());
    }

    // ---- helpers ----

    /** Records every script the app evaluates in a WebView (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static because Robolectric creates one shadow per WebView; the shared list collects
         * scripts from every WebView, the preloaded one included.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Each script is recorded and then passed on, so Robolectric's own record of the last
            // script still works.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private static boolean sent(String handler, String data) {
        // Matches the handler name with escaped quotes, as it appears inside a JSON string within
        // the script, for example \"handlerName\":\"ViewFontMode\". The data is matched as a plain
        // substring anywhere in the script.
        return RecordingWebView.scripts.stream().anyMatch(s -> s.contains("\\\"handlerName\\\":\\\"" + handler + "\\\"") && s.contains(data));
    }

    /** Acts as the loaded page: finishes loading, then sends a bridge message (if a handler is given). */
    private static void page(NewsDetailActivity detail, String handler, String data) throws Exception {
        // Calls the screen's own client with the last loaded URL, as a WebView would once the page
        // had loaded.
        detail.webViewClient.onPageFinished(detail.webView, shadowOf(detail.webView).getLastLoadedUrl());
        if (handler != null) {
            // data is inserted raw, so callers must pass valid JSON. The callbackId is always c1.
            detail.webViewClient.receiveMessage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"c1\"}");
        }
        // An always-true condition makes waitFor idle the main looper once, running whatever the
        // message posted.
        TestSupport.waitFor("page message", () -> true);
    }

    /** Types into the open comment dialog and sends it; waits for the given toast. */
    private static void send(String comment, String toast) throws Exception {
        // Idles once, so the dialog opened by the preceding click is shown.
        TestSupport.waitFor("dialog", () -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty comment leaves the field untouched.
        if (!comment.isEmpty()) {
            ((EditText) dialog.findViewById(R.id.et_content)).setText(comment);
        }
        // Checked before clicking, so a disabled button cannot make the empty case pass without
        // the app's own check running.
        assertTrue(dialog.findViewById(R.id.btn_ok).isEnabled());
        dialog.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next send waits for its own toast rather than matching this one.
        ShadowToast.reset();
    }

    private static void shareItem(NewsDetailActivity detail, int position) throws Exception {
        detail.findViewById(R.id.img_share).performClick();
        // The share menu is a popup window, taken as the latest one shown.
        RecyclerView grid = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.social_share_recyclerview);
        grid.measure(0, 0);
        // The 2000-pixel height makes item views exist for every position used, up to 10.
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.share_item_llayout).performClick();
        TestSupport.waitFor("share item", () -> true);
    }

    private static int drawn(ImageView view) {
        // Robolectric records the resource id a drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(NewsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Logs the seeded reader in through the app's client and keeps the login as LoginActivity does. */
    private void login() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Logs in as the first seeded user.
        params.put("username", server.store.users.get(0).username);
        params.put("password", server.store.users.get(0).password);
        // Logs in through the app's own client, so the session lands in the client the screens
        // use.
        NetworkClient.getInstance(app).getParsed(ApiUrls.getApiUrl(ApiConstants.LOGIN), LoginBean.class, params, new NetworkClient.ResultCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean result) {
                // A stored id is what the screens treat as logged in.
                PreferenceUtil.getInstance().putString("id", String.valueOf(result.data.id));
            }

            @Override
            public void onError(String message, int code) {
            }
        });
        // The id reads as empty until onSuccess stores one.
        TestSupport.waitFor("login", () -> !PreferenceUtil.getInstance().getString("id").isEmpty());
    }

    private NewsDetailActivity start(Intent intent) throws Exception {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The screen is ready when the count has text or when the count view is hidden.
        TestSupport.waitFor("comment count", () -> ((TextView) detail.findViewById(R.id.commentNum)).length() > 0
                || ((TextView) detail.findViewById(R.id.commentNum)).getVisibility() != View.VISIBLE);
        TestSupport.waitForRequests(); // and the favourite check that the screen sends when it shows
        return detail;
    }

    /** Opens an article as a list row does, with the article as the server serves it. */
    private NewsDetailActivity open(long id) throws Exception {
        return start(intentFor(id));
    }

    private Intent intentFor(long id) throws Exception {
        // A plain Activity serves as the list, only to catch the intent that openNews starts.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads the article JSON from the server's news-detail endpoint with the given id.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + StubServer.API + ApiConstants.NEWS_DETAIL + "?id=" + id).openStream(), StandardCharsets.UTF_8)) {
            // Gson maps the response's "data" member onto NewsDetail.
            NewsActionUtils.openNews(list, new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("data"), NewsDetail.class));
        }
        return shadowOf(list).getNextStartedActivity();
    }

    /** The list row (RecyclerView child) that holds the given text. */
    private static View row(View root, String text) {
        // find matches only shown TextViews whose text equals the given text; with no match, view
        // is null.
        View view = find(root, text);
        // Climbs until the parent is a RecyclerView, which makes view that list's row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Unlike TestSupport's finder, only shown views match, so hidden copies of a title are
        // skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
