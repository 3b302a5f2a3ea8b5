/*
 * Passing true makes the shared scan match jpg, jpeg and png files.
 */
package com.qualafen.hyt.wgb.camera.photo;

/**
 * 图片浏览: the pictures under external storage/VideoGo.
 */
public class Fragment_Photo extends MediaFragment {

	public Fragment_Photo() {
		super(true);
	}
}
