/*
 * Scans the VideoGo folder on external storage on a background thread and groups images and videos
 * by the name of their parent folder. It lists those groups once the scan ends. mediaScanning
 * fills mGroupMap and groupNameList, and the adapter then reads them. width is set in onCreate
 * before the task starts and sizes each thumbnail to a third of the screen. A progress dialog
 * stays up from the start of the scan until the list is shown.
 */
package com.qualafen.hyt.wgb.camera.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qualafen.hyt.wgb.camera.CameraApp;
import com.qualafen.hyt.wgb.camera.R;
import com.qualafen.hyt.wgb.camera.adapter.PhotoListViewAdapter;
import com.qualafen.hyt.wgb.camera.bean.MediaInfo;
import com.qualafen.hyt.wgb.camera.util.ThumbnailUtil;
import com.qualafen.hyt.wgb.camera.util.Tools;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 图片和视频显示 activity
 * 
 * 此activity将根据某个路径 对该路径下的视频或图片进行扫描显示 扫描过程在后台线程
 * 
 */
public class MyPhontoActivity extends Activity {

	/**
	 * Keys are bare folder names, not paths, so two folders with the same name in different places
	 * merge into one group.
	 */
	private HashMap<String, List<MediaInfo>> mGroupMap = new HashMap<String, List<MediaInfo>>();// 文件夹及文件夹下的照片 数据源
	private ListView lvPhotos = null;
	/**
	 * Each name is added once, when its folder's first listed media file is found. The list stays
	 * in discovery order until onPostExecute sorts it.
	 */
	private List<String> groupNameList = new ArrayList<String>();// 文件夹名称数组
																	// 数据源
	private PhotoListViewAdapter listViewAdapter;// 相册适配器

	private CameraApp cameraApp;
	/**
	 * Thumbnails are requested at width/3 square; for example, a 1080-pixel-wide screen gives 360
	 * by 360.
	 */
	int width;// 屏幕宽度

	private ProgressDialog mProgressDialog;// 等待对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.windowNoTitle(this);
		setContentView(R.layout.activity_my_photos);
		
		lvPhotos = findViewById(R.id.lv_photo);
		ImageButton backBtn = findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Concatenation uses the File's string form, giving the storage root path followed by
		// /VideoGo.
		String sdPath = Environment.getExternalStorageDirectory() + "/VideoGo";
		final File file = new File(sdPath);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度
		cameraApp = (CameraApp) getApplication();
		cameraApp.setScreenWidth(width);

		// 显示等待对话框
		mProgressDialog = ProgressDialog.show(MyPhontoActivity.this, null,
				"正在加载...");

		// The scan runs off the main thread while the dialog shows; groupNameList and mGroupMap are
		// complete when onPostExecute builds the adapter.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				mediaScanning(file);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Group names are parent folder names, kept as spelt. Numeric names come first, in
				// descending order: folders 3, 10 and 7 are listed as 10, 7, 3. Other names follow,
				// in name order.
				Collections.sort(groupNameList, new Comparator<String>() {

					@Override
					public int compare(String a, String b) {
						// Only names made purely of ASCII-style digits count as numeric; "-3" and
						// "3a" are sorted as text.
						boolean numberA = a.matches("\\d+"), numberB = b.matches("\\d+");
						if (numberA && numberB) {
							// BigInteger avoids overflow on long digit runs. The arguments are
							// swapped to give descending order, so "007" and "7" compare as equal.
							return new BigInteger(b).compareTo(new BigInteger(a));
						}
						// String.compareTo orders by character code, so upper-case names sort
						// before lower-case ones, for example "Z" before "a".
						return numberA != numberB ? (numberA ? -1 : 1) : a.compareTo(b);
					}
				});

				listViewAdapter = new PhotoListViewAdapter(MyPhontoActivity.this, groupNameList,
						mGroupMap);
				lvPhotos.setAdapter(listViewAdapter);

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			}
		}.execute();

	}

	@Override
	protected void onDestroy() {
		// A scan that ends after the screen has gone then finds its dialog already dismissed.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	
	/**
	 * 数字大小排序
	 * @param args
	 */
	public void sort(int[] args)  
	{   
	        // Sorts the array in place, largest first, by swapping whenever a later element is
	        // bigger. For example, [3,10,7] becomes [10,3,7] and then [10,7,3]. Arrays of length 0
	        // or 1 are left unchanged.
	        for (int i = 0; i < args.length - 1; i++) {   
	            for (int j = i + 1; j < args.length; j++) {   
	                if (args[i] < args[j]) {    
	                    int temp = args[j];   
	                    args[j] = args[i];   
	                    args[i] = temp;   
	                }   
	        }
	    }
	}
	/**
	 * 递归扫描指定目录下的多媒体文件
	 */
	public void mediaScanning(File folder) {
		// 遍历本地path目录下的所有图片和视频文件
		String[] filenames = folder.list(); // 获取指定路径下所有文件名 保存到数组
		// list() returns null when folder is not a readable directory; the call then adds nothing.
		if (filenames != null) {
			for (String name : filenames) {
				File file = new File(folder, name);
				if (file.isDirectory()) {
					// Any subfolder whose name contains "thumbnails" anywhere is skipped, together
					// with everything below it.
					if(!name.contains("thumbnails"))
						mediaScanning(file); // 递归遍历文件
				} else {

					String filePath = file.getAbsolutePath(); // 获取文件路径
					// This is the immediate folder's name only, and it is used as the group key.
					String parentName = file.getParentFile()
							.getName(); // 获取文件的上级目录名

					// The suffix checks are case-sensitive, so a name such as photo.JPG matches
					// neither branch and is ignored.
					if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg")
							|| filePath.endsWith(".png")) { // 区分当前文件是为图片
															// 还是视频

						MediaInfo mediaInfo = new MediaInfo();
						mediaInfo.setMediaPath("file://" + filePath);
						Bitmap bitmap = ThumbnailUtil.GetImageThumbnail(filePath, width/3, width/3);// 获取略缩图
						mediaInfo.setThumbnail(bitmap);
						mediaInfo.setImage(true);
						// A file whose thumbnail comes back null is dropped entirely. A folder
						// with no thumbnail-producing files never gets a group.
						if (bitmap != null) {
							// 图片扫描到的路径并添加到 MediaInfo集合里
							if (!mGroupMap.containsKey(parentName)) {
								List<MediaInfo> childList = new ArrayList<MediaInfo>();
								childList.add(mediaInfo);
								mGroupMap.put(parentName, childList);
								groupNameList.add(parentName);
							} else {
								mGroupMap.get(parentName).add(mediaInfo);
							}
						}

					} else if (filePath.endsWith("mp4")
							|| filePath.endsWith("avi")
							|| filePath.endsWith("flv")
							|| filePath.endsWith("mkv")
							|| filePath.endsWith("rmvb")
							|| filePath.endsWith("rm")) {

						MediaInfo mediaInfo = new MediaInfo();
						mediaInfo.setMediaPath("file://" + filePath);
						Bitmap bitmap = ThumbnailUtil.GetVideoThumbnail(
								filePath, width/3, width/3);
						mediaInfo.setThumbnail(bitmap);
						mediaInfo.setImage(false);
						if (bitmap != null) {
							// 视频扫描到的路径并添加到 MediaInfo集合里
							if (!mGroupMap.containsKey(parentName)) {
								List<MediaInfo> childList = new ArrayList<MediaInfo>();
								childList.add(mediaInfo);
								mGroupMap.put(parentName, childList);
								groupNameList.add(parentName);
							} else {
								mGroupMap.get(parentName).add(mediaInfo);
							}
						}
					}

				}
			}
		}

	}
}
