/*
 * Makes a square thumbnail in one of two ways. For a picture, it reads only the size first, then
 * decodes at a reduced sample size so a large file never loads at full size. For a video, it takes
 * the frame at time zero through MediaMetadataRetriever. Both results are center-cropped to the
 * exact size, and any step that yields nothing makes the result null.
 */
package com.qualafen.hyt.wgb.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.IOException;

/**
 * 略缩图: a width x height Bitmap of a picture or a video file, or null where the file gives none.
 */
public class ThumbnailUtil {

	public static Bitmap GetImageThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 先只读取图片大小, 再按比例缩小读取
		options.inJustDecodeBounds = true;
		// In bounds-only mode the decoder returns no bitmap and only fills outWidth and outHeight;
		// a file it cannot read leaves them at zero or below.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// Width and height must be positive, or this divides by zero. For 1200x800 into 360x360
		// the ratios are 3 and 2, so 2 is used; the decoder rounds to a power of two, and a value
		// of 0 or 1 means full size. For 60x40 the result is 0.
		options.inSampleSize = Math.min(options.outWidth / width, options.outHeight / height);
		options.inJustDecodeBounds = false;
		// The second decode can still return null, which scale passes through.
		return scale(BitmapFactory.decodeFile(path, options), width, height);
	}

	public static Bitmap GetVideoThumbnail(String path, int width, int height) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// A bad path or an unsupported file throws an IllegalArgumentException or a
			// RuntimeException, and either one ends in the null result.
			retriever.setDataSource(path);
			// The frame can be null, and scale then returns null.
			return scale(retriever.getFrameAtTime(0), width, height);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				// Runs whether or not a frame came back; its IOException is swallowed so it cannot
				// replace the result.
				retriever.release();
			} catch (IOException e) {
			}
		}
	}

	private static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// Center-crops to exactly width by height. OPTIONS_RECYCLE_INPUT recycles the source
		// bitmap, so callers must never keep the source.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
