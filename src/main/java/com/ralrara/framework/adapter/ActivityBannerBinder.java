/*
 * Fills an activity banner carousel inside a given view with one page per activity banner, or
 * hides the carousel container when the list is null or empty. The constructor does all the work
 * in one pass. It sizes the container, then hands the list and a text indicator to the
 * BannerViewPager through a PageBean. It also supplies a page callback that binds each page's
 * image and title and opens the activity's web page when the page is tapped.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hkcd.news.R;
import com.android.core.ApiUrls;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.FindActivityBannerBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.TextIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;
import api.ApiConstants;

import java.util.List;

public class ActivityBannerBinder {

    public ActivityBannerBinder(Context context, final List<FindActivityBannerBean.Data.ActivityBanner> allBanner, View view) {
        //处理轮播图
        final View lunboView = view.findViewById(R.id.rl_lunbo);
        if (allBanner != null && allBanner.size() > 0) {
            lunboView.setVisibility(View.VISIBLE);
            // The container height is derived from the full screen width by
            // CommonUtils.toHeight16x9 and truncated to int. The parent's actual width plays no
            // part.
            int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());//屏幕宽度
            double height = CommonUtils.toHeight16x9(screenWidth);
            // New LinearLayout params replace the container's old ones. The container must
            // therefore sit in a LinearLayout, and any margins held by its previous params are
            // lost.
            lunboView.setLayoutParams(new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height));
            BannerViewPager<FindActivityBannerBean.Data.ActivityBanner> viewPager = (BannerViewPager) view.findViewById(R.id.loop_viewpager);
            TextIndicator indicator = (TextIndicator) view.findViewById(R.id.recy_text_indicator);
            PageBean pageBean = new PageBean.Builder<FindActivityBannerBean.Data.ActivityBanner>()
                    .setDataObjects(allBanner)
                    .setIndicator(indicator)
                    .builder();

            viewPager.setPageTransformer(false,new MzTransformer());

            // The callback runs for each page view the pager builds and receives that page's
            // banner object.
            viewPager.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<FindActivityBannerBean.Data.ActivityBanner>() {
                @Override
                public void getItemView(View view, final FindActivityBannerBean.Data.ActivityBanner detail) {
                    ImageView icon = view.findViewById(R.id.loop_icon);
                    TextView text = view.findViewById(R.id.loop_text);

                    // A null banner leaves the page's image, title and click listener exactly as
                    // they were.
                    if(detail==null){
                        return;
                    }
                    // The image URL is the banner's image path with ApiConstants.IMAGE_SUFFIX
                    // appended. With no image path, the image view is left untouched.
                    if (detail.activityImg != null)
                        ImageLoader2.getInstance().loadImage(detail.activityImg + ApiConstants.IMAGE_SUFFIX, icon);
                    text.setText(detail.activityTitle);

                    //轮播图点击
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                //使用外链轮播
                            Intent intent = new Intent(context, ExternalWebActivity.class);
                            // The URL joins the activity API base from ApiUrls,
                            // ApiConstants.ACTIVITY_PATH and the activity id. It is built only
                            // when the page is tapped, and the detail page is asked to show its
                            // title and a share option.
                            intent.putExtra("mUrl", ApiUrls.getActivityApiUrl() + ApiConstants.ACTIVITY_PATH + detail.activityId);
                            intent.putExtra("isShowTitle",true);
                            intent.putExtra("isShare",true);
                            context.startActivity(intent);

                        }
                    });
                }
            });
        } else {
            // The carousel takes no space at all while there are no banners.
            lunboView.setVisibility(View.GONE);
        }
    }
}
