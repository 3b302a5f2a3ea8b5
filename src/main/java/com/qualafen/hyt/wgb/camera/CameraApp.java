/*
 * Keeps one screen width for the whole process, so the photo list sizes its thumbnails without
 * measuring the display again.
 */
package com.qualafen.hyt.wgb.camera;

import android.app.Application;

/**
 * The app's Application. MyPhontoActivity keeps the screen width here; the photo list adapter reads
 * it to size its thumbnails.
 */
public class CameraApp extends Application {

	/**
	 * Stays 0 until the setter runs, which would make every adapter thumbnail 0 pixels wide.
	 */
	private int screenWidth;// 屏幕宽度

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
}
