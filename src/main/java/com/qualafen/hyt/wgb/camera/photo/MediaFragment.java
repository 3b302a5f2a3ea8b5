/*
 * Builds a three-column grid inside a ScrollView and returns it at once, still empty. An AsyncTask
 * then walks the VideoGo tree in the background and makes one square thumbnail per matching file.
 * When the walk ends, the task adds all thumbnails on the main thread in a single pass through the
 * shared adapter helper. The image flag, fixed at construction, decides both which files match and
 * which extractor makes their thumbnails.
 */
package com.qualafen.hyt.wgb.camera.photo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.qualafen.hyt.wgb.camera.adapter.PhotoListViewAdapter;
import com.qualafen.hyt.wgb.camera.bean.MediaInfo;
import com.qualafen.hyt.wgb.camera.util.ThumbnailUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the media tabs: the pictures, or the videos, under external storage/VideoGo and its
 * subfolders, three thumbnails to a line.
 */
public class MediaFragment extends Fragment {

	/**
	 * Set once by the subclass constructor and read by the background scan.
	 */
	private final boolean image;// 图片页或视频页

	/**
	 * Protected, so only subclasses choose the kind of page.
	 */
	protected MediaFragment(boolean image) {
		this.image = image;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken from the display metrics rather than the application's stored width; for example,
		// 1080 pixels gives 360 per cell.
		final int side = getResources().getDisplayMetrics().widthPixels / 3;
		final GridLayout grid = new GridLayout(getActivity());
		// Three columns, each a third of the width, fill one screen line.
		grid.setColumnCount(3);
		// The scan runs off the main thread; the thumbnails are added when it ends.
		new AsyncTask<Void, Void, List<MediaInfo>>() {

			@Override
			protected List<MediaInfo> doInBackground(Void... params) {
				List<MediaInfo> mediaList = new ArrayList<MediaInfo>();
				// A missing VideoGo folder is not an error: the scan returns at once and the page
				// stays empty.
				mediaScanning(new File(Environment.getExternalStorageDirectory(), "VideoGo"), mediaList, side);
				return mediaList;
			}

			@Override
			protected void onPostExecute(List<MediaInfo> mediaList) {
				// Runs on the main thread, so touching the grid is allowed here; an empty list
				// adds nothing.
				PhotoListViewAdapter.addThumbnails(grid, mediaList, side);
			}
		}.execute();
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(grid);
		// Returned before the scan ends, so the page first shows an empty grid.
		return scrollView;
	}

	/**
	 * Scans as MyPhontoActivity does: folders named with "thumbnails" are skipped, and a file
	 * without a thumbnail is left out.
	 */
	private void mediaScanning(File folder, List<MediaInfo> mediaList, int side) {
		// list() returns null for a path that is missing, is not a directory or cannot be read.
		// Its order is whatever the file system gives.
		String[] filenames = folder.list();
		if (filenames == null) {
			return;
		}
		for (String name : filenames) {
			File file = new File(folder, name);
			String filePath = file.getAbsolutePath();
			if (file.isDirectory()) {
				// The test is a substring match, so a folder such as cache_thumbnails is skipped
				// together with everything under it.
				if (!name.contains("thumbnails"))
					mediaScanning(file, mediaList, side);
			} else if (image ? filePath.matches(".*\\.(jpg|jpeg|png)")
					: filePath.matches(".*(mp4|avi|flv|mkv|rmvb|rm)")) {
				// Both extractors are asked for a square of the cell size.
				Bitmap bitmap = image ? ThumbnailUtil.GetImageThumbnail(filePath, side, side)
						: ThumbnailUtil.GetVideoThumbnail(filePath, side, side);
				// A file that cannot be decoded, or a video with no frame, is left out silently.
				if (bitmap != null) {
					MediaInfo mediaInfo = new MediaInfo();
					// The prefix lets the tap handler parse the path as a uri directly.
					mediaInfo.setMediaPath("file://" + filePath);
					mediaInfo.setThumbnail(bitmap);
					mediaInfo.setImage(image);
					mediaList.add(mediaInfo);
				}
			}
		}
	}
}
