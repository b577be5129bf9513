/*
 * Shows the photo gallery of one news item inside an end-side drawer. The launching intent carries
 * a JSON NewsDetail, which is parsed and used for the header title, a hidden WebView loading an
 * atlas page, and a request for the gallery JSON at newsUrl. On success that JSON is handed to two
 * fragments, photos first and related second, in a MyViewPager. On failure a no-network layout
 * appears, and tapping it retries. Page changes swap the header title and the left icon, the
 * photos fragment's callbacks set header visibility, drawer lock and back flags, and onDestroy
 * cancels the request and tears down the WebView.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.DeviceUtils;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.ArticleReadReporter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class GalleryPhotosActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewPager.OnNeedScrollListener, GalleryPhotosFragment.PhotosListener {

    /**
     * Intent extra key; its value must be JSON that Gson can turn into a NewsDetail, otherwise
     * initData finishes the activity.
     */
    public static final String BASE_CONTENT = "baseContent";
    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;

    @BindView(R.id.activity_gallery_root)
    View mRootView;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.iv_left)
    ColorImageView ivLeft;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.main_drawer_layout)
    DrawerLayout mainDrawerLayout;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;

    private PhotosBean photosBean;
    public List<Fragment> fragments;
    /**
     * Starts true and remembers the last header visibility requested for page 0, so returning from
     * page 1 restores it.
     */
    private boolean headVisible = true;
    /**
     * Set by onRequestBack and cleared by onDisableBack; updateTitle reads it when page 0 is
     * selected.
     */
    private boolean backEnabled;
    private Call requestCall;
    private Context context;
    private Fragment currentFragment;
    private NewsDetail newsDetail;
    private WebView webView;
    private GalleryFragmentAdapter adapter;
    private String galleryJson;
    private Call contentCall;
    private int currentPage = 1;
    private List<CommentBean.Comment> comments = new ArrayList<>();
    private String baseContent;
    private boolean dataLoaded;
    private Progress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with the night
        // translucent style.
        setTheme(R.style.AppThemeNightTran);
        setContentView(R.layout.activity_photo_gallery);
        // Binding must come before initViews and initData, which use the bound fields.
        ButterKnife.bind(this);
        initViews();
        initData();
        // The content sits in the end drawer; closing the drawer closes the activity
        mainDrawerLayout.openDrawer(Gravity.END);
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                finish();
            }


            @Override
            public void onDrawerStateChanged(int newState) {

            }


        });
    }

    /**
     * Both fragments get the same bundle holding the raw gallery JSON under "gallery". The order
     * is relied on elsewhere: needScroll casts index 1 to the related fragment, and onPageSelected
     * treats position 0 as the photos page. currentFragment starts at index 0 so needScroll works
     * before any page is selected.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("gallery", galleryJson);
        GalleryPhotosFragment galleryDetailFragment = GalleryPhotosFragment.newInstance(bundle);
        galleryDetailFragment.setListener(this);
        fragments.add(galleryDetailFragment);
        GalleryPhotosRelatedFragment galleryPhotosRelatedFragment = GalleryPhotosRelatedFragment.newInstance(bundle);
        fragments.add(galleryPhotosRelatedFragment);
        currentFragment = fragments.get(0);
    }


    private void initData() {
        // Without extras there is no news item, and the early return keeps the getExtras calls
        // below from running.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        gifLoading.setImageResource(R.mipmap.loading_gif_night);
        baseContent = getIntent().getExtras().getString(BASE_CONTENT);
        // A missing baseContent string makes Gson return null, which the check below turns into
        // finish().
        newsDetail = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(baseContent, NewsDetail.class);
        if (newsDetail == null) {
            finish();
            return;
        }
        tvTitle.setText(newsDetail.title);
        // Both loads need newsDetail, so they run only after it has been parsed and checked.
        loadWebView();
        loadGalleryData();
    }

    private void initViews() {
        context = this;
        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // With only two pages, a limit of 2 keeps both fragments alive while paging.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnNeedScrollListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // fragments stays null until the gallery request succeeds, so page events before
                // that are ignored.
                if (fragments != null) {
                    currentFragment = fragments.get(position);
                    // updateTitle runs first, so on page 1 the literal text set below replaces the
                    // resource title set there.
                    updateTitle(position);
                    if (position == 0) {
                        tvTitle.setText(newsDetail.title);
                        ivLeft.setImageResource(R.mipmap.icon_back_night);
                        // Page 0 restores the header state last set by onDescVisibilityChanged. Page 1
                        // always shows the header.
                        if (headVisible) {
                            headLayoutImg.setVisibility(View.VISIBLE);
                        } else {
                            headLayoutImg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        headLayoutImg.setVisibility(View.VISIBLE);
                        tvTitle.setText("推荐阅读");
                        tvTitle.setVisibility(View.VISIBLE);
                        ivLeft.setImageResource(R.mipmap.ic_gallery_close);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void loadGalleryData() {
        // Also runs on retry from the no-network layout: it shows the loading animation and hides
        // the error view before requesting again.
        gifLoading.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.INVISIBLE);
        // Sends a GET with no parameters; the Call is kept so onDestroy can cancel it.
        requestCall = NetworkClient.getInstance(NyApplication.getInstance()).get(newsDetail.newsUrl, new HashMap<String, String>(), new NetworkClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
                gifLoading.setVisibility(View.INVISIBLE);
                galleryJson = content;
                // If parsing throws, no fragments or adapter are created, so the pager stays empty
                // with both the loading and the no-network views hidden.
                try {
                    photosBean = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(galleryJson, PhotosBean.class);
                } catch (Exception e) {
                    return;
                }
                // Each successful load builds a new fragment list and a new adapter.
                initFragments();
                initAdapter();

            }

            @Override
            public void onError(String url, int status) {
                gifLoading.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        });

    }

    private void loadWebView() {
        // The read is reported before the WebView is built.
        ArticleReadReporter.reportRead(newsDetail.id, newsDetail.newsType);
        // Called from onCreate on the UI thread, so runOnUiThread runs the block at once and
        // webView is set before initData returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView = new WebView(GalleryPhotosActivity.this);
                // The WebView is never added to the layout and stays GONE; it only loads the atlas
                // page for this news id.
                webView.setVisibility(View.GONE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Appends "/netwin/" and the app's version name to the default user agent string.
                webSettings.setUserAgentString(webSettings.getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(context));
                // For id 42 this loads the base URL followed by "atlas.html?id=42".
                webView.loadUrl(ApiUrls.getBaseUrl() + "atlas.html?id=" + newsDetail.id);
            }
        });
    }

    private void updateTitle(int fragmentIndex) {
        // Indexes other than 0 and 1 leave the title unchanged.
        switch (fragmentIndex) {
            case 0:
                tvTitle.setText(newsDetail.title);
                if (backEnabled) {
                    onRequestBack();
                }
                break;
            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                break;
        }
    }


    private void initAdapter() {
        adapter = new GalleryFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back-key press finishes the activity here and is consumed. It therefore never
        // reaches onKeyDown, and the drawer's close path is not used.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Mode 0 unlocks the drawer so a swipe can close it, which finishes the activity through
     * onDrawerClosed. Any other mode locks it open so swipes stay with the gallery.
     */
    public void onPhotoSelected(int mode) {
        if (mode == 0) {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    /**
     * The value is stored for page 0 to reapply after paging. INVISIBLE keeps the header's space
     * in the layout, unlike GONE.
     */
    public void onDescVisibilityChanged(boolean visiable) {
        headVisible = visiable;
        if (headVisible) {
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            headLayoutImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true whenever the current page is not the photos fragment. On the photos page it
     * returns true only when that fragment is on its last photo and the related fragment has a
     * recommendation. For example, on the last photo with no recommendation the result is false.
     */
    @Override
    public boolean needScroll() {
        if (currentFragment instanceof GalleryPhotosFragment) {//第一页滑动图片，第二页滑动新闻，第一页相关图片是否加载完毕
            if (((GalleryPhotosFragment) currentFragment).isLastPage()) {//需要判断是否包含推荐阅读
                if (((GalleryPhotosRelatedFragment) fragments.get(1)).hasRecommend()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }


    @OnClick({R.id.iv_left, R.id.ll_no_network})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // webView is null when initData returned before loadWebView because extras or
                // newsDetail were missing.
                if (null != webView) {
                    webView.stopLoading();
                }
                finish();
                break;
            case R.id.ll_no_network:
                // Retries the gallery request from the no-network view.
                loadGalleryData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding gallery request when the activity is destroyed.
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (null != contentCall) {
            contentCall.cancel();
        }
        if (null != webView) {
            webView.stopLoading();
            // Deletes the app's WebView database files by name before clearing history and cache,
            // including files on disk.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            // destroy comes after stopLoading and removeAllViews. Setting the field to null then
            // makes later null checks skip the dead instance.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the "isLoadingActivity" preference to false on every resume.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }

    @Override
    public void onDisableBack() {
        backEnabled = false;
    }

    @Override
    public void onRequestBack() {
        backEnabled = true;
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }
}
