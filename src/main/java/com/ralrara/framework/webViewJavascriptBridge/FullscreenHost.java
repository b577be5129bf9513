/*
 * Declares the callbacks a host screen provides for full-screen content: a holding layout, adding
 * views, orientation requests, and enter, exit and change notifications.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.view.View;
import android.widget.FrameLayout;

public interface FullscreenHost {
	void fullViewAddView(View view);

	void exitFullScreen();

	FrameLayout getFullScreenLayout();

	void setRequestedOrientation(int requestedOrientation);

	void onFullScreenEntered();

	void onFullScreenExited();

	void onFullScreenChanged();

}
