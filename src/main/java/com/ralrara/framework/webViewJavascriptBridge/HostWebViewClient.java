/*
 * Connects a WebView page to the native app: it registers named message handlers with the bridge
 * superclass and also overrides page-load, error, TLS and resource-loading callbacks. Each handler
 * parses the page's JSON payload and then does one of four things: opens an activity, forwards the
 * call to the hosting BaseWebViewActivity or BridgeWebFragment, makes a network call whose result
 * goes back through the callback, or answers with stored login state. The constructor registers
 * every handler, so everything is wired up once construction returns. setLoginHandler must be
 * called before a login request arrives. cancelRequests uses the Call fields that NetRequest
 * fills.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.listPage.DuChuangDuChuangActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

/**
 * Two WebView references are in use: the webView field set here, and the superclass's own webView,
 * which onPageFinished uses for settings. The host object chooses which screen-level methods the
 * handlers call.
 */
public class HostWebViewClient extends WVJBWebViewClient {
    private final int loadMode = 1;
    Progress progress;
    private Context context;
    private WebView webView;
    private LoginHandler loginHandler;
    /**
     * These hold the most recent NetRequest call for each method, so cancelRequests can stop it. A
     * new request with the same method replaces the stored Call, so only the latest one of each
     * kind can still be cancelled.
     */
    private Call getRequest;
    private Call postRequest;
    private Call deleteRequest;
    /**
     * The host is typed as Object and checked with instanceof wherever it is used. Only
     * BaseWebViewActivity and BridgeWebFragment are acted on; any other host makes the
     * host-dependent handlers do nothing.
     */
    private Object host;
    /**
     * Passes the default message handler to the superclass, stores its arguments, and then
     * registers one handler per bridge name. Several handlers cast context to BaseWebViewActivity.
     * With any other context those handlers throw a ClassCastException, unless the cast sits
     * inside a try block.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HostWebViewClient(final Context context, WebView webView, Object host) {
        // This handler goes to the superclass constructor as its default. It shows a long toast
        // and a log line with the payload, then always replies with a fixed string.
        super(webView, new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Toast.makeText(context, "ObjC Received message from JS:" + data, Toast.LENGTH_LONG).show();
                LogUtil.info("gnefeix", "ObjC Received message from JS:" + data);
                callback.callback("Response for message from ObjC!");
            }
        });
        this.host=host;
        this.context = context;
        this.webView = webView;
        progress = new Progress(this.context, "");
        enableLogging();
        // Sends one message to the page right after construction, before any page load has been
        // requested here. The reply callback only shows the answer in a toast.
        this.send("A string sent from ObjC before Webview has loaded.", new ResponseCallback() {
            @Override
            public void callback(Object data) {
                Toast.makeText(HostWebViewClient.this.context, "ObjC got response! :" + data, Toast.LENGTH_LONG).show();
            }
        });

        // Any non-null payload marks the page as ready through onPageReady(true). The content of
        // the payload is never read.
        registerHandler("ViewComment", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("desaco", "ViewComment接口调试成功");
                if (data != null) {
                    ((BaseWebViewActivity) HostWebViewClient.this.context).onPageReady(true);
                }
            }
        });

        // Opens the URL in the payload's key in a new activity. The param object decides which
        // activity. ExternalWebActivity is used when param has "special" set true, when newsType
        // is 8, or when type is "onlyTitle". Every other case goes to NewsDetailActivity with
        // isShowTitle false. The raw param string is always forwarded as the "param" extra.
        registerHandler("ViewOpenUrl", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewOpenUrl接口调试成功");
                Bundle bundle = new Bundle();
                String key = null;
                boolean isLogin = false;
                String param = null;
                boolean hasShare = true;
                String shareName = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");
                    }
                    //是否登录
                    if (!jsonObject.isNull("login")) {
                        isLogin = false;
                    }
                    if (!jsonObject.isNull("param")) {
                        param = jsonObject.getString("param");
                    }
                    // The branches run in a fixed order. "special" wins over newsType, and
                    // newsType wins over type. For example, {"special":false,"newsType":8} gives
                    // isLogin false, because the special branch is taken and newsType is never
                    // checked.
                    JSONObject object = new JSONObject(param);
                    if (!object.isNull("special")) {
                        isLogin = object.optBoolean("special", false);
                    } else if (object.optInt("newsType") == 8) {
                        isLogin = true;
                    } else if (!object.optString("type").equals("onlyTitle")) {
                        isLogin = false;
                    }else {
                        hasShare = false;
                        isLogin = true;
                        shareName=object.optString("name");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("ViewOpenUrl参数异常");
                }
                if (key != null && (key.contains("http") || key.contains("file:///"))) {
                    Intent intentNew;
                    if (isLogin) {
                        intentNew = new Intent(context, ExternalWebActivity.class);
                        intentNew.putExtra("isShowTitle",true);
                        if (!hasShare){
                            intentNew.putExtra("mTitle",shareName);
                            intentNew.putExtra("isShare",hasShare);
                        }
                    } else {
                        intentNew = new Intent(context, NewsDetailActivity.class);
                        intentNew.putExtra("isShowTitle",false);

                    }
                    intentNew.putExtra("mUrl", key);
                    intentNew.putExtra("param", param);
                    HostWebViewClient.this.context.startActivity(intentNew);
                }
            }
        });

        // Opens the key URL in ExternalWebActivity, always without title or share extras. If param
        // has a name, a visit event is first reported to LoadTimeReporter with that name. When
        // param is absent, the name lookup fails inside the try and the error reply is sent. The
        // page still opens if key was read first.
        registerHandler("View0penThirdUrl", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewOpenUrl接口调试成功");
                Bundle bundle = new Bundle();
                String key = null;
                JSONObject json = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");

                    }

                    if (!jsonObject.isNull("param")) {
                        json = jsonObject.optJSONObject("param");
                    }
                    if (!json.isNull("name")) {
                        String title = json.optString("name");
                        LoadTimeReporter.getInstance().reportEvent(HostWebViewClient.this.context,"service_page_icon_visit","点击服务页中某个图标名字为："+title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("ViewOpenUrl参数异常");
                }

                if (key != null && (key.contains("http") || key.contains("file:///"))) {
                    Intent intentNew = new Intent(context, ExternalWebActivity.class);
                    intentNew.putExtra("mUrl", key);
                    HostWebViewClient.this.context.startActivity(intentNew);
                }
            }
        });

        registerHandler("ViewPopRoot", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewPopRoot接口调试成功");
            }
        });

        // Asks the hosting activity to pop its current view. Nothing is sent back to the page.
        registerHandler("ViewPop", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewPop接口调试成功");
                ((BaseWebViewActivity) HostWebViewClient.this.context).popView();
            }
        });

        registerHandler("ViewBackTo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewBackTo接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("UiHeader", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "UiHeader接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());

                    String title = "";
                    if (!jsonObject.isNull("backgroud")) {
                        JSONObject top = jsonObject.getJSONObject("backgroud");
                    }

                    JSONObject right = null;
                    if (!jsonObject.isNull("button")) {
                        right = jsonObject.getJSONObject("button");
                    }

                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Shows param.msg as a long toast using the application context, so it does not depend on
        // the host screen. The "success" reply comes only after the toast. A payload that fails
        // before that point gets no reply at all.
        registerHandler("ViewToast", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "UiToast接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject jsonObject1 = jsonObject.optJSONObject("param");
                    String text = jsonObject1.optString("msg");
                    ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), text);
                    callback.callback("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Forwards to the host's showLoading. The activity and the fragment each supply their own
        // method with the same name.
        registerHandler("UiShowLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "UiShowLoading接口调试成功");
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).showLoading();
                } else if (host instanceof BridgeWebFragment) {
                    ((BridgeWebFragment) host).showLoading();
                }
            }
        });

        // Mirrors UiShowLoading and calls hideLoading on the same two host types.
        registerHandler("UiHideLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", " UiHideLoading接口调试成功");
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).hideLoading();
                } else if (host instanceof BridgeWebFragment) {
                    ((BridgeWebFragment) host).hideLoading();
                }
            }
        });

        registerHandler("UiAlert", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "UiAlert接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());

                    String key = null;
                    if (!jsonObject.isNull("key")) {
                        key = jsonObject.getString("key");
                    }

                    String params = null;
                    if (!jsonObject.isNull("param")) {
                        params = jsonObject.getString("param");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Pulls the "param" field out as a string and gives it to the activity's postSubjectData.
        // A payload without param throws inside the try, and nothing is forwarded.
        registerHandler("ViewPostSubjectData", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "comment接口调试成功");
                if (data != null) {
                    try {
                        String paramStr = new JSONObject(data.toString()).getString("param");
                        ((BaseWebViewActivity) HostWebViewClient.this.context).postSubjectData(paramStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs the same notifyDomReady that onPageFinished runs. A page that sends this message
        // can therefore reach the host twice in one load.
        registerHandler("ViewDomReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.debug("jianbian", "ViewDomReady()");
                notifyDomReady();

            }
        });

        registerHandler("ViewOpenVideo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "comment接口调试成功");
                if (data != null) {
                    JSONObject json = null;
                    String param = null;
                    try {
                        json = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!json.isNull("param")) {
                        param = json.toString();
                    }
                }
            }
        });

        registerHandler("ViewOpenCourse", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewOpenCourse接口调试成功");
                if (data != null) {
                    JSONObject json = null;
                    String param = null;
                    try {
                        json = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    json.isNull("param");
                }
            }
        });

        // When param is present and the host is an activity, two things happen. openAtlas receives
        // the whole payload text, and GalleryPhotosActivity is also started with only the param
        // object as "baseContent". Fragment hosts get only the second step.
        registerHandler("ViewOpenAtlas", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "comment接口调试成功");
                if (data != null) {
                    JSONObject json = null;
                    String param = null;
                    try {
                        json = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!json.isNull("param")) {
                        if (host instanceof BaseWebViewActivity) {
                            ((BaseWebViewActivity) host).openAtlas(data.toString());
                        }
                        Intent intent = new Intent(context, GalleryPhotosActivity.class);
                        intent.putExtra("baseContent", json.optJSONObject("param").toString());
                        context.startActivity(intent);

                    }
                }
            }
        });

        // Reports the user as logged out only when NetworkClient has no token and MineFragment
        // also reports no login. If either one shows a login, the reply is {"isLogined":"1"}. Both
        // values are strings, not numbers.
        registerHandler("ViewIsLogined", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map<String, String> addresses = new HashMap<String, String>();
                if (!NetworkClient.getInstance(HostWebViewClient.this.context).hasToken() && !MineFragment.isLoggedIn()) {
                    addresses.put("isLogined", "0");
                    JSONObject jsonObject = new JSONObject(addresses);
                    callback.callback(jsonObject);
                } else {
                    addresses.put("isLogined", "1");
                    JSONObject jsonObject = new JSONObject(addresses);
                    callback.callback(jsonObject);
                }
            }
        });

        // Hands the callback to loginHandler before opening the login screen, so the page's reply
        // can arrive after login finishes. loginHandler must already be set through
        // setLoginHandler, or this call throws.
        registerHandler("ViewGologin", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map<String, String> map = new HashMap<String, String>();
                loginHandler.handleLogin("", "ViewGologin", callback);
                IntentUtils.redirectToLogin(NyApplication.getInstance().getTopActivity(), null);
            }
        });

        // Clears cookies and the stored nickname, id and avatar only when a login is detected. It
        // replies {"isSuccess":"1"} in every case, including when no one was logged in.
        registerHandler("ViewLogout", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map<String, String> map = new HashMap<String, String>();
                if (NetworkClient.getInstance(HostWebViewClient.this.context).hasToken() || MineFragment.isLoggedIn()) {
                    NetworkClient.getInstance(HostWebViewClient.this.context).clearCookies();
                    PreferenceUtil.getInstance().putString("nickName", "");
                    PreferenceUtil.getInstance().putString("id", "");
                    PreferenceUtil.getInstance().setAvatar("");
                }
                map.put("isSuccess", "1");
                JSONObject jsonObject = new JSONObject(map);
                callback.callback(jsonObject);
            }
        });

        // A logged-out user gets the same deferred login flow as ViewGologin, so the reply waits
        // for loginHandler. A logged-in user gets the stored userId, avator and nickName straight
        // away. Any of these can be empty after ViewLogout has cleared them.
        registerHandler("ViewGetUserInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                if (!NetworkClient.getInstance(HostWebViewClient.this.context).hasToken() && !MineFragment.isLoggedIn()) {
                    loginHandler.handleLogin("", "ViewGetUserInfo", callback);
                    IntentUtils.redirectToLogin(NyApplication.getInstance().getTopActivity(), null);
                } else {
                    String userId = PreferenceUtil.getInstance().getString("id");
                    String avator = PreferenceUtil.getInstance().getAvatar();
                    String nickName = PreferenceUtil.getInstance().getString("nickName");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", userId);
                    map.put("avator", avator);
                    map.put("nickName", nickName);
                    JSONObject jsonObject = new JSONObject(map);
                    callback.callback(jsonObject);
                }
            }
        });

        registerHandler("NetworkGetDeviceInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
            }
        });

        // Replies with the stored ENV_TYPE preference, or "pro" when none is stored.
        registerHandler("NetworkGetEnv", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                callback.callback(PreferenceUtil.getInstance().getStringOrDefault("ENV_TYPE", "pro"));
                LogUtil.info("gnefeix", " NetworkGetEnv接口调试成功");
            }
        });
        // Lets the host push its current light/dark setting to the page once the page reports
        // ready. The activity and the fragment use different method names for this.
        registerHandler("ViewOnReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", " ViewOnReady成功");
                if (host instanceof BaseWebViewActivity){
                    ((BaseWebViewActivity)host).syncLightMode();
                }else if (host instanceof BridgeWebFragment) {
                    ((BridgeWebFragment)host).sendLightMode();
                }

            }
        });
        // Passes the param object as text to GalleryActivity. When param is missing,
        // String.valueOf turns the null into the text "null", and the gallery is still opened.
        registerHandler("ViewOpenImage", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", " ViewOpenImage成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject jsonObject1 = jsonObject.optJSONObject("param");
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("imageDatas", String.valueOf(jsonObject1));
                    intent.putExtra("type", false);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Closes the hosting activity. If context is not a BaseWebViewActivity, the failed cast is
        // caught and nothing happens.
        registerHandler("ViewCloseWindow", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewCloseWindow成功");
                try {
                    ((BaseWebViewActivity)context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Maps channelId to the "categoryId" extra and channelTitle to "mTitle". A payload without
        // a param object leaves jsonObject null, and the optString call that follows throws
        // outside any try.
        registerHandler("ViewOpenChannelList", new MessageHandler() {
            @Override
            public void handle(final Object data, ResponseCallback callback) {
                LogUtil.info("gnefeix", "ViewOpenChannelList");
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.toString()).getJSONObject("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String categoryId = jsonObject.optString("channelId");
                String title = jsonObject.optString("channelTitle");
                Intent intent = new Intent(context, DuChuangDuChuangActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("mTitle", title);
                context.startActivity(intent);
            }
        });
        // If param or the parsed payload is missing, the handler returns without changing the
        // title. The setNavTitle call is wrapped in its own try, so a non-activity context is
        // ignored.
        registerHandler("ViewSetNavTitle", new MessageHandler() {
            @Override
            public void handle(final Object data, ResponseCallback callback) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String navTitle;
                try {
                    navTitle = jsonObject.getJSONObject("param").optString("title");
                } catch (JSONException e) {
                    return;
                }
                try {
                    ((BaseWebViewActivity)context).setNavTitle(navTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes shareType to the host unchanged; 111 is used when param has no shareType. Unlike
        // ViewShareTo, no translation table is applied here. A param present without a title or
        // link gives empty strings, because optString returns "" for a missing key.
        registerHandler("ViewSetShare", new MessageHandler() {
            @Override
            public void handle(final Object data, ResponseCallback callback) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = null;
                String content = null;
                String artPic = null;
                String shareUrl = null;
                int shareType = 111;
                int platform = 111;
                if (!jsonObject.isNull("param")) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("param");
                        title = jsonObject1.optString("title");
                        content = jsonObject1.optString("describe");
                        artPic = jsonObject1.optString("shareImg");
                        shareUrl = jsonObject1.optString("link");
                        if (!jsonObject1.isNull("shareType")) {
                            shareType = jsonObject1.optInt("shareType");
                        }
                    } catch (JSONException e) {
                        LogUtil.debug("ViewOpenStock", e.toString());
                        return;
                    }
                }
                if (host instanceof BaseWebViewActivity){
                    ((BaseWebViewActivity) host).setShare(shareType, title, content, artPic, shareUrl);
                }else if (host instanceof BridgeWebFragment) {
                    ((BridgeWebFragment)host).onNativeEvent(shareType,title,content,artPic,shareUrl);
                }
            }
        });
        // Reads share details from param.shareObj and translates param.shareType through the table
        // below before calling the host. optInt returns 0 for a missing shareType, so
        // {"param":{"shareObj":{}}} gives action 5. A payload with no param at all keeps the
        // initial 1, which gives action 6.
        registerHandler("ViewShareTo", new MessageHandler() {
            @Override
            public void handle(final Object data, ResponseCallback callback) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = null;
                String content = null;
                String artPic = null;
                String shareUrl = null;
                int shareType = 1;
                int shareAction = 1;
                if (!jsonObject.isNull("param")) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("param");
                        shareType = jsonObject1.optInt("shareType");
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("shareObj");
                        title = jsonObject2.optString("title");
                        content = jsonObject2.optString("describe");
                        artPic = jsonObject2.optString("shareImg");
                        shareUrl = jsonObject2.optString("link");
                    } catch (JSONException e) {
                        LogUtil.debug("ViewOpenStock", e.toString());
                        return;
                    }
                }
                // A fixed mapping from the page's share codes to the host's codes: 0→5, 1→6, 2→1,
                // 3→2, 4→3, 5→7, 6→4, 7→8. Any other value maps to 0.
                switch (shareType) {
                    case 0:
                        shareAction = 5;
                        break;
                    case 1:
                        shareAction = 6;
                        break;
                    case 2:
                        shareAction = 1;
                        break;
                    case 3:
                        shareAction = 2;
                        break;
                    case 4:
                        shareAction = 3;
                        break;
                    case 5:
                        shareAction = 7;
                        break;
                    case 6:
                        shareAction = 4;
                        break;
                    case 7:
                        shareAction = 8;
                        break;
                    default:
                        shareAction = 0;
                        break;
                }
                if (host instanceof BaseWebViewActivity){
                    ((BaseWebViewActivity) host).setShare(shareAction, title, content, artPic, shareUrl);
                }else if (host instanceof BridgeWebFragment) {
                    ((BridgeWebFragment)host).onNativeEvent(shareAction,title,content,artPic,shareUrl);
                }
            }
        });
        // Runs an HTTP call described in param (url, method, timeout, data) through NetworkClient.
        // The reply is always {errorcode, data, msg}. The method must be exactly "get", "post" or
        // "delete" in lower case. Any other value, including "GET", starts no request and sends no
        // reply.
        registerHandler("NetRequest", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                LogUtil.info("gnefeix", "NetRequest接口调试成功");
                String url = null;
                String method = null;
                HashMap<String, String> params = null;
                // The compiler accepts timeOut being read below without an initial value only
                // because the catch block returns. Removing that return would stop the class from
                // compiling.
                int timeOut;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString()).getJSONObject("param");
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }

                    method = jsonObject.optString("method");
                    // optInt gives 0 when no timeout field is sent, and that 0 is passed to
                    // NetworkClient as is.
                    timeOut = jsonObject.optInt("timeout");

                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        params = (HashMap) toMap(dataJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                // isAppHost is checked only after parsing succeeds. A null url, or an address on
                // another host, gets the same error text as a parse failure.
                if (!isAppHost(url)) {
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                // One map is shared by the request's callbacks and filled only once a result
                // arrives. That is why it is declared final: the anonymous classes below capture
                // it.
                final Map<String, Object> map = new HashMap<String, Object>();

                if ("get".equals (method)) {
                    getRequest = NetworkClient.getInstance(HostWebViewClient.this.context).getWithTimeout(url, params,timeOut,new NetworkClient.ResultCallback<Object>() {
                        @Override
                        public void onError(String error, int httpStatusCode) {
                            // If the error text is exactly "401", the reply uses code 401 even
                            // when the status argument differs. For example, onError("401", 0)
                            // replies with errorcode 401 and msg "401". Any other error keeps the
                            // HTTP status.
                            int errorcode = "401".equals(error) ? 401 : httpStatusCode;
                            map.put("errorcode", errorcode);
                            map.put("data", "");
                            map.put("msg", error);
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            map.put("errorcode", 0);
                            map.put("data", response);
                            map.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }
                    });
                }else if ("post".equals (method)){
                    postRequest = NetworkClient.getInstance(HostWebViewClient.this.context).postFormWithTimeout(url, params,timeOut, new NetworkClient.ResultCallback<Object>() {
                        @Override
                        public void onError(String error, int httpStatusCode) {
                            int errorcode = "401".equals(error) ? 401 : httpStatusCode;
                            map.put("errorcode", errorcode);
                            map.put("data", "");
                            map.put("msg", error);
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            map.put("errorcode", 0);
                            map.put("data", response);
                            map.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }
                    });
                }else if ("delete".equals (method)){
                    // Delete requests go through postParsedDefault with a null second argument and
                    // no timeout. That call is stored in deleteRequest for cancelRequests.
                    deleteRequest = NetworkClient.getInstance(HostWebViewClient.this.context).postParsedDefault(url, null, params, new NetworkClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            map.put("errorcode", 0);
                            map.put("data", response);
                            map.put("msg", "请求成功");
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }
                        @Override
                        public void onError(String error, int httpStatusCode) {
                            int errorcode = "401".equals(error) ? 401 : httpStatusCode;
                            map.put("errorcode", errorcode);
                            map.put("data", "");
                            map.put("msg", error);
                            JSONObject jsonObject = new JSONObject (map);
                            callback.callback(jsonObject);
                        }
                    });
                }
            }
        });
        registerHandler("NetworkFetch", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                LogUtil.info("gnefeix", "NetworkGet接口调试成功");
                String url = null;
                String method = null;
                HashMap<String, String> dataMap = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }

                    if (!jsonObject.isNull("type")) {
                        method = jsonObject.getString("type");
                    }

                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        dataMap = (HashMap) toMap(dataJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("NetworkGet接口参数异常 ");
                }
            }
        });

        // Unlike NetRequest, url and data sit at the top level of the payload, not under "param".
        // The reply is the server's body parsed as JSON, not the errorcode wrapper.
        registerHandler("NetworkGet", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                LogUtil.info("gnefeix", "NetworkGet接口调试成功");
                String url = null;
                HashMap<String, String> dataMap = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }

                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        dataMap = (HashMap) toMap(dataJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                if (!isAppHost(url)) {
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                NetworkClient.getInstance(HostWebViewClient.this.context).get(url, dataMap, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A body that is not valid JSON leaves result null, and the page then
                        // receives a null reply rather than an error.
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        callback.callback(result);
                    }

                    public void onError(String respString, int code) {
                        try {
                            // org.json accepts the single-quoted text here, so every failure
                            // replies with the fixed object {success:0, message:...}. The status
                            // code and the error text are both dropped.
                            JSONObject jsonObject = new JSONObject("{'success':0,'message':'网络请求失败'}");
                            callback.callback(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Matches NetworkGet step for step, but sends the data as a form post through postForm.
        registerHandler("NetworkPost", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                LogUtil.info("gnefeix", "NetworkPost接口调试成功");
                String url = null;
                HashMap<String, String> dataMap = null;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("url")) {
                        url = jsonObject.getString("url");
                    }

                    if (!jsonObject.isNull("data")) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        dataMap = (HashMap) toMap(dataJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                if (!isAppHost(url)) {
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
                NetworkClient.getInstance(HostWebViewClient.this.context).postForm(url, dataMap, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.callback(result);
                    }

                    public void onError(String respString, int code) {
                        try {
                            JSONObject jsonObject = new JSONObject("{'success':0,'message':'网络请求失败'}");
                            callback.callback(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Turns a reply request into a PermissionEvent carrying art_id and "REPLAY_MESSAGE" on the
        // default EventBus. Whatever subscribes there handles it. A param without art_id posts an
        // empty id, because optString returns "".
        registerHandler("ReplyComment", new MessageHandler() {
            @Override
            public void handle(Object data, final ResponseCallback callback) {
                LogUtil.info("gnefeix", "NetworkGet接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("param")) {
                        JSONObject param = jsonObject.getJSONObject("param");
                        String artId = param.optString("art_id");
                        EventBus.getDefault().post(new PermissionEvent(artId, "REPLAY_MESSAGE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.callback("NetworkGet接口参数异常 ");
                    return;
                }
            }
        });

    }

    /**
     * The page's network calls go out through the app's NetworkClient, with its cookies and device
     * headers, and their answers go back to the page; so only addresses on the app's own server
     * hosts (those of ApiUrls) are sent.
     */
    private static boolean isAppHost(String url) {
        // OkHttp's HttpUrl.parse accepts only http and https addresses, so file:, javascript: and
        // malformed URLs all return false here.
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (target == null) {
            return false;
        }
        // Only the host name is compared. Scheme, port and path are ignored, so any path on one of
        // these five hosts passes, over either http or https.
        for (String appUrl : new String[]{ApiUrls.getApiUrl(""), ApiUrls.getSiteUrl(""), ApiUrls.getBaseUrl(), ApiUrls.getEpaperUrl(), ApiUrls.getEducationActivityBaseUrl()}) {
            if (target.host().equals(HttpUrl.parse(appUrl).host())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the DER encoding of the whole certificate with SHA-256 and compares the result byte
     * for byte with the embedded 32-byte value. Any read or parse failure gives false.
     */
    private boolean verifyCertificate(SslCertificate sslCertificate) {
        final byte[] PUBLIC_KEY_SHA256 = {0x23, 0x4c, 0x6e, (byte) 0x87, (byte) 0xbc, (byte) 0x98,
                (byte) 0xf4, 0x54, 0x27, 0x77, (byte) 0xc9, 0x65, 0x5f, (byte) 0xf8, (byte) 0xa6,
                0x09, 0x24, (byte) 0x94, 0x05, (byte) 0xc7, 0x4c, (byte) 0x9e, (byte) 0xed,
                (byte) 0xb7, 0x5b, (byte) 0xdb, 0x12, 0x40, 0x20, (byte) 0xd7, 0x00, 0x6d};

        // SslCertificate.saveState stores the encoded X.509 certificate under "x509-certificate".
        // A certificate saved without one has no bytes under that key, and it is rejected.
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return false;
        }
        try {
            Certificate certificate =
                    CertificateFactory.getInstance("X.509")
                            .generateCertificate(new ByteArrayInputStream(bytes));
            byte[] cert_sha256 =
                    MessageDigest.getInstance("SHA-256").digest(((X509Certificate) certificate).getEncoded());

            return Arrays.equals(cert_sha256, PUBLIC_KEY_SHA256);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chooses a content type from the end of the offline-config key, not from the requested URL.
     * For example, a key ending in ".css" gives "text/css". A key matching none of the suffixes
     * gives "", and the resource is then served with an empty type.
     */
    private String getMimeType(String extName) {
        String mimeType = "";
        if (extName.endsWith(".js")) {
            mimeType = "application/x-javascript";
        } else if (extName.endsWith(".css")) {
            mimeType = "text/css";
        } else if (extName.endsWith(".html")) {
            mimeType = "text/html";
        } else if (extName.endsWith(".png")) {
            mimeType = "image/png";
        } else if (extName.endsWith(".gif")) {
            mimeType = "image/gif";
        } else if (extName.endsWith(".jpg") || extName.endsWith(".jepg")) {
            mimeType = "image/jepg";
        }
        return mimeType;
    }

    /**
     * 将JSONObject转换为Bundle类型数据
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static Bundle toBundle(JSONObject jsonObject) throws JSONException {
        Bundle result = new Bundle();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            result.putString(key, jsonObject.getString(key));
        }
        return result;
    }

    /**
     * 将JSONArray转换为List集合
     *
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public static List<Object> toList(JSONArray jsonArray) throws JSONException {
        List<Object> result = new ArrayList<Object>();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * Flattens one level into strings for use as request parameters. Nested structures become Java
     * collection text, not JSON. For example, {"a":{"b":1}} gives a → "{b=1}" and {"c":[1,2]}
     * gives c → "[1, 2]". A JSON null becomes the text "null".
     */
    public static Map<String, String> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> result = new HashMap<String, String>();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            if (value == null) {
                value = "";
            }
            result.put(key, String.valueOf(value));
        }
        return result;
    }

    /**
     * For an activity host this reports DOM ready, but a fragment host reloads its page instead.
     * Any exception from either host is caught and logged.
     */
    public void notifyDomReady() {
        try {
            if (host instanceof BaseWebViewActivity){
                ((BaseWebViewActivity) host).onDomReady();
            }else if (host instanceof BridgeWebFragment) {
                ((BridgeWebFragment) host).reloadPage();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only the last call stored for each method. Calls replaced earlier, and
     * NetworkGet/NetworkPost calls, are not tracked here and keep running.
     */
    public void cancelRequests() {
        if (getRequest != null) {
            getRequest.cancel();
        }
        if (postRequest != null) {
            postRequest.cancel();
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
        }
    }

    /**
     * On every finished load, the host is notified first. Then network images are unblocked, two
     * scripts run in the page, and automatic image loading is turned on if it was off.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.debug("jianbian", "onPageFinished()");
        notifyDomReady();

        super.webView.getSettings().setBlockNetworkImage(false);

        // Each javascript: load runs as its own script. If the page has no setWebViewFlag
        // function, only that first script fails; the element-hiding script after it still runs.
        view.loadUrl("javascript:setWebViewFlag()");
        view.loadUrl("javascript:function setTop(){document.querySelector('.mwx-weibo').style.display=\"none\";}setTop();");

        // The null check uses this class's own webView field, while the settings are read from the
        // superclass's webView. Both are expected to point to the same view.
        if (this.webView != null && !super.webView.getSettings().getLoadsImagesAutomatically()) {
            super.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    /**
     * Receives the bridge callback along with the name of the API that asked for it. The
     * implementation can then answer the page once login finishes, instead of during the handler
     * call.
     */
    public interface LoginHandler {
        void handleLogin(Object data, String api, ResponseCallback callback);
    }

    /**
     * The page body is emptied before the host's error view is shown, so the failed page's markup
     * stays hidden. Activity and fragment hosts use different methods for the error screen.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        try {
            LogUtil.debug("jianbian", "onReceivedError()");
            if (host instanceof BaseWebViewActivity){
                ((BaseWebViewActivity) host).showErrorView();
            }else if (host instanceof BridgeWebFragment) {
                ((BridgeWebFragment) host).showNoNetwork();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always asks the user first. Tapping continue still proceeds only when the primary error is
     * an invalid date, an expiry, a generic invalid error or an untrusted issuer, and the
     * certificate hash matches verifyCertificate. In every other case, both buttons cancel the
     * load.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("SSL认证失败，是否继续访问？");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (error.getPrimaryError() == SslError.SSL_DATE_INVALID ||
                        error.getPrimaryError() == SslError.SSL_EXPIRED ||
                        error.getPrimaryError() == SslError.SSL_INVALID ||
                        error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
                    if (verifyCertificate(error.getCertificate())) {
                        handler.proceed();
                        return;
                    }
                }
                handler.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * First serves the font fzbys.ttf from the app's assets for any URL containing that name. If
     * the asset cannot be opened, it falls through to the offline-cache lookup below.
     */
    @Override
    @SuppressLint({"shouldInterceptRequest", "NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        if (url != null && url.contains("fzbys.ttf")) {
            try {
                return new WebResourceResponse("application/octet-stream", "UTF8", context.getAssets().open("fonts/fzbys.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        try {

            // The cache is skipped when no module config is loaded, or when StringUtil.shouldSkip
            // rejects the URL. In both cases the superclass response is returned.
            if (H5OfflineManager.moduleConfigMap == null || H5OfflineManager.moduleConfigMap.isEmpty() || StringUtil.shouldSkip(url)) {
                return response;
            }


            // The first key found inside the URL, in the map's iteration order, decides the file.
            // If that file is missing, the default response is returned and no other key is tried.
            for (String key : H5OfflineManager.moduleConfigMap.keySet()) {
                if (url.contains(key)) {
                    String file = H5OfflineManager.moduleConfigMap.get(key);
                    File dir = context.getDir(H5OfflineManager.CACHE_DIR, Context.MODE_PRIVATE);
                    File myFile = new File(dir, file);
                    if (!myFile.exists()) {
                        return response;
                    }
                    // The open stream is handed to the WebView inside the WebResourceResponse and
                    // is not closed here.
                    FileInputStream fis = new FileInputStream(myFile);
                    LogUtil.debug("gnefeix", "shouldInterceptRequest1 url="+url+",mineType"+getMimeType(key));
                    return new WebResourceResponse(getMimeType(key), "UTF-8", fis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
            URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Uses the same offline-cache lookup as the URL-string overload, but has no font special case
     * and asks the superclass for its response first.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        String url = request.getUrl().toString();
        try {
            if (H5OfflineManager.moduleConfigMap == null || H5OfflineManager.moduleConfigMap.isEmpty() || StringUtil.shouldSkip(url)) {
                return response;
            }
            for (String key : H5OfflineManager.moduleConfigMap.keySet()) {
                if (url.contains(key)) {
                    String file = H5OfflineManager.moduleConfigMap.get(key);
                    File dir = context.getDir(H5OfflineManager.CACHE_DIR, Context.MODE_PRIVATE);
                    File myFile = new File(dir, file);
                    if (!myFile.exists()) {
                        return response;
                    }
                    FileInputStream fis = new FileInputStream(myFile);
                    LogUtil.debug("gnefeix", "shouldInterceptRequest2 url="+url+",mineType"+getMimeType(key));
                    return new WebResourceResponse(getMimeType(key), "UTF-8", fis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Must be set before the page sends ViewGologin, or ViewGetUserInfo while logged out, because
     * both call loginHandler directly.
     */
    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * Only passes through to the superclass; nothing is reset at the start of a new load.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

}
