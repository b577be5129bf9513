/*
 * Sends a reading-task request to IntegralTaskHelper, with the news id as a string, only when
 * MineFragment reports a login; otherwise nothing happens.
 */
package com.ralrara.framework.util;

import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;

/**
 * 阅读上报：已登录时按阅读任务领取积分。
 */
public class ArticleReadReporter {

    public static void reportRead(long newsId, int newsType) {
        if (MineFragment.isLoggedIn()) {
            IntegralTaskHelper.requestSignInStatus(IntegralTaskHelper.TASK_TYPE_2, String.valueOf(newsId), null);
        }
    }
}
