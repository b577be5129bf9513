/*
 * Fills a news banner carousel in a given view with one page per NewsDetail, or hides the carousel
 * when the list is null or empty. The constructor sizes the outer container, shows the dot
 * indicator only for several pages, and passes the list to the BannerViewPager through a PageBean.
 * It also supplies a page callback that sizes each image, binds the first image and title, and
 * routes a tap to one of five screens. The choice of screen depends on the item's newsFlag bits
 * and newsType.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hkcd.news.R;
import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;
import api.ApiConstants;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBannerBinder{


    public NewsBannerBinder(Context context, final List<NewsDetail> allBanner, View view) {
        //处理轮播图
        final View lunboView = view.findViewById(R.id.rl_lunbo);
        // The existing params are cast to LinearLayout params and only their height is changed, so
        // their other settings survive. This sizing runs before the empty check, so the height is
        // set even when the container is then hidden.
        LinearLayout.LayoutParams lunboLayoutParam = (LinearLayout.LayoutParams) lunboView.getLayoutParams();
        int width = CommonUtils.getScreenWidth(NyApplication.getInstance()); //屏幕宽度
        int padding = CommonUtils.dipToPx(context,25);
        // The outer height is the toHeight16x9 result plus CommonUtils.dipToPx(context, 25). For
        // example, if toHeight16x9 gives 607.5 and the padding is 75 px, the height becomes (int)
        // 682.5 = 682.
        double height = CommonUtils.toHeight16x9(width)+padding;//外层高度
        lunboLayoutParam.height = (int)height;
        lunboView.setLayoutParams(lunboLayoutParam);
        if (allBanner != null && allBanner.size() > 0) {
            lunboView.setVisibility(View.VISIBLE);
            BannerViewPager<NewsDetail> viewPager = (BannerViewPager) view.findViewById(R.id.loop_viewpager);
            NormalIndicator indicator = (NormalIndicator) view.findViewById(R.id.recy_text_indicator);
            // With a single banner there is nothing to page through, so the indicator is hidden.
            if(allBanner.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            }else {
                indicator.setVisibility(View.GONE);
            }
            PageBean pageBean = new PageBean.Builder<NewsDetail>()
                    .setDataObjects(allBanner)
                    .setIndicator(indicator)
                    .builder();

            viewPager.setPageTransformer(false,new MzTransformer());

            viewPager.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<NewsDetail>() {
                @Override
                public void getItemView(View view, final NewsDetail detail) {
                    ImageView icon = view.findViewById(R.id.loop_icon);
                    TextView text = view.findViewById(R.id.loop_text);
                    ConstraintLayout parent = view.findViewById(R.id.cl_parent);

                    // Each page image gets the height derived from the screen width without the
                    // added padding. That padding stays as room inside the taller container.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
                    int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());//屏幕宽度
                    double height = CommonUtils.toHeight16x9(screenWidth);
                    params.height = (int)height;
                    icon.setLayoutParams(params);

                    // The image is sized before this check, so even a page whose item is null gets
                    // its image height.
                    if(detail==null){
                        return;
                    }
                    // Only the first URL in imgUrl is shown. A null or empty list leaves the image
                    // view as it was.
                    if (detail.imgUrl != null && !detail.imgUrl.isEmpty())
                        ImageLoader2.getInstance().loadImage(detail.imgUrl.get(0), icon);
                    if (detail.title != null)
                        text.setText(detail.title);

                    //轮播图点击
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are checked in a fixed order: newsFlag bit 1, bit 2, newsType
                            // 6, newsType 8, and finally the news detail page. The first match
                            // wins, so a newsFlag of 3 opens the external web page even though bit
                            // 2 is also set.
                            if ((detail.newsFlag & 1) > 0){
                                //使用外链轮播
                                Intent intent = new Intent(context, ExternalWebActivity.class);
                                // The subject id from ext is preferred. When ext or its subjectId
                                // is null, the news id fills the same URL instead.
                                if(detail.ext != null && detail.ext.subjectId != null)
                                    intent.putExtra("mUrl", ApiUrls.getShenxueApiUrl() + ApiConstants.SUBJECT_PATH + detail.ext.subjectId);
                                else
                                intent.putExtra("mUrl", ApiUrls.getShenxueApiUrl() + ApiConstants.SUBJECT_PATH + detail.id);
                                intent.putExtra("mTitle", "");
                                intent.putExtra("isShowTitle",true);
                                context.startActivity(intent);

                            } else if ((detail.newsFlag & 2) > 0){
                                // The label screen gets the item's source as the label name along
                                // with the news id.
                                Intent intent = new Intent(context, LableDetailActivity.class);
                                intent.putExtra("labelName", detail.source);
                                intent.putExtra("id", detail.id);
                                context.startActivity(intent);
                            } else if (detail.newsType == 6){
                                //图集
                                Intent intent = new Intent(context, GalleryPhotosActivity.class);

                                // The whole NewsDetail is serialized with a plain Gson instance
                                // and passed as a JSON string.
                                Gson gson = new Gson();
                                String baseContent = gson.toJson(detail);

                                intent.putExtra("baseContent", baseContent);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            }else if (detail.newsType == 8) {//外链
                                // If building the JSON throws, param stays an empty string and the
                                // web page still opens with it.
                                String param = "";
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("title",detail.title);
                                    // The JSON carries the title, the summary as desc, the first
                                    // image if any, and the news id as newsId.
                                    jsonObject.put("desc",detail.summary);
                                    // The image is added only when the image list has an entry.
                                    if (detail.imgUrl != null && !detail.imgUrl.isEmpty())
                                        jsonObject.put("img",detail.imgUrl.get(0));
                                    jsonObject.put("newsId",detail.id);
                                    param = jsonObject.toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, NormalWebActivity.class);
                                intent.putExtra("mUrl", detail.newsUrl);
                                intent.putExtra("data", param);
                                context.startActivity(intent);
                            } else {
                                // Here the Gson comes from NetworkClient, so that instance's
                                // configuration decides how the NewsDetail is serialized into
                                // "param".
                                NetworkClient networkClient = NetworkClient.getInstance(context);
                                Gson gson = networkClient.getGson();
                                String param = gson.toJson(detail);
                                Intent intent = new Intent(context, NewsDetailActivity.class);
                                intent.putExtra("mUrl", detail.newsUrl);
                                intent.putExtra("param", param);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            });
        } else {
            lunboView.setVisibility(View.GONE);
        }
    }
}
