/*
 * One-method callback that receives an Android Message to handle.
 */
package com.ralrara.framework.activity.gallery.handler;

import android.os.Message;

public interface MessageCallback {

    void handleMessage(Message message);
}
