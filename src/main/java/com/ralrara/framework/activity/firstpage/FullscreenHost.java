/*
 * Keeps the list in a static field, so it lives for the whole process and is shared by every
 * reader until someone nulls it.
 */
package com.ralrara.framework.activity.firstpage;

import com.ralrara.framework.model.News;

import java.util.List;

/**
 * 首页频道的一次性暂存：有值时 FirstNewFragment 先用它显示频道，取用后置空
 */
public class FullscreenHost {
    public static List<News.DATA.NewsItem> cachedChannels;
}
