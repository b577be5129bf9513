/*
 * Hosts a WebView taken from the PreloadWebView singleton and connects it to a JavaScript bridge
 * client, so native code and page scripts can call each other's named handlers. onCreateView binds
 * the layout views, wires click listeners and then configures settings, user agent, chrome client
 * and bridge client, in that order, because the later steps read what initViews found. On each
 * resume the stored font size and day/night mode are pushed to the page through bridge handlers. A
 * login handler stores the id and callback the page supplies. Loading indicators and the
 * no-network panel are toggled here and reported to a page listener that must be set from outside
 * before those paths run.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.android.core.DeviceUtils;
import com.hkcd.news.R;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import callback.WebViewCallback;

public class BridgeWebFragment extends Fragment implements View.OnClickListener {

	private Button firstButton;

	private Button secondButton;

	/**
	 * Assigned in initViews and set to null in onDestroy; most public methods here post runnables
	 * to it, so they assume the view is still alive.
	 */
	public ProgressWebView webView;

	/**
	 * Context captured from getActivity() in initViews; it is null until then and is used for
	 * animations, device info and the bridge client.
	 */
	private Context activity;

	/** 异常状态下提示 */
	public LinearLayout noNetworkLayout;
	public TextView noNetworkText;

	public RelativeLayout mainLayout;

	/**
	 * Created in setupWebView as a HostWebViewClient; every send and handler call in this fragment
	 * goes through it.
	 */
	public WVJBWebViewClient bridgeClient;
	/**
	 * Filled by the login handler with the name and callback of the latest request from the page;
	 * each new request overwrites both.
	 */
	public String callbackName;
	public WVJBWebViewClient.ResponseCallback responseCallback;

	/**
	 * Created in initViews with empty text; the methods that show or dismiss it check for null
	 * inside their posted runnables.
	 */
	private Progress loadingDialog;

	private GifImageView loadingGif;

	private LinearLayout webViewContainer;

	/**
	 * Set through setPageListener; showNoNetwork, reloadPage, onConfigurationChanged and the
	 * full-screen callbacks call it without a null check.
	 */
	private WebViewCallback pageListener;

	/**
	 * Stay at an empty id and false until the page's first login request; read through getPgcId
	 * and isPgcReady.
	 */
	private Object pgcId = "";
	private boolean pgcReady = false;

	/**
	 * Acts only while the GIF is not already gone, so repeated calls do not restart the fade; it
	 * hides the view and then starts the alpha_out animation on it.
	 */
	public void hideLoading() {
		if (loadingGif.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.alpha_out);
			loadingGif.setVisibility(View.GONE);
			loadingGif.startAnimation(animation);
		}
	}

	/**
	 * Requires initViews to have run, because it reads webView and activity.
	 */
	public void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Mixed-content mode exists only from API 21; compatibility mode lets an HTTPS page load
		// some insecure subresources.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// 提高网页的渲染优先级
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 在UA后追加版本号和设备ID
		String ua = webView.getSettings().getUserAgentString();

		ua += String.format("/netwin/%s deviceId/%s",
				DeviceUtils.getVersionName(activity), DeviceUtils
						.getDeviceId(activity));
		webView.getSettings().setUserAgentString(ua);
		// The chrome client swaps this same webView in and out of its parent for full-screen
		// video, so it must be the view that initViews placed in the container.
		FullscreenChromeClient wcc = new FullscreenChromeClient();
		webView.setWebChromeClient(wcc);

		bridgeClient = new HostWebViewClient(activity, webView, this);
		bridgeClient.enableLogging();
		webView.setWebViewClient(bridgeClient);
		((HostWebViewClient) bridgeClient)
				.setLoginHandler(new HostWebViewClient.LoginHandler() {

					@Override
					public void handleLogin(Object pgcIdObj, String callbackName,
											WVJBWebViewClient.ResponseCallback responseCallback) {
						// Nothing in this class resets pgcReady, so it stays true after the first
						// request.
						pgcId = pgcIdObj;
						pgcReady = true;

						BridgeWebFragment.this.callbackName = callbackName;
						BridgeWebFragment.this.responseCallback = responseCallback;
						LogUtil.d("desaco","mPgcIdObj=" + String.valueOf(pgcId));
					}
				});
	}

	public void setupListeners() {
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		// Returning true consumes every long press, which blocks the WebView's default long-press
		// handling such as text selection.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	/**
	 * Must run before setupListeners and setupWebView. The container's children are cleared before
	 * the shared WebView is added at full size.
	 */
	public void initViews(View view) {

		activity = getActivity();

		loadingGif = (GifImageView) view.findViewById(R.id.gif_loading);
		firstButton = (Button) view.findViewById(R.id.button1);
		secondButton = (Button) view.findViewById(R.id.button2);

		mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);

		noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
		noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
		noNetworkText.setOnClickListener(this);
		webViewContainer = (LinearLayout) view
				.findViewById(R.id.web_view_layout);
		webView = PreloadWebView.getInstance().getWebView(activity);
		webViewContainer.removeAllViews();
		webViewContainer.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		loadingDialog = new Progress(activity, "");

	}

	/**
	 * Clears both loading states and swaps the WebView for the error panel; showAndLoad reverses
	 * this swap.
	 */
	public void showNoNetwork() {
		hideLoading();
		pageListener.onLoadingHidden();
		noNetworkLayout.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
	}

	/**
	 * Only clears the loading state and notifies the listener; no page is loaded here.
	 */
	public void reloadPage() {
		hideLoading();
		pageListener.onLoadingHidden();
	}

	/**
	 * Hook called from onReceivedTitle, but only for titles that are not contained in the current
	 * URL.
	 */
	public void onTitleReceived(String title) {

	}

	/**
	 * Shows the GIF, accepts cookies and drops session cookies before loading. Each load therefore
	 * starts without earlier session cookies, while persistent cookies are kept.
	 */
	public void loadUrlWithCookies(String url) {
		showLoading();
		// Construct cookie manager
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		// Set accept cookie true
		cookieManager.setAcceptCookie(true);
		// Clear old session cookies
		cookieManager.removeSessionCookie();
		// createInstance must come before CookieSyncManager.getInstance(), which fails otherwise;
		// sync() flushes the cookie change before loadUrl.
		CookieSyncManager.getInstance().sync();
		webView.loadUrl(url);
	}

	public void showAndLoad(String url) {
		noNetworkLayout.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		loadUrlWithCookies(url);
	}

	/**
	 * Any exception from the bridge call is printed and swallowed, so callers never see it.
	 */
	public void sendFontMode(String mode) {
		try {
			bridgeClient.callHandler("ViewFontMode", mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SendMessageResponseCallback implements
			WVJBWebViewClient.ResponseCallback {
		@Override
		public void callback(Object data) {
			Toast.makeText(activity,
					"sendMessage got response: " + data, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps 1 to normal and 2 to big, and every other value, including 0 and negatives, to small.
	 * For example, setFontSize(2) stores CKFontSizeKeyBig under ViewFontMode and sends it, and
	 * onResume later resends the stored value.
	 */
	public void setFontSize(int fontSize) {
		String mode;
		switch (fontSize) {
		case 1:
			mode = "CKFontSizeKeyNormal";
			break;
		case 2:
			mode = "CKFontSizeKeyBig";
			break;
		default:
			mode = "CKFontSizeKeySmall";
			break;
		}
		PreferenceUtil.getInstance().putString("ViewFontMode", mode);
		sendFontMode(mode);
	}

	private class TestHandlerResponseCallback implements
			WVJBWebViewClient.ResponseCallback {
		@Override
		public void callback(Object responseData) {
			Toast.makeText(activity,
					"testJavascriptHandler responded: " + responseData,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * button1 sends a plain string and button2 sends a JSON object to testJavascriptHandler; each
	 * shows the page's reply in a toast. Clicks on the no-network text reach the default branch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			bridgeClient.send("A string sent from ObjC to JS",
					new SendMessageResponseCallback());
			break;
		case R.id.button2:
			JSONObject data = null;
			try {
				data = new JSONObject(
						"{\"greetingFromObjC\": \"Hi there, JS!\" }");
				bridgeClient.callHandler("testJavascriptHandler", data,
						new TestHandlerResponseCallback());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the orientation from the current resources rather than from newConfig. Landscape
	 * reports false and portrait reports true; any other value reports nothing.
	 */
	@RequiresApi(api = 23)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageListener.onOrientationChanged(false);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			pageListener.onOrientationChanged(true);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.activity_android_js_web, null);

		// initViews finds the views and WebView that the next two calls use, so this order must
		// hold.
		initViews(view);
		setupListeners();
		setupWebView();

		return view;
	}

	/**
	 * Loads an empty page and clears history, then detaches the WebView from its parent before
	 * destroy(), because a WebView should leave the view tree before it is destroyed.
	 */
	@Override
	public void onDestroy() {

		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			if (webView.getParent() != null)
				((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	/**
	 * Runs on every resume, so the page picks up font and day/night changes made while it was
	 * hidden; the font mode defaults to small.
	 */
	@Override
	public void onResume() {

		super.onResume();
		sendFontMode(PreferenceUtil.getInstance().getString("ViewFontMode",
				"CKFontSizeKeySmall"));

		sendLightMode();
	}

	/**
	 * Posting to the WebView runs the bridge call on the UI thread whatever thread calls this;
	 * failures are printed and swallowed.
	 */
	public void sendPgcStatus(final Object response) {

			webView.post(new Runnable() {
				@Override
				public void run() {
					try {
						bridgeClient.callHandler("ViewPgcStatus", response);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

	}

	public void onBridgeEvent(String eventName, Bundle params) {
		webView.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void setPageListener(WebViewCallback listener) {
		this.pageListener = listener;
	}

	 public void showLoading() {
		loadingGif.setVisibility(View.VISIBLE);
	}

	/**
	 * Posted to the WebView so the dialog is touched on the UI thread. dismissProgressDialog and
	 * dismissProgress perform the same dismissal and do not use their argument.
	 */
	public void hideLoadingDialog() {
		
			webView.post(new Runnable() {
				public void run() {
					if (loadingDialog != null)
						loadingDialog.dismiss();
				}
			});
		

	}

	public void showLoadingDialog() {
		
			webView.post(new Runnable() {
				public void run() {
					if (loadingDialog != null)
						loadingDialog.show();
				}
			});

	}

	public void dismissProgressDialog(String data) {

			webView.post(new Runnable() {
				public void run() {
					if (loadingDialog != null)
						loadingDialog.dismiss();
				}
			});

	}

	public void onNativeEvent(int messageID, String first, String second,
							  String third, String fourth) {

	}

	/**
	 * Tracks at most one custom full-screen view. While it is shown, that view takes the WebView's
	 * place in the WebView's parent.
	 */
	private class FullscreenChromeClient extends WebChromeClient {

		/**
		 * Non-null only while a custom view is shown; the callback is dropped once
		 * onCustomViewHidden has been called on it.
		 */
		private View customView = null;
		private CustomViewCallback customViewCallback = null;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				LogUtil.d("gnefeix",newProgress+"");

				// Past 20% progress the page counts as reachable, so a visible error panel is
				// hidden together with the GIF; any exception here is swallowed.
				if (newProgress > 20 && noNetworkLayout.getVisibility() == View.VISIBLE) {
					noNetworkLayout.setVisibility(View.GONE);
					hideLoading();
				}
			} catch (Exception e) {
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			LogUtil.d("Media", "onShowCustomView ............ ");
			// If a callback is already held, the request is refused: WebView is told the view is
			// hidden, and the method returns without swapping views.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				LogUtil.d("Media", "myCallback.onCustomViewHidden()...");
				return;
			}

			long tid = Thread.currentThread().getId();
			ViewGroup parent = (ViewGroup) webView.getParent();

			LogUtil.e("WidgetChromeClient",
					"rong debug Ex: " + parent.getClass().getName());
			// The video view goes into the same parent slot the WebView left; the listener then
			// receives false followed by true.
			parent.removeView(webView);
			parent.addView(view);
			customView = view;
			customViewCallback = callback;
			pageListener.onOrientationChanged(false);
			pageListener.onOrientationChanged(true);
		}

		@Override
		public void onHideCustomView() {
			LogUtil.e("Media",
					"onrong debug in hideCustom Ex: " + Thread.currentThread().getId());
			// Acts only when a custom view is showing. The WebView is put back into that view's
			// parent, and the listener receives portrait (true).
			if (customView != null) {
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				ViewGroup parent = (ViewGroup) customView.getParent();
				parent.removeView(customView);
				parent.addView(webView);
				customView = null;
				pageListener.onOrientationChanged(true);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

			if (title != null && webView != null) {
				// Skips titles that are part of the address, such as a title that is just the URL,
				// so only page titles reach onTitleReceived.
				if (!webView.getUrl().contains(title))
					onTitleReceived(title);
			}

		}
	}

	public boolean isPgcReady(){
		return pgcReady;
	}

	public Object getPgcId(){
		return pgcId;
	}

	public void onPageStarted(String url) {

	}

	/**
	 * Posted to the UI thread; param is not used.
	 */
	public void goBack(String param) {

		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.goBack();
			}
		});

	}

	public void dismissProgress(String text) {
			webView.post(new Runnable() {

				@Override
				public void run() {
					if (loadingDialog != null)
						loadingDialog.dismiss();

				}
			});
	}

	/**
	 * getActivity() is checked inside the runnable because the fragment may be detached by the
	 * time it runs.
	 */
	public void finishActivity() {
		webView.post(new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null)
					getActivity().finish();

			}
		});
	}

	/**
	 * The isDayNight preference is read when the runnable runs, not when it is posted, and is sent
	 * as NIGHT or NORMAL through ViewLightMode.
	 */
	public void sendLightMode() {
		webView.post(new Runnable() {

			@Override
			public void run() {
				boolean isDayNight = PreferenceUtil.getInstance().getBoolean(
						"isDayNight", false);
				String mode = isDayNight ? "NIGHT" : "NORMAL";
				try {
					bridgeClient.callHandler("ViewLightMode", mode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

}
