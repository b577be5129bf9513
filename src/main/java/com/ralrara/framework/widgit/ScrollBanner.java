/*
 * Vertical text ticker that rotates through a list of strings by sliding two stacked TextViews.
 * Callers supply data with setList, then call startScroll, which shows the first entry and, for
 * two or more entries, queues a runnable on a Handler every 3000 ms; stopScroll removes the queued
 * runnable. Each run fills one TextView with the current entry and the other with the next, then
 * animates them so that the next entry slides up into view. position and isShow are shared by the
 * runnable, getShowText and setList, so all calls belong on the thread that created the view.
 */
package com.ralrara.framework.widgit;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;

import java.util.ArrayList;
import java.util.List;

/** 使用说明
 *    1) 设置数据：{@link #setList(List)} ；
         2) 开始滚动：{@link #startScroll()}；
         3) 停止滚动：{@link #stopScroll()} ；
 */
public class ScrollBanner extends LinearLayout{
    /**
     * Holds the caller's list by reference because setList stores it as given, so setTextShow's
     * clear also empties the caller's list.
     */
    private List<String> list;
    private TextView mBannerTV1,mBannerTV2;
    private Handler handler;
    private Runnable runnable;
    /**
     * Start and end translations in pixels, recomputed on every run.
     */
    private int endY1 ,endY2, startY1, startY2;
    /**
     * Flips on each run: true means TV1 slides out and TV2 slides in, false means the reverse.
     */
    private boolean isShow = false;
    /**
     * Index of the entry about to become visible; it wraps to 0 when it reaches list.size().
     */
    private int position = 0;
    private int offsetY = 100;

    public ScrollBanner(Context context){
        this(context,null);
    }

    public ScrollBanner(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }
    
    /**
     * After a scroll step, position points at the entry that has just slid in, so this returns the
     * text now on screen; before the first step it is entry 0.
     */
    public String getShowText(){
        if (list != null && list.size() > 0) {
            return list.get(position);
        } else {
            return "";
        }
    }

    public ScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_scroll_banner,this);
        mBannerTV1 = (TextView) rootView.findViewById(R.id.tv_banner1);
        mBannerTV2 = (TextView) rootView.findViewById(R.id.tv_banner2);

        if (NyApplication.isGuoqing){
            mBannerTV1.setTextColor(getResources().getColor(R.color.color_DB976D));
            mBannerTV2.setTextColor(getResources().getColor(R.color.color_DB976D));
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace with [A, B, C] from position 0: the first run sets TV1 to A and TV2 to B
                // and slides TV2 in; the second sets TV2 to B and TV1 to C and slides TV1 in; the
                // third wraps around and brings A back.
                isShow = !isShow;
                //根据一个个的改变
                if (isShow){
                    mBannerTV1.setText(list.get(position++));
                    if (position == list.size()){
                        position = 0 ;
                    }
                    mBannerTV2.setText(list.get(position));
                }else {
                    mBannerTV2.setText(list.get(position++));
                    if (position == list.size()){
                        position = 0 ;
                    }
                    mBannerTV1.setText(list.get(position));
                }

                // With offsetY 100, the outgoing view moves from 0 to -100 and the incoming one
                // from 100 to 0, both over 800 ms.
                startY1 = isShow?0:offsetY;
				endY1 = isShow?-offsetY:0;
				ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mBannerTV1,"translationY",startY1,endY1);
				objectAnimator1.setDuration(800).start();

				startY2 = isShow?offsetY:0;
				endY2 = isShow?0:-offsetY;
				ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mBannerTV2,"translationY",startY2,endY2);
				objectAnimator2.setDuration(800).start();
				// Reposting from inside the runnable keeps the loop going until stopScroll removes
				// it; each 800 ms animation ends well before the next step at 3000 ms.
				handler.postDelayed(runnable,3000);
            }
        };
    }

    public List<String> getList() {
        return list;
    }

    /**
     * 判断两个集合是否相等
     */
    public boolean isListEqual(List List1,List List2){
        //1.若引用为同一个对象
        if(List1 == List2){
            return true;
        }
        //2.若List1与List2都为null
        if(List1 == null && List2 == null){
            return true;
        }
        //3.若List1与List2中有个为null
        if((List1 == null && List2 != null) || (List1 != null && List2 == null)){
            return false;
        }
        //4.若List1与List2的大小不一致
        if (List1.size() != List2.size()) {
            return false;
        }
        //5.若List1中元素在List2中没有
        for (Object str1 : List1) {
            // Only size and membership are checked, so order is ignored and duplicates are not
            // counted: [a, a, b] and [a, b, b] come out equal.
            if (!List2.contains(str1)) {
                return false;
            }
        }
        //6.若List2中元素在List1中没有
        for (Object str1 : List2) {
            if (!List1.contains(str1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 需要与List比对，进行刷新
     */
    public void referenceScroll(){
        // Removing pending runs first keeps a second loop from being queued alongside the current
        // one.
        if (handler != null) {
            stopScroll();
        }
        if (list != null) {
            if (list.size() == 1) {//文本只有一个，直接显示
                mBannerTV1.setText(list.get(0));
                mBannerTV2.setText(list.get(0));
            } else if (list.size() > 1) {
                // Unlike startScroll, this does not reset the first TextView, so scrolling carries
                // on from the current position.
                handler.postDelayed(runnable,3000);
            }
        }
    }


    public void setList(List<String> list) {
        // position is reset before the null check, so even setList(null) restarts from entry 0
        // while keeping the previous list.
        this.position = 0 ;

        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (list == null)return;

        // A non-null list replaces the old one; a loop that is already running uses the new data
        // on its next step.
        this.list = list;
    }

    /**
     * 设置默认显示
     */
    public void setTextShow(){
        // Stopping first keeps a queued step from refilling the TextViews after they are blanked.
        if (handler != null) {
            stopScroll();
        }
        if (list != null) list.clear();
        mBannerTV1.setText("");
        mBannerTV2.setText("");
        mBannerTV1.setHint(R.string.search_something);
        mBannerTV2.setHint(R.string.search_something);
    }

    public void startScroll(){
        // Shows the first entry only when setList has been given a list with at least one
        // entry.
        if (list != null && list.size() > 0) mBannerTV1.setText(list.get(0));
        if (list != null && list.size() > 1) {//文本大于1时，才进行滚动
            handler.postDelayed(runnable,3000);
        }
    }

    public void stopScroll() {
        // Only queued steps are removed; an animation that has already started runs to its end.
        handler.removeCallbacks(runnable);
    }
}
