/*
 * Hosts a page in a WebView and links native code to its JavaScript through a WVJBWebViewClient
 * subclass. onCreate inflates the layout, places a WebView taken from PreloadWebView, wires the
 * listeners, and then sets up settings, the chrome client and the bridge client, so that order
 * matters. Public methods push native state (font mode, light mode, scroll position, subscribe
 * status) into page handlers with callHandler, and several of them post that work onto the
 * WebView's queue. The inner chrome client drives fullscreen video through the FullscreenHost
 * methods this activity implements. It also hides the loading and no-network views as the page
 * loads, gated by autoHideLoading, which showErrorView clears and reloadUrl sets again.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import callback.WebViewCallback;

import com.android.core.DeviceUtils;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseFragmentActivity implements
		View.OnClickListener, WebViewCallback,FullscreenHost  {

	/**
	 * Assigned to this in initViews and null before that, so configureWebView, loadHtml and the
	 * toasts depend on initViews having run first.
	 */
	private Context context;
	/**
	 * Taken from PreloadWebView rather than inflated; onDestroy sets it to null, after which every
	 * method that posts through it would throw a NullPointerException.
	 */
	public ProgressWebView webView;
	private LinearLayout webViewLayout;
	private FrameLayout fullscreenLayout;
	/** loading效果 **/
	private GifImageView loadingView;
	/** 无网络提示 **/
	public LinearLayout noNetworkLayout;
	public TextView noNetworkText;
	/** 主布局 **/
	public RelativeLayout webLayout;
	private Button button1, button2;
	/**
	 * Read by the chrome client's onProgressChanged; showErrorView sets it false and reloadUrl
	 * sets it true.
	 */
	private boolean autoHideLoading = true;
	public WVJBWebViewClient webViewClient;
	/**
	 * Returned as-is by getSubscribeState and replaced whenever the page's login handler fires.
	 */
	private Object pgcId = "";
	/** 弹出框 **/
	private Progress progress;
	private WebViewCallback webViewCallback;
	/**
	 * Becomes true on the first login handler call and is never reset in this class.
	 */
	private boolean pgcIdSet = false;
	/**
	 * Together with responseCallback, keeps the handler name and reply callback from the last
	 * login request so native code can answer the page later.
	 */
	public String handlerName;
	public WVJBWebViewClient.ResponseCallback responseCallback;

	/**
	 * Tracks at most one fullscreen custom view at a time and reports each show and hide to the
	 * FullscreenHost passed in.
	 */
	private class FullscreenChromeClient extends WebChromeClient {

		FullscreenHost host;

		public FullscreenChromeClient(FullscreenHost webViewHost) {
			super();
			this.host = webViewHost;
		}

		/**
		 * Non-null exactly while a custom view is being shown; hasCustomView reads it.
		 */
		private View customView;
		private CustomViewCallback customViewCallback;

		public boolean hasCustomView() {
			return customView != null;
		}
		@Override
		public void onHideCustomView() {
			// The early return makes a repeated hide request a no-op.
			if (customView == null)
				return;
			// The hide steps run in order: portrait orientation, hide and detach the view, clear
			// it, hide the holder via onFullScreenChanged, notify the page, and finally make the
			// WebView visible again through exitFullScreen.
			host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			customView.setVisibility(View.GONE);
			if (host.getFullScreenLayout() != null) {
				host.getFullScreenLayout().removeView(customView);

			}
			customView = null;
			host.onFullScreenChanged();
			customViewCallback.onCustomViewHidden();
			host.exitFullScreen();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				LogUtil.d("gnefeix", newProgress + "__" + autoHideLoading);
				// Hides the no-network layout and the loading animation once the page passes 20%
				// progress. This only happens while autoHideLoading is true, so it stays off after
				// showErrorView until reloadUrl turns it back on. Exceptions are swallowed so
				// the progress callback always reaches super.
				if (newProgress > 20 && autoHideLoading && noNetworkLayout.getVisibility()==View.VISIBLE) {
					noNetworkLayout.setVisibility(View.GONE);
					hideLoading();
				}
			} catch (Exception ignored) {
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// Orientation changes and the WebView goes INVISIBLE before the duplicate check, so a
			// second show request that gets rejected still leaves these two changes in place.
			host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			host.onFullScreenEntered();
			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// fullViewAddView wraps the view in a new holder attached to the decor view;
			// onFullScreenExited then makes that holder visible.
			host.fullViewAddView(view);
			customView = view;
			customViewCallback = callback;
			host.onFullScreenExited();
			customView = view;
			customViewCallback = callback;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (title != null&&webView!=null&&!webView.getUrl().contains(title)) {
				onTitleReceived(title);
			}
		}
	}

	@SuppressLint("JavascriptInterface")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void configureWebView() {

		// The later setLoadsImagesAutomatically(true) call on the same settings object turns this
		// on for every version anyway.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 高于4.3的版本
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		// Turns off remote debugging of WebView contents for the whole process.
		WebView.setWebContentsDebuggingEnabled(false);

		WebSettings webSettings = webView.getSettings();
		// Set Webview Cache Settings
		webSettings.setAppCacheEnabled(true);// 启用或禁用应用缓存api
		webSettings.setAllowFileAccess(true);// 启用或禁用在webview打开文件访问
		webSettings.setLoadsImagesAutomatically(true);// 设置webview自动加载图片
		webSettings.setDefaultTextEncodingName("utf-8");// 设置网页的默认编码格式

		webSettings.setDatabaseEnabled(true);
		// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		// 支持js
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);

		// 设置缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Compatibility mode lets some mixed HTTP content load inside HTTPS pages; the API exists
		// only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 加载更快
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setBlockNetworkImage(false);
		// Adds " netwin/<app version> deviceId/<device id>" to the default user agent so pages and
		// servers can tell requests come from this app.
		webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " netwin/" + DeviceUtils.getVersionName(context) + " deviceId/" + DeviceUtils.getDeviceId(context));
		// The activity passes itself as the FullscreenHost that the chrome client calls back into.
		webView.setWebChromeClient(new FullscreenChromeClient(this));

		// The client is created as a HostWebViewClient and kept in the base-typed field, which is
		// why the login handler and cancelRequests need a cast.
		webViewClient = new HostWebViewClient(context, webView,this);
		webViewClient.enableLogging();
		webView.setWebViewClient(webViewClient);

		// Because onCreate runs bindListeners first, this listener replaces the one set there. It
		// vibrates for 100 ms, then tries to start text selection by invoking emulateShiftHeld
		// through reflection, and falls back to sending a left-shift key event. Returning false
		// lets the WebView's own long-press handling continue.
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				try {
					Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibe.vibrate(100);
				} catch (Exception ignored) {
				}

				try {
					Method method = android.webkit.WebView.class
							.getMethod("emulateShiftHeld");
					method.invoke(v);
				} catch (Exception e) {
					new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0)
							.dispatch(v, null, null);
				}
				return false;
			}
		});
		((HostWebViewClient) webViewClient).setLoginHandler(new HostWebViewClient.LoginHandler() {
			@Override
			public void handleLogin(Object pgcId, String handerName, WVJBWebViewClient.ResponseCallback responseCallback) {
				// Stores what the page sent at login. pgcId starts as "", so callers should check
				// isJsHandlerPending() rather than the value itself.
				BaseWebViewActivity.this.pgcId = pgcId;
				pgcIdSet = true;
				BaseWebViewActivity.this.handlerName = handerName;
				BaseWebViewActivity.this.responseCallback = responseCallback;
				LogUtil.d("desaco","mPgcIdObj="+String.valueOf(BaseWebViewActivity.this.pgcId));
			}
		});
		// Exposes the StatService JavaScript interface to pages loaded in this WebView through the
		// bridge client.
		StatService.bindJSInterface(this,webView,webViewClient);

	}

	/**
	 * 设置绑定监听
	 */
	private void bindListeners() {
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		// Consumes long presses, but configureWebView later installs another long-click listener
		// that replaces this one.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initViews(View view) {
		// Must come first because PreloadWebView and the Progress dialog below both take this
		// context.
		context = this;
		// 加载圈对象
		loadingView = (GifImageView) view.findViewById(R.id.gif_loading);
		button1 = (Button) view.findViewById(R.id.button1);
		button2 = (Button) view.findViewById(R.id.button2);
		webLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
		noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
		noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
		noNetworkText.setOnClickListener(this);

		webViewLayout = (LinearLayout) view.findViewById(R.id.web_view_layout);
		webView = PreloadWebView.getInstance().getWebView(context);
		// Clears the container before adding the WebView so only one WebView sits in it.
		webViewLayout.removeAllViews();
		webViewLayout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// 创建进度框
		progress=new Progress(this,"");
	}

	/** 函数列表 **/
	// 字体模式切换
	public void setFontMode(String value){
        try{
            // Sends the mode string to the page's "ViewFontMode" handler; any exception is printed
            // and the call is dropped.
            webViewClient.callHandler("ViewFontMode", value);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	public void closeAudio(){
		try{
			webViewClient.callHandler("ViewcloseAudio", "");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setFontSize(int size){
        // Maps 0, 1 and 2 to small, normal and big, and leaves any other value on small. For
        // example, size 1 stores "CKFontSizeKeyNormal", reports it, and sends it to the page. The
        // stored value is what onResume reapplies.
        String fontMode = "CKFontSizeKeySmall";
        switch (size) {
            case 0:
                fontMode = "CKFontSizeKeySmall";
                break;
            case 1:
                fontMode = "CKFontSizeKeyNormal";
                break;
            case 2:
                fontMode = "CKFontSizeKeyBig";
                break;

            default:
                break;
        }
        PreferenceUtil.getInstance().putString("ViewFontMode", fontMode);
		LoadTimeReporter.getInstance().reportEvent(context,"news_detail_fonts_size",fontMode+"_字体大小");
        setFontMode(fontMode);
    }

	// 明暗模式
	public void syncLightMode(){
    	try{
	        // The preference is read when the posted task runs: "NIGHT" if isDayNight is true,
	        // otherwise "NORMAL".
	        webView.post(new Runnable() {
	            @Override
	            public void run() {
                    String mode = "NORMAL";
                    if(PreferenceUtil.getInstance().getBoolean("isDayNight", false)){
						mode = "NIGHT";
					}
                    try{
                        webViewClient.callHandler("ViewLightMode", mode);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
	            }
	        });
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	
	// 滚动定位
	public void scrollTo(int value){
		try{
            // The payload is {"type": value}; for example scrollTo(3) sends {"type":3} to
            // "ViewScrollTo".
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("type", value);
            JSONObject jsonObject = new JSONObject(map);
            webViewClient.callHandler("ViewScrollTo",jsonObject);
        }catch(Exception e){
            e.printStackTrace();
    	}
    }
	
	// 显示进度框
	public void showLoadingDialog() {
		// Posted through the WebView; the null check covers a progress dialog that initViews has
		// not created yet.
		webView.post(new Runnable() {

			@Override
			public void run() {
				if (progress != null)
					progress.show();
			}
		});
	}

	// 隐藏进度框
	public void dismissLoadingDialog(String msg) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (progress != null)
					progress.dismiss();
			}
		});
	}

	// 调用原生服务
	public void setShare(int shareType,String title,String content,String imageUrl,String shareUrl){

	}
	
	/**
     * webview点击退出
     */
    public void popView() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    public void onPageReady(boolean state){
    	webView.post(new Runnable() {
            @Override
            public void run() {
                if(progress!=null)
                    progress.dismiss();
            }
        });
	}

	public void dismissProgressDialog() {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (progress != null)
					progress.dismiss();
			}
		});
	}

	/**
	 * True once the page has sent a login request through the HostWebViewClient handler.
	 */
	public boolean isJsHandlerPending() {
    	return pgcIdSet;
	}

    @Override
    public void onLoadingHidden() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    public Object getSubscribeState() {
    	return pgcId;
	}

	public void setNavTitle(String value) {

	}

	public void onPageStarted(String url) {

	}

	public void postSubjectData(String param) {

	}

	public void openAtlas(String param) {

	}

	public void goBack(String value) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.goBack();
			}
		});
	}

	/**
	 * Undoes the INVISIBLE state that onFullScreenEntered sets when a custom view is shown.
	 */
	@Override
	public void exitFullScreen() {
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public FrameLayout getFullScreenLayout() {
		return fullscreenLayout;
	}

	@Override
	public void fullViewAddView(View view) {
		// Each entry builds a new FullscreenHolder on top of the decor view, and fullscreenLayout
		// always points at the latest one.
		FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
		fullscreenLayout = new FullscreenHolder(context);
		fullscreenLayout.addView(view);
		decorView.addView(fullscreenLayout);
	}

	@Override
	public void onOrientationChanged(Boolean portrait) {

	}

	/**
	 * Posts the value to the page's "ViewPgcStatus" handler; failures are printed and ignored.
	 */
	public void updateSubscribeState(final Object value) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				try {
					webViewClient.callHandler("ViewPgcStatus", value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void postNativeEvent(final String str,final Bundle bundle){
		webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
	}

	@Override
	public void onFullScreenEntered() {
		webView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFullScreenExited() {
		// Throws if called before fullViewAddView has created fullscreenLayout.
		fullscreenLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before bindListeners, which needs the buttons, and before
		// configureWebView, which needs the WebView and context.
		View child = LayoutInflater.from(this).inflate(
				R.layout.activity_android_js_web, null);
		// 根据资源初始化视图
		initViews(child);
		// 绑定监听
		bindListeners();
		// 配置webview
		configureWebView();
	}

	/**
	 * Must be called before configuration changes, showErrorView or onDomReady,
	 * because they call webViewCallback without a null check.
	 */
	public void setWebViewCallback(WebViewCallback callback) {
		this.webViewCallback = callback;
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the resources' current configuration rather than newConfig. Landscape reports
		// false, portrait reports true, and any other orientation reports nothing.
		if(this.getResources().getConfiguration().orientation==
				Configuration.ORIENTATION_LANDSCAPE){
			webViewCallback.onOrientationChanged(false);
		}else if(this.getResources().getConfiguration().orientation==
				Configuration.ORIENTATION_PORTRAIT){
			webViewCallback.onOrientationChanged(true);
		}
	}

	/**
	 * 加载html
	 */
	private void loadHtml(final String url) {
		// Fetches the page with NetworkClient using no query parameters, then loads the HTML with
		// the URL as base so relative links and assets still resolve. On an error nothing is shown
		// or loaded.
		HashMap<String, String> params = new HashMap<>();
		NetworkClient.getInstance(NyApplication.getInstance()).get(url,params,new NetworkClient.ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							webView.loadDataWithBaseURL(url, result,
									"text/html", "utf-8", null);							
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					@Override
					public void onError(String info, int errorCode) {

					}

				});
	}

	@Override
	public void onClick(View v) {
		// button1 sends a plain message over the bridge, and button2 calls "testJavascriptHandler"
		// with a JSON object; each reply is shown in a long toast.
		switch (v.getId()) {
		case R.id.button1:

			
			webViewClient.send("A string sent from ObjC to JS",
                    new WVJBWebViewClient.ResponseCallback() {

                        @Override
                        public void callback(Object responseData) {
                            Toast.makeText(context,
                                    "sendMessage got response: " + responseData,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
			break;

		case R.id.button2:
			JSONObject data = null;
			try {
				data = new JSONObject(
						"{\"greetingFromObjC\": \"Hi there, JS!\" }");
				webViewClient.callHandler("testJavascriptHandler",
						data, new WVJBWebViewClient.ResponseCallback() {

							@Override
							public void callback(Object responseData) {
								Toast.makeText(
										context,
										"testJavascriptHandler responded: "
												+ responseData,
										Toast.LENGTH_LONG).show();
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 显示加载动画
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载动画
	 */
	public void hideLoading() {
		// Only runs when the view is not already GONE, so repeated calls do not restart the
		// fade-out animation.
		if (loadingView.getVisibility() != View.GONE) {
			Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
			loadingView.setVisibility(View.GONE);
			loadingView.startAnimation(alpha);
		}
	}
	/**
	 * 显示无网加载
	 */
	public void showErrorView() {
		//隐藏加载动画
		hideLoading();
		//回调
		webViewCallback.onLoadingHidden();
		//隐藏webview页面
		webView.setVisibility(View.GONE);
		//显示无网页面
		noNetworkLayout.setVisibility(View.VISIBLE);
		//标志设置为false
		autoHideLoading = false;
	}
	/**
	 * Hides the loading animation and notifies the callback, which setWebViewCallback must have
	 * set.
	 */
	public void  onDomReady() {
		hideLoading();
		webViewCallback.onLoadingHidden();
	}
	@Override
	public void onFullScreenChanged() {
		// Hides only the current holder; the custom view itself is removed by the chrome client.
		fullscreenLayout.setVisibility(View.GONE);
	}
	public void onTitleReceived(String value) {

	}
	/**
	 * 加载url
	 * 
	 * @param url
	 */
	public void loadUrl(String url) {
		// Shows the loading animation and removes all session cookies before every load, so each
		// page starts without earlier session cookies but keeps persistent ones.
		showLoading();
		CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
		CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
		cookieManager.setAcceptCookie(true);// 是否允许cookie
		cookieManager.removeSessionCookie();// Remove all session cookies
		CookieSyncManager.getInstance().sync(); // 同步cookie
		LogUtil.d("webview_url",String.valueOf(url));
		webView.loadUrl(url);

	}

	/**
	 * 加载url
	 *
	 * @param url
	 */
	public void reloadUrl(String url) {
		loadUrl(url);
		// Undoes showErrorView: shows the WebView again and re-enables auto-hiding of the loading
		// views.
		webView.setVisibility(View.VISIBLE);
		autoHideLoading = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		//判断当前字体模式
		setFontMode(PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall"));
		//判断当前白（黑）天模式
		syncLightMode();
		// Counts one StatService event on every resume, together with reapplying font and light
		// mode.
		StatService.onEvent(this, "webView_H5页面", "webView_H5页面", 1);
	}
	@Override
	protected void onDestroy() {
		// Loads an empty page and clears history before detaching, so the WebView is out of its
		// parent when destroy is called. The bridge client's requests are cancelled afterwards,
		// even when the WebView was already gone.
		if (webView != null && (ViewGroup) webView.getParent() != null) {
			// 当activity销毁掉的时候，将wevbiew从布局内移除，之后销毁
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		if (webViewClient != null) {
			((HostWebViewClient) webViewClient).cancelRequests();
		}
		super.onDestroy();
	}
}
