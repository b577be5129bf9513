/*
 * Shows one news article in a web view supplied by the base web-view activity, with a bottom bar
 * for comments, collecting and sharing. onCreate binds the views, reads the launching intent's
 * extras, then calls onPageReady. The article data comes from the "param" JSON extra, or, when
 * that is empty, from a NEWS_DETAIL request; both paths end in parseDetail, which fills newsDetail
 * and the shared collection record. The fields url, param and newsDetail are read later by clicks,
 * sharing and comment posting, so newsDetail must be set before those run. Login results, reply
 * requests and subscribe-state changes arrive as EventBus PermissionEvents and are handled in
 * onEvent.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.permission.PermissionNotifier;
import com.ralrara.framework.util.BrowseRecorder;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import api.ApiConstants;
import callback.PermissionCallback;

public class NewsDetailActivity extends BaseWebViewActivity {

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.commentNum)
    TextView commentNum;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_buttom)
    ColorRelativeLayout layoutButtom;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.rv_content)
    ColorRecyclerView rvContent;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.rl_comment)
    ColorRelativeLayout rlComment;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    /**
     * url is the page loaded into the web view. It is replaced by the article's newsUrl when the
     * screen opens without one, and by the short URL in setShare. A non-empty pageTitle stops
     * onTitleReceived from overwriting the title.
     */
    private String url = "", newsId, pageTitle = "";
    private NewsDetail newsDetail;
    private SharePopWindoew sharePopWindow;
    private boolean showTitle;
    /**
     * JSON text of the article, taken from the intent extra or from the re-serialized data of a
     * fetched NewsDetailsBean. Whether it is empty decides, in onPageReady, between parsing and
     * fetching, and whether the bottom bar is shown.
     */
    private String param;
    private Context context;
    private Progress progress;
    public int fontMode = 1;
    private boolean isPageVisible = true;
    private boolean isLoginPending;
    /**
     * Tracks whether the article is collected. Only the CollectionHelper callbacks set it, and it
     * decides whether a collection click removes the article or checks it.
     */
    private boolean isCollected = false;
    /**
     * Created empty in initViews and filled by parseDetail. Its id and kind go into the browse
     * record.
     */
    private Collection collection;
    private CommentRecyclerAdapter commentAdapter;
    /**
     * Kept so that onDestroy can cancel the pending detail request.
     */
    private Call detailCall;
    private Call newsCall;
    private boolean isInitialized;
    /**
     * Created lazily and shared by the comment button and REPLAY_MESSAGE events. Each use replaces
     * its submit listener, so the most recent one decides whether a reply id is sent.
     */
    private CommentDialog commentDialog;

    /**
     * Given to each share popup; it switches between day and night mode.
     */
    private final View.OnClickListener dayNightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When the "theme" preference is true, the mode is locked and the click does nothing.
            boolean themeLock = PreferenceUtil.getInstance().getBoolean("theme", false);
            if(themeLock) {
                return;
            }

            // The stored flag is flipped, for example false becomes true, and saved before the
            // application and this screen re-apply the mode.
            boolean dayNight = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);

            PreferenceUtil.getInstance().putBoolean("isDayNight", dayNight);
            NyApplication.getInstance().checkDayNight();
            syncLightMode();

            // sharePopWindow is set here, because this listener is only handed to popups that
            // showSharePopup assigns to that field.
            sharePopWindow.setDayNight(dayNight, true);

            /**
             *  抛出跟随变模式的事件
             * */
            PermissionNotifier.getInstance().postEvent("", "daynight_change_effect_navigate");
        }
    };

    private void dismissSharePopup() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Requests the article by newsId and keeps the Call in detailCall.
     */
    private void loadDetailFromNetwork() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", newsId);
        detailCall = NetworkClient.getInstance(context)
                .getParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL), NewsDetailsBean.class, map, new NetworkClient.ResultCallback<NewsDetailsBean>() {
                    @Override
                    public void onError(String message, int interfaceId) {
                        LogUtil.debug("gnefeix", message.toString());
                        // A "401" message sends the user to login; any other error shows a generic
                        // network toast.
                        if (message.equals("401")) {
                            IntentUtils.redirectToLogin(context, null);
                        } else {
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean newsDetailsBean) {
                        try {
                            // Only code 0 counts as success; other codes are dropped without any
                            // message.
                            if (newsDetailsBean.code == 0) {
                                // The data part is turned back into JSON and stored in param, so
                                // later parses and the comment screen treat it as if it came from
                                // the intent.
                                String json = NetworkClient.getInstance(NewsDetailActivity.this).getGson().toJson(newsDetailsBean.data);
                                param = json;
                                parseDetail(param);
                                // A screen opened by id alone (a push) shows the fetched article's page.
                                if (StringUtil.isEmpty(url)) {
                                    url = newsDetail.newsUrl;
                                    loadWebPage();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or loading is reported as a
                            // data-error toast.
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                        }
                    }
                });
    }

    /**
     * When the intent has no extras, nothing is read and url stays empty.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("mUrl");
            param = getIntent().getExtras().getString("param");
            newsId = getIntent().getExtras().getString("newsId");
            pageTitle = getIntent().getStringExtra("mTitle");
            showTitle = getIntent().getBooleanExtra("isShowTitle", false);
            if (showTitle) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(pageTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // When param is present, the article is parsed at once. Otherwise the request starts
            // and newsDetail stays null until it answers.
            if (!StringUtil.isEmpty(param)) {
                parseDetail(param);
            } else {
                loadDetailFromNetwork();
            }
            // When only param was given, the id is taken from the parsed article; for example, id
            // 123 becomes "123". After a fetch has only been started, newsDetail is still null
            // here and newsId is left as it is.
            if (StringUtil.isEmpty(newsId) && newsDetail != null) {
                newsId = "" + newsDetail.id;
            }
            // Loads url even when it is empty. In that case the fetch's onSuccess loads the
            // article's newsUrl later.
            loadWebPage();
        }
    }

    /**
     * context must be set here before readIntentExtras runs, because parseDetail and the network
     * request use it.
     */
    private void initViews() {
        context = this;
        progress = new Progress(context, "");
        // The share icon and the bottom bar start hidden; onPageReady can show them.
        ivRight.setVisibility(View.GONE);
        layoutButtom.setVisibility(View.GONE);

        commentAdapter = new CommentRecyclerAdapter(this, "");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(commentAdapter);

        setWebViewCallback(this);
        collection = new Collection();
    }

    /**
     * Moves the base class's webLayout into layoutWebview. removeAllViews runs first, so a second
     * call after a fetch does not add a view that already has a parent, which Android rejects.
     */
    private void loadWebPage() {
        super.loadUrl(url);
        layoutWebview.removeAllViews();
        layoutWebview.addView(webLayout);
    }

    /**
     * Builds a new popup on every call. Choosing a channel closes it and shares url together with
     * newsDetail.
     */
    private void showSharePopup() {
        sharePopWindow = new SharePopWindoew(this, dayNightListener);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int channelId, String shortUrl) {
                dismissSharePopup();
                new ShareHelper().onShareItemClick(NewsDetailActivity.this, layoutButtom, channelId, url, newsDetail);
            }
        });
    }

    /**
     * Handles a share request from the page. url keeps the short URL afterwards, so later shares
     * and reloads use it. The title, text and a single image overwrite newsDetail's fields, and
     * newsDetail is created if it is still null.
     */
    @Override
    public void setShare(int channelId, String title, String text, String image, String shortUrl) {
        url = shortUrl;
        if (newsDetail == null) {
            newsDetail = new NewsDetail();
        }
        newsDetail.title = title;
        newsDetail.summary = text;
        newsDetail.imgUrl = new ArrayList<>();
        newsDetail.imgUrl.add(0, image);
        new ShareHelper().onShareItemClick(NewsDetailActivity.this, layoutButtom, channelId, url, newsDetail);
    }

    /**
     * Parses the JSON into newsDetail, fills collection and the comment-count view, saves a browse
     * record of type 0 built from the collection's id and kind, and loads the comment count.
     * Exceptions are only printed, so a bad string skips every step after the point where it
     * failed.
     */
    public void parseDetail(String detail) {
        try {
            newsDetail = NetworkClient.getInstance(this).getGson().fromJson(detail, NewsDetail.class);
            CollectionHelper.bindDetailFields(context, collection, newsDetail, detail, commentNum);
            BrowseRecorder.saveBrowseRecord(context, new Browse(collection.getId(), 0, collection.getVideoOrVr(), detail));
            CommentHelper.loadCommentCount(newsDetail.id, commentNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by onCreate with true. Each call parses or fetches again. On a detail page it shows
     * the share icon, and it shows the bottom bar only when param is present, so a screen still
     * waiting on the fetch keeps the bar hidden.
     */
    @Override
    public void onPageReady(boolean isDetailPage) {
        super.onPageReady(isDetailPage);
        if (!StringUtil.isEmpty(param)) {
            parseDetail(param);
        } else {
            loadDetailFromNetwork();
        }
        if (isDetailPage) {
            ivRight.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(param)) {
                layoutButtom.setVisibility(View.GONE);
            } else {
                layoutButtom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1075 is the comment screen opened from the comment-list button. Result 1076
            // carries a font mode in "type", which is saved and applied when it is not empty.
            case 1075:
                if (resultCode == 1076) {
                    String mode = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(mode)) {
                        PreferenceUtil.getInstance().putString("ViewFontMode", mode);
                        setFontMode(mode);
                    }
                }
                break;

        }

    }

    @Override
    @OnClick({R.id.iv_left, R.id.img_comment_list, R.id.img_collection, R.id.img_share, R.id.tv_comment, R.id.iv_right})
    public void onClick(View v) {
        // The stored user id decides whether collecting and commenting send the user to login
        // first.
        String userId = PreferenceUtil.getInstance().getString("id");
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                // finish runs first. When no main activity is recorded, MainActivity is started
                // with a fade so that the back action has a screen to land on.
                if (NyApplication.getInstance().getMainActivity() == null) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.img_comment_list:
                // Opens the comment list only once newsDetail exists, and passes the raw param
                // JSON to it.
                if (newsDetail != null) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("data", param);
                    startActivityForResult(intent, 1075);
                }
                break;
            case R.id.img_collection: {
                if (TextUtils.isEmpty(userId)) {
                    IntentUtils.redirectToLogin(NyApplication.getInstance(), null);
                } else {
                    LoadTimeReporter.trackClick(this, v);
                    // A collected article is removed; otherwise checkCollected runs. In both cases
                    // the callback stores the new state.
                    if (isCollected) {
                        CollectionHelper.removeCollection(context, newsDetail, imgCollection, ivRight, new PermissionCallback() {
                            @Override
                            public void onResult(Object obj) {
                                isCollected = (Boolean) obj;
                            }
                        });
                    } else {
                        CollectionHelper.checkCollected(context, newsDetail, imgCollection, ivRight, new PermissionCallback() {
                            @Override
                            public void onResult(Object obj) {
                                isCollected = (Boolean) obj;
                            }
                        });
                    }

                    /**
                     * 抛出收藏状态改变的事件
                     * */
                    PermissionEvent event = new PermissionEvent(String.valueOf(newsDetail.id), "collect_change");
                    // The collect_change event carries the article id and is posted on every
                    // logged-in click, whatever the callbacks report.
                    EventBus.getDefault().post(event);
                }
            }
            break;
            case R.id.tv_no_network:
                // Hides the no-network layout and loads the current url again.
                noNetworkLayout.setVisibility(View.GONE);
                reloadUrl(url);
                break;
            case R.id.img_share:
                showSharePopup();
                break;
            // The top-right icon and the share button open the same popup.
            case R.id.iv_right:
                showSharePopup();
                break;
            case R.id.tv_comment:
                if (TextUtils.isEmpty(userId)) {
                    IntentUtils.redirectToLogin(NyApplication.getInstance(), null);
                } else {
                    // The dialog is created once. This listener posts a top-level comment with an
                    // empty reply id.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText text, String et) {
                            CommentHelper.postComment(et, newsDetail.id + "", "", progress, text);
                        }
                    });
                    commentDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Views must be bound before initViews and readIntentExtras use them. The EventBus
        // registration is undone in onDestroy.
        ButterKnife.bind(this);
        ivRight.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        initViews();
        readIntentExtras();
        // Runs right after readIntentExtras, so param is parsed, or the detail requested, a second
        // time, and the share icon is shown.
        onPageReady(true);
        initScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailCall != null) {
            // Only the detail request is cancelled here.
            detailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PermissionEvent event) {
        // On "login_state", a logged-in user completes the JavaScript call still waiting on
        // handlerName. Otherwise the login result goes back to the page.
        try {
            if ("login_state".equals(event.getTag())) {
                // The current subscribe state is sent back to the page when no JavaScript handler
                // is waiting for it.
                Object obj = getSubscribeState();
                // H5 webview 的后续操作
                if (isJsHandlerPending()) {
                    // For ViewGologin, the page receives isSuccess "1".
                    if ("ViewGologin".equals(handlerName)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isSuccess", "1");
                        JSONObject json = new JSONObject(map);
                        responseCallback.callback(json);

                    } else if ("ViewGetUserInfo".equals(handlerName)) {
                        // For ViewGetUserInfo, the id, avatar and nickname are sent when a token
                        // exists or the user counts as logged in; otherwise an empty string is
                        // sent.
                        if ((NetworkClient.getInstance(context).hasToken() || MineFragment.isLoggedIn())) {
                            String userId = PreferenceUtil.getInstance().getString("id");
                            String avator = PreferenceUtil.getInstance().getAvatarUrl();
                            String nickName = PreferenceUtil.getInstance().getString("nickName");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", userId);
                            map.put("avator", avator);
                            map.put("nickName", nickName);
                            JSONObject json = new JSONObject(map);
                            responseCallback.callback(json);
                        } else {
                            responseCallback.callback("");
                        }
                    }

                } else {
                    updateSubscribeState(obj);
                }
                LogUtil.debug("desaco", "NewsDetailActivity,接受来自登录的消息,obj=" + obj.toString());
            } else if ("subscribe_state_to_newsdetail".equals(event.getTag())) {
                // The payload of a subscribe-state event goes straight to the page.
                updateSubscribeState(event.getPayload());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Handled outside the try block. The payload is the id of the comment being replied to and
        // is passed to postComment.
        if ("REPLAY_MESSAGE".equals(event.getTag())) {
            final String replyId = (String) event.getPayload();
            if (commentDialog == null) {
                commentDialog = new CommentDialog(context, tvComment, "", true);
            }
            commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                @Override
                public void onFinish(EditText text, String et) {
                    CommentHelper.postComment(et, newsDetail.id + "", replyId, progress, text);

                }
            });
            commentDialog.show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The collected state is refreshed each time the screen comes back, because it may have
        // changed elsewhere. The isLoadingActivity flag is cleared.
        CollectionHelper.loadCollectState(context, newsDetail, imgCollection, ivRight, new PermissionCallback() {
            @Override
            public void onResult(Object obj) {
                isCollected = (Boolean) obj;
            }
        });
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        StatService.onResume(this);

    }

    /**
     * 顶部
     *
     * @param show
     */
    @Override
    public void onOrientationChanged(Boolean show) {
        // Shows the header image layout when show is true and hides it otherwise.
        if (show) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFontSize(int mode) {
        String fontMode;
        // 1 maps to normal and 2 to big; any other value, such as 0 or 3, maps to small. The key
        // is then saved, reported as an event and applied.
        switch (mode) {
            case 1:
                fontMode = "CKFontSizeKeyNormal";
                break;
            case 2:
                fontMode = "CKFontSizeKeyBig";
                break;
            default:
                fontMode = "CKFontSizeKeySmall";
                break;
        }
        PreferenceUtil.getInstance().putString("ViewFontMode", fontMode);

        LoadTimeReporter.getInstance().reportEvent(
                context,
                "news_detail_fonts_size",
                fontMode + "_字体大小");
        setFontMode(fontMode);
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        // The page's title is used only when titles are shown and the intent supplied none.
        if (showTitle && StringUtil.isEmpty(pageTitle)) {
            tvTitle.setText(title);
        }
    }

    private void initScrollListener() {
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checks on every scroll whether the comment list has reached its end.
                isScrolledToBottom(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onPageStarted(String url_) {
        super.onPageStarted(url_);
    }

    /**
     * The list is at the bottom when the offset plus the visible extent reaches the total range;
     * for example, 1200 + 800 >= 2000 gives true. A null view gives false.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        } else {
            int offset = recyclerView.computeVerticalScrollOffset();
            int extent = recyclerView.computeVerticalScrollExtent();
            int range = recyclerView.computeVerticalScrollRange();
            if (offset + extent >= range) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onLoadingHidden() {

    }
}
