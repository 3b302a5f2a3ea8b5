/*
 * Holds one scanned file for display and for opening on tap.
 */
package com.qualafen.hyt.wgb.camera.bean;

import android.graphics.Bitmap;

/**
 * 一个图片或视频文件: its path as a file:// uri, its thumbnail, and whether it is a picture.
 */
public class MediaInfo {

	private String mediaPath;
	private Bitmap thumbnail;
	private boolean image;

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public boolean isImage() {
		return image;
	}

	public void setImage(boolean image) {
		this.image = image;
	}
}
