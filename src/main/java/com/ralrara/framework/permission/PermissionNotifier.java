/*
 * Wraps a string payload and tag into a PermissionEvent and posts it on the default EventBus,
 * reached through one lazily created shared instance.
 */
package com.ralrara.framework.permission;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 消息分发器
 * 作用：分发 消息事件 并创建其数据载体
 */
public class PermissionNotifier {
    private static PermissionNotifier instance;
    public static PermissionNotifier getInstance() {
        if (instance == null) {
            synchronized (PermissionNotifier.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new PermissionNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 通知 消息接受者
     *
     * @param payload 数据
     * @param tag     消息标识
     */
    public void postEvent(String payload, String tag) {
        EventBus.getDefault().post(new PermissionEvent(payload, tag));
    }
}
