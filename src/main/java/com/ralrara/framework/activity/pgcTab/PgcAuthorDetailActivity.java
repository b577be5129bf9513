/*
 * Shows an author's profile screen. It has a header with avatar, nickname and follow button, a
 * navigation bar that repeats them once the page scrolls, and a two-page pager holding the
 * author's articles and introduction. Launch extras fill the author fields first, and the article
 * fragment's author-info callback later replaces them and redraws the header and buttons. Follow
 * and unfollow send POST requests, update the attention flag and post EventBus events. When the
 * user is not logged in, the requested action is kept in pendingSubscribe, the login screen opens,
 * and a later "login_state" event runs the action again.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

/**
 * Activity for one author, found by pgcId; onCreate must bind the views and read the extras before
 * any view or author field is used.
 */
public class PgcAuthorDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.subscribe_pgc)
    CustomTextViewBorder mSubscribeTv;
    @BindView(R.id.viewpager_tab_layout)
    ColorLinearLayout mTabLayout;
    @BindView(R.id.pgc_img)
    CircleImageView mAvatarIv;
    @BindView(R.id.pgc_author_description)
    ColorTextView mAuthorNickNameTv;
    @BindView(R.id.descript_line)
    ColorView mDescriptLine;
    @BindView(R.id.description_text_tv)
    ColorTextView mDescriptTextTv;
    @BindView(R.id.acticle_line)
    ColorView mArticleLine;
    @BindView(R.id.article_text_tv)
    ColorTextView mArticleTextTv;
    @BindView(R.id.vp_pgc_articles)
    AnimatViewPager mArticleViewPager;
    @BindView(R.id.pgc_author_detail_layout)
    ColorRelativeLayout mParentLayout;
    @BindView(R.id.top_scrollablelayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.head_layout)
    ColorRelativeLayout mHeaderLayout;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout mBackBt;
    @BindView(R.id.navigate_author_avater)
    CircleImageView mNavigateAuthorAvaterIv;
    @BindView(R.id.navigate_pgc_column_name)
    ColorTextView mNavigateNickNameTv;
    @BindView(R.id.navigate_subscribe_pgc)
    CustomTextViewBorder mNavigateSubscribePgc;
    @BindView(R.id.share_layout)
    ColorLinearLayout mShareLayout;
    @BindView(R.id.navigate_btn_operate)
    ColorImageView mNavigateShareIv;

    /**
     * Current follow state; it chooses the button look and whether a click unfollows or follows,
     * and each follow or unfollow response updates it.
     */
    private boolean attention;
    /**
     * Author profile strings taken from the launch extras and then overwritten by applyAuthorBean
     * whenever the article fragment reports fresh author data.
     */
    private String pgcRegName, pgcNickName, pgcHeadImg, pgcSignature;

    /**
     * Author id; it builds the follow, unfollow, avatar and share URLs and is passed to the
     * article fragment. It is 0 when the extra is absent.
     */
    private long pgcId;
    /**
     * Tab label colors for day and night mode, loaded in readIntentExtras and applied by
     * updateTabSelection.
     */
    private int selectedTextColor, unselectedTextColor, selectedNightTextColor, unselectedNightTextColor;

    /**
     * Set in onCreate before readIntentExtras, which reads color resources through it.
     */
    private Context context;

    private FragmentListAdapter pagerAdapter;
    /**
     * Holds the article fragment at index 0 and the introduction fragment at index 1; the tab and
     * pager code relies on that order.
     */
    private ArrayList<Fragment> fragments;
    private AuthorDetailArticleFragment articleFragment;
    private AuthorDetailIntroduceFragment introduceFragment;

    /**
     * Latest share popup, or null until the share button is first pressed; onDestroy and
     * dayNightClickListener both use it.
     */
    private SharePopWindoew sharePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc_author_content);
        ButterKnife.bind(this);
        // Must run before readIntentExtras, because that method calls context.getResources().
        context=this;
        // Registered here and unregistered in onDestroy, so onEvent receives login and
        // subscription-list events only while the activity exists.
        EventBus.getDefault().register(this);
        readIntentExtras();

        // These steps need the extras already read: showAuthorInfo uses pgcId and the nickname,
        // and setupViewPager passes pgcId and the signature to the fragments.
        showAuthorInfo();
        refreshSubscribeButtons();
        setupScrollListener();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling any request still in flight keeps its callback from updating views or
        // starting the login screen after the activity is gone.
        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
        if (unsubscribeCall != null) {
            unsubscribeCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        dismissSharePopup();
    }

    private void dismissSharePopup() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }


    @Subscribe
    public void onEvent(PermissionEvent event) {
        // A "login_state" event retries the follow or unfollow the user asked for before being
        // sent to log in from this screen.
        if ("login_state".equals(event.getTag())) {
            LogUtil.log("pgc_debug", "PgcAuthorDetailActivity,login_state_msg,接受来自登录的消息");
            // The pending action is cleared before it runs again, so a second login event does
            // nothing unless another 401 stores a new one.
            Boolean pending = pendingSubscribe;
            pendingSubscribe = null;
            if (Boolean.TRUE.equals(pending)) {
                subscribe();
            } else if (Boolean.FALSE.equals(pending)) {
                unsubscribe();
            }
        } else if ("subscribe_state_to_subscribe_list".equals(event.getTag())) {
            // subscribe and unsubscribe post this tag on success, so the activity receives its own
            // event. The article fragment then reloads author data, which comes back through
            // onAuthorInfo and redraws the buttons.
            articleFragment.requestAuthorInfo();
        }
    }

    /**
     * True from the moment a follow request is sent until either callback runs; while it is set,
     * further calls to subscribe return at once, so rapid taps do not stack requests.
     */
    private boolean subscribing;
    private Call subscribeCall;
    // Action to retry after login: true follows, false unfollows, null does nothing.
    private Boolean pendingSubscribe;


    /**
     * Follows the author with a form POST to the subscribe path plus "/<id>/follow"; for example,
     * pgcId 42 gives ".../42/follow". The parameter map is empty. A "401" error message records a
     * pending follow and opens login, while other errors show a failure toast. On success a true
     * data flag sets attention and notifies the news-detail screen with the id, and a false flag
     * clears attention. Both buttons are then redrawn.
     */
    public void subscribe() {
        if (subscribing) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        final String url = ApiUrls.getApiUrl(ApiConstants.SUBSCRIBE_PATH);

        // The URL uses the id as it is when the request starts, even if applyAuthorBean changes
        // the field before the response arrives.
        final long pgcId = this.pgcId;

        subscribing = true;
        subscribeCall = NetworkClient.getInstance(this).postFormParsed(url + "/" + pgcId + "/follow",
                SubscibeUnscribeBean.class, params, new NetworkClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        LogUtil.log("pgc_debug", "订阅接口 errorMsg=" + errorMsg);
                        subscribing = false;
                        if ("401".equals(errorMsg)) {
                            pendingSubscribe = Boolean.TRUE;
                            Intent intent = new Intent(PgcAuthorDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showSafeLongTextToast(PgcAuthorDetailActivity.this, "订阅失败，请重试！");
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        subscribing = false;
                        // Posted for every successful response, whatever the flag; onEvent in this
                        // class reacts by asking the article fragment to reload author data.
                        EventBus.getDefault().post(new PermissionEvent("", "subscribe_state_to_subscribe_list"));
                        LogUtil.log("pgc_debug", "订阅接口 result=" + result);
                        SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
                        if (bean.getData().isFlag()) {
                            attention = true;
                            EventBus.getDefault().post(new PermissionEvent(PgcAuthorDetailActivity.this.pgcId,
                                    "subscribe_state_to_newsdetail"));
                        } else {
                            attention = false;
                        }
                        refreshSubscribeButtons();
                    }
                });
    }

    /**
     * Works like subscribing and subscribeCall, but for the unfollow request.
     */
    private boolean unsubscribing;
    private Call unsubscribeCall;

    /**
     * Unfollows through postParsedDefault at "/<id>/unfollow". Here a true data flag means the
     * unfollow worked, so attention becomes false; a false flag leaves the author followed. A 401
     * stores FALSE so that the unfollow runs again after login.
     */
    public void unsubscribe() {
        if (unsubscribing) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        final String url = ApiUrls.getApiUrl(ApiConstants.SUBSCRIBE_PATH);
        final long pgcId = this.pgcId;

        unsubscribing = true;
        unsubscribeCall = NetworkClient.getInstance(this).postParsedDefault(url + "/" + pgcId + "/unfollow",
                SubscibeUnscribeBean.class, params, new NetworkClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        unsubscribing = false;
                        if ("401".equals(errorMsg)) {
                            pendingSubscribe = Boolean.FALSE;
                            Intent intent = new Intent(PgcAuthorDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastHelper.showSafeLongTextToast(PgcAuthorDetailActivity.this, "取消订阅失败，请重试！");
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        unsubscribing = false;
                        EventBus.getDefault().post(new PermissionEvent("", "subscribe_state_to_subscribe_list"));
                        SubscibeUnscribeBean bean = (SubscibeUnscribeBean) result;
                        if (bean.getData().isFlag()) {
                            attention = false;
                            EventBus.getDefault().post(new PermissionEvent(PgcAuthorDetailActivity.this.pgcId,
                                    "subscribe_state_to_newsdetail"));
                        } else {
                            attention = true;
                        }
                        refreshSubscribeButtons();
                    }
                });
    }

    /**
     * When the intent has no extras at all, pgcId stays 0, attention stays false and the four
     * strings stay null. When extras exist but a key is missing, the string becomes "". The colors
     * load either way.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            pgcId = getIntent().getExtras().getLong("pgcId", 0);
            attention = getIntent().getExtras().getBoolean("attention", false);
            pgcRegName = getIntent().getExtras().getString("pgcRegName", "");
            pgcNickName = getIntent().getExtras().getString("pgcNickName", "");
            pgcHeadImg = getIntent().getExtras().getString("pgcHeadImg", "");
            pgcSignature = getIntent().getExtras().getString("pgcSignature", "");
        }
        selectedTextColor = context.getResources().getColor(R.color.black_3);
        unselectedTextColor = context.getResources().getColor(R.color.color_c4c4c4);
        selectedNightTextColor = context.getResources().getColor(R.color.gray_a9a9aa);
        unselectedNightTextColor = context.getResources().getColor(R.color.color_565659);
    }

    /**
     * Gives the header button and the navigation-bar button the same label, colors and click
     * handler for the current attention value. New listeners are attached on every call so that
     * each one passes the matching state to toggleSubscription. Followed uses gray text and border
     * on both buttons; not followed uses white on the header and red in the navigation bar.
     */
    private void refreshSubscribeButtons() {
        mSubscribeTv.setClickable(true);
        if (attention) {
            mSubscribeTv.setText("已订阅");
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            mSubscribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both buttons share one debounce timer, so a tap on either button blocks the
                    // other for one second.
                    if (isClickAllowed()) {
                        toggleSubscription(true);
                    }
                }
            });
            mNavigateSubscribePgc.setText("已订阅");
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            mNavigateSubscribePgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClickAllowed()) {
                        toggleSubscription(true);
                    }
                }
            });
        } else {
            mSubscribeTv.setText("订阅");
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.white));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.white));
            mSubscribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClickAllowed()) {
                        toggleSubscription(false);
                    }
                }
            });
            mNavigateSubscribePgc.setText("订阅");
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.color_d32f24));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
            mNavigateSubscribePgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClickAllowed()) {
                        toggleSubscription(false);
                    }
                }
            });
        }
    }

    /**
     * The subscribed argument is the current state, so true leads to unsubscribe. The network call
     * runs only when the client has a token and MineFragment.isLoggedIn() is true. Otherwise the
     * login screen opens.
     */
    private void toggleSubscription(boolean subscribed) {
        if (NetworkClient.getInstance(this).hasToken() && MineFragment.isLoggedIn()) {
            if (subscribed) {
                unsubscribe();
            } else {
                subscribe();
            }
        } else {
            // Stores the action the user asked for: with subscribed false this is TRUE, so onEvent
            // calls subscribe after login.
            pendingSubscribe = !subscribed;
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The avatar URL comes from the image base URL and the id; for example, id 42 loads base +
     * "42.jpg" into both the header and the navigation avatar.
     */
    private void showAuthorInfo() {
        mAuthorNickNameTv.setText(pgcNickName);
        mNavigateNickNameTv.setText(pgcNickName);
        String url = ApiConstants.IMAGE_BASE_URL + pgcId + ".jpg";
        ImageLoader2.getInstance().display(url, mAvatarIv);
        ImageLoader2.getInstance().display(url, mNavigateAuthorAvaterIv);
    }

    /**
     * Time in milliseconds of the last click that isClickAllowed accepted; 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    /**
     * Accepts a click only when more than 1000 ms have passed since the last accepted one. If a
     * click is accepted at 5000, a click at 5800 is refused and one at 6001 is accepted. A refused
     * click does not reset the timer.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Creates a new popup on each press and anchors it bottom-center on the root layout. The popup
     * reports actions back through transferData: "socialShare" closes it and builds the author
     * page URL with the id, and "fontSetting" passes the chosen index to changeFontSize.
     */
    private void showSharePopup() {
        sharePopWindow = new SharePopWindoew(PgcAuthorDetailActivity.this, dayNightClickListener);
        sharePopWindow.showAtLocation(mParentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int i, String action) {
                if ("socialShare".equals(action)) {
                    dismissSharePopup();
                    new ShareHelper();
                    String mUrl = ApiUrls.getBaseUrl() + "pgc_detail.html?pgcId=" + pgcId;
                    LogUtil.log("pgc_debug", "pgc 分享的Url="+mUrl);
                } else if ("fontSetting".equals(action)) {
                    changeFontSize(i);
                }
            }
        });
    }

    /**
     * Handed to each share popup; it flips the saved "isDayNight" flag, asks the application to
     * re-apply the theme, and updates the share icon and the popup. When the "theme" preference is
     * true, it does nothing. It reads sharePopWindow, so it is meant to run only from a popup that
     * is already shown.
     */
    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PreferenceUtil.getInstance().getBoolean("theme", false)) {
                return;
            }
            boolean isNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
            PreferenceUtil.getInstance().putBoolean("isDayNight", !isNight);
            NyApplication.getInstance().checkDayNight();
            refreshShareIcon();
            sharePopWindow.setDayNight(!isNight, true);
        }
    };

    /**
     * 改变字体大小
     *
     * @param fontSizeType
     */
    public void changeFontSize(int fontSizeType) {
        String fontSizeKey = "CKFontSizeKeySmall";
        if (fontSizeType == 1) {
            fontSizeKey = "CKFontSizeKeyNormal";
        } else if (fontSizeType == 2) {
            fontSizeKey = "CKFontSizeKeyBig";
        }
        PreferenceUtil.getInstance().putString("ViewFontMode", fontSizeKey);
        LoadTimeReporter.getInstance().reportEvent(context, "news_detail_fonts_size", fontSizeKey + "_字体大小");
    }

    /**
     * Chooses the night or day variant of the navigation share icon from the saved "isDayNight"
     * flag.
     */
    private void refreshShareIcon(){
        if (PreferenceUtil.getInstance().getBoolean("isDayNight",false)) {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more_night);
        } else {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more);
        }
    }

    /**
     * Moves the tab strip down in proportion to the scroll: its top margin is currentY / maxY *
     * 150 px, so currentY 200 of maxY 400 gives 75. From 30 dp of scroll down, the header avatar,
     * nickname and button are hidden and their navigation-bar copies are shown; above that the
     * reverse holds.
     */
    private void setupScrollListener() {
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, (int) ((float) currentY / maxY * 150), 0, 0);
                mTabLayout.setLayoutParams(params);

                //dp与px之间的转换
                int dp30 = DensityUtil.dpToPx(PgcAuthorDetailActivity.this, 30);
                if (currentY >= dp30) {
                    mAvatarIv.setVisibility(View.INVISIBLE);
                    mSubscribeTv.setVisibility(View.INVISIBLE);
                    mAuthorNickNameTv.setVisibility(View.INVISIBLE);

                    mNavigateAuthorAvaterIv.setVisibility(View.VISIBLE);
                    mNavigateNickNameTv.setVisibility(View.VISIBLE);
                    mNavigateSubscribePgc.setVisibility(View.VISIBLE);
                } else if (currentY < dp30) {
                    mAvatarIv.setVisibility(View.VISIBLE);
                    mSubscribeTv.setVisibility(View.VISIBLE);
                    mAuthorNickNameTv.setVisibility(View.VISIBLE);

                    mNavigateAuthorAvaterIv.setVisibility(View.INVISIBLE);
                    mNavigateNickNameTv.setVisibility(View.INVISIBLE);
                    mNavigateSubscribePgc.setVisibility(View.INVISIBLE);
                }
                // Shows the header again whenever the scroll is below its maximum; this listener
                // never hides it.
                if (currentY < maxY) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Page 0 holds the author's articles and page 1 the introduction. An offscreen limit of 2
     * keeps both pages alive, and the article tab starts selected to match page 0. The article
     * fragment's author-info listener becomes the main source of author data after launch.
     */
    public void setupViewPager() {
        mArticleTextTv.setSelected(true);
        fragments = new ArrayList<>();
        articleFragment = new AuthorDetailArticleFragment();
        articleFragment = AuthorDetailArticleFragment.newInstance(pgcId);
        introduceFragment = new AuthorDetailIntroduceFragment();
        introduceFragment = AuthorDetailIntroduceFragment.newInstance(pgcSignature);
        fragments.add(articleFragment);
        fragments.add(introduceFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mArticleViewPager.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        mArticleViewPager.setAdapter(pagerAdapter);
        mArticleViewPager.setOffscreenPageLimit(2);

        mArticleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the tab styling through this call, and each page is reported as a
                // click event.
                updateTabSelection(position);
                //report which tab was selected
                if (position == 0) {
                    LoadTimeReporter.getInstance().reportEvent(PgcAuthorDetailActivity.this, "click", "AuthorDetailArticleFragment_PGC文章tab");
                } else if (position == 1) {
                    LoadTimeReporter.getInstance().reportEvent(PgcAuthorDetailActivity.this, "click", "AuthorDetailIntroduceFragment_PGC简介tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        articleFragment.setInfoListener(new AuthorDetailArticleFragment.AuthorInfoListener() {
            @Override
            public void onAuthorInfo(SubscribeBean bean, String pgcSignature) {
                // A null bean is ignored and the launch data stays. Otherwise the new id, follow
                // state and texts replace the current ones before the header, buttons and
                // introduction are redrawn.
                if (bean != null) {
                    applyAuthorBean(bean);
                    showAuthorInfo();
                    refreshSubscribeButtons();
                    if (introduceFragment != null) {
                        introduceFragment.setDescription(bean.getPgcSignature());
                    }
                }
            }
        });
    }

    /**
     * First resets both labels to the unselected color for the current day or night mode, then
     * marks the chosen tab and shows its underline. Any position other than 0 or 1 leaves both
     * labels unselected and the underlines unchanged.
     */
    private void updateTabSelection(int position) {
        //重置为未选择状态
        if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
            mArticleTextTv.setTextColor(unselectedTextColor);
            mDescriptTextTv.setTextColor(unselectedTextColor);
        } else {
            mArticleTextTv.setTextColor(unselectedNightTextColor);
            mDescriptTextTv.setTextColor(unselectedNightTextColor);
        }
        mArticleTextTv.setSelected(false);
        mDescriptTextTv.setSelected(false);
        switch (position) {
            case 0:
                mArticleTextTv.setSelected(true);
                mArticleLine.setVisibility(View.VISIBLE);
                mDescriptLine.setVisibility(View.INVISIBLE);
                if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
                    mArticleTextTv.setTextColor(selectedTextColor);
                } else {
                    mArticleTextTv.setTextColor(selectedNightTextColor);
                }
                break;
            case 1:
                mDescriptTextTv.setSelected(true);
                mArticleLine.setVisibility(View.INVISIBLE);
                mDescriptLine.setVisibility(View.VISIBLE);
                if (PreferenceUtil.getInstance().getBoolean("isDayNight", false) == false) {
                    mDescriptTextTv.setTextColor(selectedTextColor);
                } else {
                    mDescriptTextTv.setTextColor(selectedNightTextColor);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tab taps call updateTabSelection themselves, because setCurrentItem fires onPageSelected
     * only when the page actually changes. The back area finishes the activity, and the share area
     * opens the popup.
     */
    @OnClick({R.id.article_text_tv, R.id.description_text_tv, R.id.rl_btn, R.id.share_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.article_text_tv:
                mArticleViewPager.setCurrentItem(0);
                updateTabSelection(0);
                break;
            case R.id.description_text_tv:
                mArticleViewPager.setCurrentItem(1);
                updateTabSelection(1);
                break;
            case R.id.rl_btn:
                finish();
                break;
            case R.id.share_layout:
                showSharePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the id along with the other fields, so later follow requests, avatar URLs and share
     * URLs use the id from the server data.
     */
    private void applyAuthorBean(SubscribeBean authorBean) {
        pgcId = authorBean.getId();
        attention = authorBean.isAttention();
        pgcRegName = authorBean.getPgcRegName();
        pgcNickName = authorBean.getPgcNickName();
        pgcHeadImg = authorBean.getPgcHeadImg();
        pgcSignature = authorBean.getPgcSignature();
    }

    /**
     * Serves the fixed fragment list to the pager; its count is the list size, which is 2 here.
     */
    private class FragmentListAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Registers each fragment with the animated pager at its position before returning it,
            // so the ZoomIn transition can find the page's view.
            mArticleViewPager.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
