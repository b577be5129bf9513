/*
 * Holds play-mode codes and their toggle order.
 */
package com.ralrara.framework.model;

/**
 * 0：默认的playmode
 * 1：LOOP 列表顺序播放
 * 2：SINGLE 单曲循环
 * 4：SHUFFLE 列表随机播放
 */
public class PlayMode {
    public static final int LOOP = 1;
    public static final int SINGLE = 2;
    public static final int SHUFFLE = 4;

    /**
     * Cycles LOOP to SHUFFLE to SINGLE and back to LOOP; any other input, such as 0, falls through
     * to getDefault.
     */
    public static int switchNextMode(int mode) {
        switch (mode) {
            case LOOP:
                return SHUFFLE;
            case SHUFFLE:
                return SINGLE;
            case SINGLE:
                return LOOP;
        }
        return getDefault();
    }

    public static int getDefault() {
        return LOOP;
    }
}
