/*
 * Hosts a two-page photo viewer: page 0 is a GalleryFragment showing the images passed in the
 * launch intent, and page 1 is a GalleryRelatedFragment, both built from the same argument bundle.
 * onCreate binds the views, initViews sets up the pager, and initData reads the intent, builds the
 * fragments and adapter, and obtains the news detail either from the "param" extra or from the
 * network. The parsed NewsDetail drives the collect icon state, sharing and the collect toggle.
 * The gallery page reports header visibility through HeaderToggleListener, and needScroll answers
 * the outer MyViewPager's OnNeedScrollListener query about leaving the current page.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import api.ApiConstants;

import callback.PermissionCallback;

public class GalleryActivity extends BaseFragmentActivity implements View.OnClickListener,
        MyViewPager.OnNeedScrollListener, GalleryFragment.HeaderToggleListener {
    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;
    @BindView(R.id.activity_gallery_root)
    View mRootView;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.tv_comment)
    ColorTextView tvComment;
    @BindView(R.id.img_comment_list)
    ColorImageView imgCommentList;
    @BindView(R.id.commentNum)
    ColorTextView commentNum;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.layout_buttom)
    ColorRelativeLayout layoutButtom;
    private GalleryFragmentAdapter pagerAdapter;
    /**
     * Intent extra key for the gallery JSON, which initData forwards to both fragments under the
     * key "gallery".
     */
    public static final String EXTRA_IMAGE_DATAS = "imageDatas";
    private String imageDataJson;
    private Context context;
    /**
     * After initFragments this holds exactly two pages, the gallery at index 0 and the related
     * list at index 1; onPageSelected and needScroll index into it directly.
     */
    private List<Fragment> fragments;
    /**
     * Starts as the gallery page and is replaced on every page selection, so needScroll can tell
     * which page is active.
     */
    private Fragment currentFragment;
    /**
     * Last header state reported through HeaderToggleListener; updateTitle reads it to hide or
     * show the header when the page changes.
     */
    private boolean headerHidden;
    private String newsId;
    /**
     * Raw NewsDetail JSON, taken from the "param" extra or re-serialized from a successful network
     * response.
     */
    private String paramJson;
    private NewsDetail newsDetail;
    private Collection collection;
    /**
     * Pending news-detail request, cancelled in onDestroy if one was started.
     */
    private Call call;
    private CommentDialog commentDialog;
    private SharePopWindoew sharePopWindow;
    /**
     * Value of the "type" intent extra, forwarded to both fragments; GalleryFragment reads it as
     * its isTypeSet flag.
     */
    private boolean typeFlag;
    /**
     * Day/night button of the share popup. When the "theme" preference is true the click is
     * ignored; otherwise it flips "isDayNight", asks the application to apply the mode, reloads
     * the collect icon state and restyles the open popup.
     */
    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PreferenceUtil.getInstance().getBoolean("theme", false)) {
                return;
            } else {
                boolean isNightMode = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
                PreferenceUtil.getInstance().putBoolean("isDayNight", isNightMode);
                NyApplication.getInstance().checkDayNight();
                CollectionHelper.loadCollectState(context, newsDetail, imgCollection, ivRight, new PermissionCallback() {
                    @Override
                    public void onResult(Object result) {
                    }
                });
                // sharePopWindow is non-null here because this listener is only handed to the
                // popup created in showSharePopup.
                sharePopWindow.setDayNight(isNightMode, true);
            }
        }
    };

    /**
     * Both fragments receive the same Bundle, so the related page sees the same "gallery" JSON and
     * "type" flag, but only the gallery page gets this activity as its header listener. The order
     * of the adds fixes the page indexes that updateTitle and needScroll rely on.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("gallery", imageDataJson);
        bundle.putBoolean("type", typeFlag);
        GalleryFragment f = GalleryFragment.newInstance(bundle);
        f.setListener(this);

        GalleryRelatedFragment relatedFragment = GalleryRelatedFragment.newInstance(bundle);
        fragments.add(0, f);
        fragments.add(1, relatedFragment);
        currentFragment = fragments.get(0);

    }

    private void dismissSharePopup() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }


    /**
     * Requests the detail with newsId as the only path parameter. An error whose message is "401"
     * sends the user to login, and any other error shows a no-network toast. On success with code
     * 0 the data is re-serialized to JSON and passed to showNewsDetail, the same path used for
     * intent JSON; a non-zero code does nothing, and an exception shows a data-error toast.
     */
    private void loadNewsDetail() {
        //加载资讯详情
        ArrayList<String> apiParams = new ArrayList<>();
        apiParams.add(newsId);
        call = NetworkClient.getInstance(context).getPathParsed(ApiUrls.getApiUrl(ApiConstants.NEWS_DETAIL), NewsDetailsBean.class, apiParams, new NetworkClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onError(String str, int i) {
                LogUtil.debug("devlog", str.toString());

                if (str.equals("401")) {
                    IntentUtils.redirectToLogin(context, null);
                } else {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(NewsDetailsBean response) {
                try {
                    if (response.code == 0) {
                        paramJson = NetworkClient.getInstance(context).getGson().toJson(response.data);
                        showNewsDetail(paramJson);
                    }
                } catch (Exception e) {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.dataError);
                }
            }
        });
    }

    /**
     * Without extras the activity finishes and returns before any fragment is created. Fragments
     * and the adapter are set up before the news detail is resolved, so the images do not wait on
     * the detail request.
     */
    private void initData() {
        if (getIntent().getExtras() == null) {
            this.finish();
            return;
        }
        imageDataJson = getIntent().getStringExtra(EXTRA_IMAGE_DATAS);
        typeFlag = getIntent().getBooleanExtra("type", false);
        initFragments();
        initAdapter();

        newsId = getIntent().getExtras().getString("newsId");
        paramJson = getIntent().getExtras().getString("param");
        // The bottom bar is never made visible again in this class; the header comes back only
        // through onHeaderShown or updateTitle.
        layoutButtom.setVisibility(View.GONE);
        headLayoutImg.setVisibility(View.GONE);
        // A non-empty "param" extra skips the network request entirely.
        if (!StringUtil.isEmpty(paramJson)) {
            showNewsDetail(paramJson);
        } else {
            loadNewsDetail();
        }
    }

    /**
     * Must run before initData: it sets context, which loadNewsDetail and showNewsDetail pass to
     * NetworkClient, and it installs the page listener that updateTitle depends on.
     */
    private void initViews() {
        context = this;

        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // With only two pages, a limit of 2 keeps both fragments attached while switching between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnNeedScrollListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (fragments != null) {
                    currentFragment = fragments.get(i);
                    updateTitle(i);

                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // A fresh Collection passed to toggleCollection on each collect click; nothing here fills
        // it from newsDetail.
        collection = new Collection();
    }

    /**
     * Creates a new popup on every share click, and the field keeps only the latest one for
     * dismissSharePopup and the day/night listener. A social-share choice closes the popup first
     * and stops there if the detail has not loaded yet.
     */
    private void showSharePopup() {
        sharePopWindow = new SharePopWindoew(this, dayNightClickListener);
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int id, String key) {
                if ("socialShare".equals(key)) {
                    dismissSharePopup();
                    if (newsDetail == null) {
                        return;
                    }
                    ShareHelper helper = new ShareHelper();
                    helper.onShareItemClick(GalleryActivity.this, layoutButtom, id, newsDetail.newsUrl, newsDetail);
                } else if ("fontSetting".equals(key)) {

                }
            }
        });
    }

    /**
     * Page 0 clears the title and, if the header was hidden, calls onHeaderHidden again. Page 1
     * sets the recommendation title and shows the header without clearing headerHidden. Example:
     * header hidden on the gallery, swipe to page 1 and the header appears while headerHidden
     * stays true; swipe back and it is hidden again.
     */
    private void updateTitle(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                if (headerHidden) {
                    onHeaderHidden();
                }
                break;

            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                if (headerHidden) {
                    headLayoutImg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void initAdapter() {
        pagerAdapter = new GalleryFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Both callbacks record the state in headerHidden; hiding uses INVISIBLE, so the header keeps
     * its layout space.
     */
    @Override
    public void onHeaderShown() {
        headerHidden = false;
        headLayoutImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderHidden() {
        headerHidden = true;
        headLayoutImg.setVisibility(View.INVISIBLE);
    }


    /**
     * Parses with NetworkClient's Gson and refreshes the collect icon state. A parse error is only
     * printed, so newsDetail keeps its previous value, which is null on the first load.
     */
    public void showNewsDetail(String jsonData) {
        try {
            newsDetail = NetworkClient.getInstance(context).getGson().fromJson(jsonData, NewsDetail.class);
            CollectionHelper.loadCollectState(context, newsDetail, imgCollection, ivRight, new PermissionCallback() {
                @Override
                public void onResult(Object result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * On the gallery page, leaving is allowed only from the last image and only when the related
     * page has galleries. Example: image 3 of 5 gives false, and image 5 of 5 with no related
     * galleries also gives false. On the related page it always returns true.
     */
    @Override
    public boolean needScroll() {
        if (currentFragment instanceof GalleryFragment) {
            if (!((GalleryFragment) currentFragment).isLastPage()) return false;

            return ((GalleryRelatedFragment) fragments.get(1)).hasRelatedGalleries();
        }

        return true;
    }

    /**
     * Both comment entries only show a "not open" toast. The collect toggle reads
     * newsDetail.categoryId, so it relies on the detail having been parsed.
     */
    @OnClick({R.id.iv_left, R.id.img_share, R.id.tv_comment, R.id.img_collection, R.id.img_comment_list})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.img_share:
                showSharePopup();
                break;
            case R.id.tv_comment:
                ToastHelper.showSafeLongResToast(context, R.string.comment_not_open);
                break;
            case R.id.img_comment_list:
                ToastHelper.showSafeLongResToast(context, R.string.comment_not_open);
                break;
            case R.id.img_collection:
                CollectionHelper.toggleCollection(context, collection, newsDetail.categoryId);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initViews and initData, because both use the
        // bound views.
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the "isLoadingActivity" preference to false on every resume.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
    }


    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
