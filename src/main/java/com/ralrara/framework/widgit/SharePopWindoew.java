/*
 * Full-screen share sheet that lists share targets in a four-column grid above a cancel button.
 * The constructor inflates the layout, pairs each icon with its title in a ShareBean, hands the
 * list to a SocialShareRvAdapter, then sets up the popup and applies colours. Picking a target
 * forwards its resource id and text to the IShareNews callback and closes the window; cancel, or a
 * tap above the panel, only closes it. initView must run before initData, because setDayNight in
 * initData uses the views and the adapter that initView creates.
 */
package com.ralrara.framework.widgit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hkcd.news.R;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SharePopWindoew extends PopupWindow implements View.OnClickListener{
    private View mMenuView;
    private Context mContext;
    private TextView tvCancelShare;
    private ColorView line1;
    private ColorRecyclerView shareColorRecyclerView;
    private ColorLinearLayout shareShow;
    /**
     * Icons paired by index with the titles in strings; both arrays hold 11 entries, and the grid
     * shows them in this order.
     */
    private int[] imgs = new int[]{
            R.mipmap.icon_bill,
            R.mipmap.icon_facebook,
            R.mipmap.icon_twitter,
            R.mipmap.icon_ins,
            R.mipmap.icon_whatsapp,
            R.mipmap.icon_wechat,
            R.mipmap.icon_zone,
            R.mipmap.ic_qq,
            R.mipmap.icon_weibo,
            R.mipmap.icon_font,
            R.mipmap.icon_copy_url,};
    /**
     * Title string ids; if this array were shorter than imgs, the loop in initView would fail with
     * an index out of bounds.
     */
    private int[] strings = new int[]{
    		R.string.bill,
    		R.string.facebook,
    		R.string.twitter,
			R.string.instagram,
    		R.string.whatsapp,
    		R.string.weixin,
    		R.string.wxcircle,
    		R.string.qq,
			R.string.weibo,
    		R.string.font_change,
			R.string.copy_link,
    };

    boolean hasCollect;
    /**
     * Grid entries, built once in initView.
     */
    private List<ShareBean> list;
    /**
     * Optional receiver of the picked target; with none set, a pick only closes the window.
     */
    private IShareNews iShareNews;
	private SocialShareRvAdapter shareAdapter;

	@SuppressLint("ClickableViewAccessibility")
    public SharePopWindoew(Context context, View.OnClickListener itemOnClick) {
        super(context);
        this.mMenuView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.layout_share,
                null);
        this.mContext = context;
        initView( itemOnClick);
        initData();
    }

    private void callbackData(int resourceId, String text) {
        if (iShareNews != null){
            iShareNews.transferData(resourceId, text);
        }
    }

    private void initData() {
        setContentView(this.mMenuView);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.share_anim);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger above the top of share_show closes the sheet, and every touch
                // on the root view is consumed.
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
        // Reads the stored flag with false as the default and skips the adapter refresh, because
        // the adapter has only just been created.
        setDayNight(PreferenceUtil.getInstance().getBoolean("isDayNight",false),false);
    }

    private void initView(View.OnClickListener itemOnClick) {
        shareColorRecyclerView = (ColorRecyclerView)this.mMenuView.findViewById(R.id.social_share_recyclerview);
        // Four columns, so the 11 entries fill rows of 4, 4 and 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(gridLayoutManager);
        tvCancelShare = (TextView)this.mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);
        shareShow = (ColorLinearLayout)this.mMenuView.findViewById(R.id.share_show);

        line1=(ColorView) this.mMenuView.findViewById(R.id.line_1);

        list = new ArrayList<>();
        for (int i=0;i<imgs.length;i++){
            ShareBean bean= new ShareBean();
            bean.img =imgs[i];
            bean.title =strings[i];
            list.add(bean);
        }
        shareAdapter = new SocialShareRvAdapter(mContext, list, true);
        shareColorRecyclerView.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int resourceId, String text) {
                // The callback runs before dismiss, while the window is still showing.
                callbackData (resourceId, text);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text view is registered with this listener.
        switch (v.getId()){
            case R.id.tv_cancel_share:
                dismiss();
                break;
        }
    }

    @TargetApi(16)
    public void setDayNight(boolean isDay,boolean isNotify){
    	// isNotify redraws the grid items, for calls made after the sheet has been built.
    	if (isNotify){
			shareAdapter.notifyDataSetChanged();
		}
		// Every call, including the one from the constructor, reports the same analytics event.
		LoadTimeReporter.getInstance().reportEvent(mContext, "light_off_visit", "开灯_light_on");
		// The panel and divider colours come from fixed resources.
		shareShow.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f3f5));
		line1.setBackgroundColor(mContext.getResources().getColor(R.color.gary_DADADA));
    }

	public void setiShareNews(IShareNews iShareNews) {
		this.iShareNews = iShareNews;
	}

    /**
     * 根据选择的分享图标，回传对应数据
     * */
    public interface IShareNews {
        /**
         * id and label are the values that the adapter passes for the picked item.
         */
        void transferData(int id, String label);
    }
}
