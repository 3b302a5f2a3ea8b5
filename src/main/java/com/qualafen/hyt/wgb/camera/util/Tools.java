/*
 * Window helpers for activities.
 */
package com.qualafen.hyt.wgb.camera.util;

import android.app.Activity;
import android.view.Window;

public class Tools {

	/**
	 * 去掉标题栏, 须在 setContentView 之前调用
	 */
	public static void windowNoTitle(Activity activity) {
		// The framework throws if content has already been added to the window.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
