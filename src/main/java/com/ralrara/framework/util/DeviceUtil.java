/*
 * Reports a Huawei device by comparing Build.MANUFACTURER, ignoring case.
 */
package com.ralrara.framework.util;

import android.os.Build;

/**
 * 华为（EMUI）设备判断。
 */
public class DeviceUtil {

    public static boolean isHuaweiEmui() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
