/*
 * setPageListener is the entry point: it takes the data from the PageBean, installs an adapter
 * that inflates layoutId for each page and fills it through the listener, sizes the indicator and
 * shows the first page. Looping works by multiplying the count by LOOP_ROUNDS and starting in the
 * middle round; modulo maps positions back to items. The nextPage runnable reposts itself while
 * the view is attached. Attach, detach and touches start and stop it, and every page change runs
 * showPage to update the indicator and the open view.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;

import java.util.Collections;
import java.util.List;

/**
 * Banner pager. With looping on and more than one page it turns endlessly and moves on by itself
 * every few seconds (paused while touched). The indicator of the PageBean follows the page; its
 * open view shows on the last page only.
 */
public class BannerViewPager<T> extends ViewPager {
    private static final long LOOP_DELAY = 3000;
    /**
     * With 5 items the adapter reports 5000 positions and starts at 2500, which is item 0.
     */
    private static final int LOOP_ROUNDS = 1000;

    /**
     * Read through looping() when setPageListener runs and on each later call; GlideViewPager
     * clears it in its constructor, before any of these.
     */
    private boolean isLoop = true;
    private PageBean pageBean;
    private List<T> datas = Collections.emptyList();

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Moves one position forward with animation; the modulo mapping wraps it to item 0
            // after the last item.
            setCurrentItem(getCurrentItem() + 1);
            // Reposts itself, so a single post starts a chain that runs until removeCallbacks
            // stops it.
            postDelayed(this, LOOP_DELAY);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @SuppressWarnings("unchecked")
    public void setPageListener(PageBean pageBean, final int layoutId, final PageHelperListener<T> listener) {
        this.pageBean = pageBean;
        // The cast is unchecked: elements reach the listener as T with no check here.
        datas = pageBean.datas == null ? Collections.<T>emptyList() : (List<T>) pageBean.datas;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // For example, 5 looping items report 5000 positions; with one item or looping
                // off, the plain size is used.
                return looping() ? datas.size() * LOOP_ROUNDS : datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                // Modulo maps a looped position to its item: position 2503 with 5 items is item 3.
                // With no items the count is 0, so this never runs.
                listener.getItemView(view, datas.get(position % datas.size()));
                // The view itself is the page key, which matches the identity test in
                // isViewFromObject and the cast in destroyItem.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (pageBean.indicator instanceof NormalIndicator) {
            ((NormalIndicator) pageBean.indicator).setCount(datas.size());
        }
        if (looping()) {
            // The middle round is a multiple of the size, so it lands on item 0. No animation is
            // used, so no scroll is shown.
            setCurrentItem(datas.size() * (LOOP_ROUNDS / 2), false);
        }
        // Without looping nothing calls setCurrentItem, so no page-selected event arrives for the
        // first page; this call covers it.
        showPage(getCurrentItem());
        // startLoop removes any pending tick first, so calling setPageListener again does not make
        // pages advance twice as fast.
        startLoop();
    }

    private boolean looping() {
        // A single item never loops or auto-advances, even with isLoop on.
        return isLoop && datas.size() > 1;
    }

    private void showPage(int position) {
        // Returns early before setPageListener has run, and keeps the modulo below from dividing
        // by zero.
        if (pageBean == null || datas.isEmpty()) {
            return;
        }
        int page = position % datas.size();
        if (pageBean.indicator instanceof NormalIndicator) {
            ((NormalIndicator) pageBean.indicator).onPageSelected(page);
        }
        if (pageBean.openView != null) {
            // Shown only on the last item, for example item 4 of 5; in loop mode it reappears each
            // time the loop passes that item.
            pageBean.openView.setVisibility(page == datas.size() - 1 ? VISIBLE : GONE);
        }
    }

    private void startLoop() {
        removeCallbacks(nextPage);
        // Posts only while attached; onAttachedToWindow calls this again once the view is
        // attached.
        if (looping() && isAttachedToWindow()) {
            postDelayed(nextPage, LOOP_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tick is removed before super, so none runs after detach.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Handled in dispatchTouchEvent, so the pause applies even when a child page consumes
            // the touch. Up or cancel restarts a full LOOP_DELAY.
            removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }
}
