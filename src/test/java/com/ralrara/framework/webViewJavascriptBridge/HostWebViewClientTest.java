/*
 * Calls the JavaScript bridge handlers that HostWebViewClient registers in NormalWebActivity by
 * feeding page messages straight to the client. Each answer is read from the JavaScript the
 * WebView last evaluated. send() builds a message with a handler name, data and a new callback id,
 * and replyData() polls until the evaluated script carries a response with that id, then returns
 * its responseData. Screens a handler starts are taken in order with started(). The server starts
 * once for the class, while each test opens a fresh page.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import api.ApiConstants;

import cn.sharesdk.framework.ShareSDK;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The bridge handlers HostWebViewClient registers, called as a page in NormalWebActivity calls them. */
@RunWith(RobolectricTestRunner.class)
public class HostWebViewClientTest {

    private static StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();
    private NormalWebActivity activity;
    /**
     * Counter that gives each callback id in a test a distinct number.
     */
    private int calls;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Before
    public void openPage() {
        String url = server.url() + "page.html";
        activity = Robolectric.buildActivity(NormalWebActivity.class, new Intent(app, NormalWebActivity.class).putExtra("mUrl", url)).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView only records the loaded URL
        // and never finishes a load.
        activity.webViewClient.onPageFinished(activity.webView, url);
        // Drains any screens started during setup so that started() in the tests sees only those a
        // handler starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void networkCallsGoThroughTheApp() throws Exception {
        String detail = ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL);
        // NetworkGet answers with the server's JSON, whose data holds news 101.
        JSONObject got = call("NetworkGet", "{\"url\":\"" + detail + "\",\"data\":{\"id\":\"101\"}}");
        assertEquals("港島南區新渡輪航線今日啟航", got.getJSONObject("data").getString("title"));
        // the stub registers an account only after sending it a code
        server.store.codes.put("62000001", "123456");
        call("NetworkPost", "{\"url\":\"" + ApiUrls.getApiUrl(ApiConstants.REGISTER) + "\",\"data\":{\"username\":\"62000001\",\"password\":\"pw123456\"}}");
        assertEquals("pw123456", server.store.userByName("62000001").password);
        // A path the server lacks yields the generic failure message in the reply.
        assertEquals("网络请求失败", call("NetworkGet", "{\"url\":\"" + server.url() + "nothing\",\"data\":{}}").getString("message"));

        // NetRequest takes its fields inside param and answers errorcode 0, with the response body
        // as a string in data.
        got = call("NetRequest", "{\"param\":{\"url\":\"" + detail + "\",\"method\":\"get\",\"timeout\":5000,\"data\":{\"id\":\"102\"}}}");
        assertEquals(0, got.getInt("errorcode"));
        assertTrue(got.getString("data").contains("天文台：明日天晴炎熱"));
        // post and delete both reach the register endpoint, each registering a user named after
        // the method.
        for (String method : new String[]{"post", "delete"}) {
            server.store.codes.put(method, "123456");
            got = call("NetRequest", "{\"param\":{\"url\":\"" + ApiUrls.getApiUrl(ApiConstants.REGISTER) + "\",\"method\":\"" + method + "\",\"data\":{\"username\":\"" + method + "\",\"password\":\"pw\"}}}");
            assertEquals(0, got.getInt("errorcode"));
            assertTrue(server.store.userByName(method) != null);
        }
        got = call("NetRequest", "{\"param\":{\"url\":\"" + server.url() + "nothing\",\"method\":\"get\",\"data\":{}}}");
        // A missing path gives the status code 404 as msg.
        assertEquals("404", got.getString("msg"));
    }

    @Test
    public void networkCallsGoOnlyToTheAppsHosts() throws Exception {
        // Same endpoint under another host name; NetRequest refuses it with the parameter error
        // text instead of fetching.
        String other = ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL).replace("127.0.0.1", "localhost");
        assertEquals("NetworkGet接口参数异常 ", callRaw("NetRequest", "{\"param\":{\"url\":\"" + other + "\",\"method\":\"get\",\"data\":{\"id\":\"102\"}}}"));
    }

    @Test
    public void openActionsStartTheirScreens() throws Exception {
        String article = "{\"id\":101,\"newsType\":1}";
        // JSONObject.quote turns the article JSON into a string value, since param is passed as a
        // string.
        send("ViewOpenUrl", "{\"key\":\"" + server.url() + "a.html\",\"param\":" + JSONObject.quote(article) + "}");
        Intent intent = started(NewsDetailActivity.class);
        assertEquals(server.url() + "a.html", intent.getStringExtra("mUrl"));
        assertEquals(article, intent.getStringExtra("param"));
        // A param with type onlyTitle opens ExternalWebActivity titled by its name instead of the
        // news detail.
        send("ViewOpenUrl", "{\"key\":\"" + server.url() + "b.html\",\"param\":\"{\\\"type\\\":\\\"onlyTitle\\\",\\\"name\\\":\\\"活動\\\"}\"}");
        assertEquals("活動", started(ExternalWebActivity.class).getStringExtra("mTitle"));
        // A javascript: key starts no screen.
        send("ViewOpenUrl", "{\"key\":\"javascript:void(0)\",\"param\":" + JSONObject.quote(article) + "}");
        assertNull(shadowOf(app).getNextStartedActivity());

        send("View0penThirdUrl", "{\"key\":\"" + server.url() + "c.html\",\"param\":{\"name\":\"繳費\"}}");
        assertEquals(server.url() + "c.html", started(ExternalWebActivity.class).getStringExtra("mUrl"));
        send("ViewOpenAtlas", "{\"param\":{\"id\":601,\"title\":\"維港夏夜煙花\"}}");
        // The atlas param is passed on as JSON in baseContent.
        assertEquals(601, new JSONObject(started(GalleryPhotosActivity.class).getStringExtra("baseContent")).getInt("id"));
        send("ViewOpenImage", "{\"param\":{\"atlas\":[{\"imgUrl\":\"x.png\"}],\"index\":0}}");
        assertTrue(started(GalleryActivity.class).getStringExtra("imageDatas").contains("x.png"));
        send("ViewOpenChannelList", "{\"param\":{\"channelId\":\"2\",\"channelTitle\":\"本地\"}}");
        intent = started(DuChuangDuChuangActivity.class);
        assertEquals("2", intent.getStringExtra("categoryId"));
        assertEquals("本地", intent.getStringExtra("mTitle"));
    }

    @Test
    public void loginAndUserInfoAnswerAfterLogin() throws Exception {
        NetworkClient.getInstance(app).clearCookies(); // the client outlives earlier tests' logins
        assertEquals("0", call("ViewIsLogined", "{}").getString("isLogined"));
        // Asked while logged out, ViewGetUserInfo opens LoginActivity and answers only after
        // login, so its callback id is kept and read later.
        String pending = send("ViewGetUserInfo", "{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText("61234567");
        ((EditText) login.findViewById(R.id.et_psw)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // Once login completes, the pending call answers with the seeded user's id 1.
        assertEquals("1", reply(pending).getString("userId"));

        assertEquals("1", call("ViewIsLogined", "{}").getString("isLogined"));
        assertEquals("1", call("ViewLogout", "{}").getString("isSuccess"));
        assertEquals("0", call("ViewIsLogined", "{}").getString("isLogined"));
        send("ViewGologin", "{}");
        started(LoginActivity.class);
    }

    @Test
    public void shareToSharesThePageThroughThePlatform() throws Exception {
        // shareType 2 selects the platform asserted below, and an empty shareImg does not stop the
        // share.
        send("ViewShareTo", "{\"param\":{\"shareType\":2,\"shareObj\":{\"title\":\"周年活動\",\"describe\":\"抽獎\",\"shareImg\":\"\",\"link\":\"" + server.url() + "event.html\"}}}");
        TestSupport.waitFor("share", () -> ShareSDK.getLastShareParams() != null);
        assertEquals("Facebook", ShareSDK.getLastShareParams().get("platform"));
        assertEquals("周年活動", ShareSDK.getLastShareParams().get("title"));
        assertEquals(server.url() + "event.html", ShareSDK.getLastShareParams().get("url"));
        send("ViewPop", "{}");
        // The looper is idled so work posted by ViewPop runs before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageControlsTheScreen() throws Exception {
        assertEquals("success", callRaw("ViewToast", "{\"param\":{\"msg\":\"已報名\"}}"));
        assertEquals("已報名", ShadowToast.getTextOfLatestToast());
        // NetworkGetEnv answers a bare string rather than an object, hence callRaw.
        assertEquals("pro", callRaw("NetworkGetEnv", "{}"));
        send("UiShowLoading", "{}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gif_loading).getVisibility());
        send("UiHideLoading", "{}");
        assertEquals(View.GONE, activity.findViewById(R.id.gif_loading).getVisibility());
        send("UiShowLoading", "{}");
        // ViewDomReady also hides a loading indicator that UiShowLoading showed.
        send("ViewDomReady", "{}");
        assertEquals(View.GONE, activity.findViewById(R.id.gif_loading).getVisibility());
        send("ViewOnReady", "{}");
        // ViewOnReady makes the app call back into the page with ViewLightMode, seen in the last
        // evaluated script.
        TestSupport.waitFor("light mode", () -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).contains("ViewLightMode"));
        send("ViewCloseWindow", "{}");
        assertTrue(activity.isFinishing());
    }

    /** Sends a page's call to a handler; returns its callback id. */
    private String send(String handler, String data) {
        // Ids run c1, c2 and so on, one per call within a test.
        String id = "c" + (++calls);
        activity.webViewClient.receiveMessage("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"" + id + "\"}");
        return id;
    }

    private JSONObject call(String handler, String data) throws Exception {
        return reply(send(handler, data));
    }

    private Object callRaw(String handler, String data) throws Exception {
        String id = send(handler, data);
        return replyData(id);
    }

    private JSONObject reply(String id) throws Exception {
        return (JSONObject) replyData(id);
    }

    /** Waits for the app's answer to a call, as the page would receive it. */
    private Object replyData(String id) throws Exception {
        // A one-element array lets the polling lambda hand the parsed message out.
        JSONObject[] message = new JSONObject[1];
        TestSupport.waitFor("reply " + id, () -> {
            String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
            try {
                // The evaluated script wraps the message as a quoted JSON string inside
                // parentheses. The text between the first ( and the last ) is read as that string,
                // then parsed as an object. Any other script, or a reply to another id, keeps the
                // poll going.
                String json = (String) new JSONTokener(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).nextValue();
                message[0] = new JSONObject(json);
                return id.equals(message[0].optString("responseId"));
            } catch (Exception e) {
                return false;
            }
        });
        // responseData may be an object or a plain value such as a string.
        return message[0].get("responseData");
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails with an exception if no screen was started, since the intent is then null.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
