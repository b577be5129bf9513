/*
 * Immutable holder built through Builder. The typed builder gathers the data, indicator and open
 * view, and builder() copies them into final fields, keeping the list only as List<?>. Parts never
 * set stay null, and readers such as BannerViewPager check for that.
 */
package com.ralrara.framework.widgit.viewpagelib.bean;

import android.view.View;

import java.util.List;

/**
 * What a banner or guide pager shows: the page data, the indicator view and, for a guide, the view
 * to show on the last page.
 */
public class PageBean {
    public final List<?> datas;
    public final View indicator;
    public final View openView;

    private PageBean(Builder<?> builder) {
        // Keeps the caller's list reference, so later changes to that list show through here.
        datas = builder.datas;
        indicator = builder.indicator;
        openView = builder.openView;
    }

    public static class Builder<T> {
        private List<T> datas;
        private View indicator;
        private View openView;

        public Builder<T> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        /**
         * Can be called again; each call makes a new PageBean that shares the same references.
         */
        public PageBean builder() {
            return new PageBean(this);
        }
    }
}
