/*
 * Passing false makes the shared scan match video names and take their first frames.
 */
package com.qualafen.hyt.wgb.camera.photo;

/**
 * 视频播放: the videos under external storage/VideoGo.
 */
public class Fragment_Video extends MediaFragment {

	public Fragment_Video() {
		super(false);
	}
}
