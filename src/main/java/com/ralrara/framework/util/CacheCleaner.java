/*
 * Deletes each entry under dir via FileUtils.deleteRecursive; a missing or non-directory dir lists
 * as null and nothing is removed.
 */
package com.ralrara.framework.util;

import java.io.File;

/**
 * 清空缓存目录中的内容，目录本身保留。
 */
public class CacheCleaner {

    public static void clean(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteRecursive(child);
            }
        }
    }
}
