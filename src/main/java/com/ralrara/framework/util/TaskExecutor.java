/*
 * Runs submitted tasks on one shared background pool.
 */
package com.ralrara.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，执行耗时任务（如下载保存图片）。
 */
public class TaskExecutor {

    /**
     * A cached pool reuses idle threads and starts new ones with no fixed limit.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
