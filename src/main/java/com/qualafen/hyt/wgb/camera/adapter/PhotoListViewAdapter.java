/*
 * Builds one list row per folder name. Each row is reused when possible and refilled from scratch:
 * the name is set, the grid is cleared, and a square thumbnail is added for each file in the map.
 * The side of each square comes from the width stored on the application. The static thumbnail
 * builder is also used by the media tab pages, so a change to it affects both screens.
 */
package com.qualafen.hyt.wgb.camera.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.hyt.wgb.camera.CameraApp;
import com.qualafen.hyt.wgb.camera.R;
import com.qualafen.hyt.wgb.camera.bean.MediaInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 相册适配器: a row a folder, in the order of the name list: the folder's name, then its
 * thumbnails, three to a line.
 */
public class PhotoListViewAdapter extends BaseAdapter {

	private Context context;
	private List<String> groupNameList;
	/**
	 * Every name in the name list needs an entry here, because getView passes the looked-up list
	 * straight to a loop.
	 */
	private HashMap<String, List<MediaInfo>> groupMap;

	public PhotoListViewAdapter(Context context, List<String> groupNameList,
			HashMap<String, List<MediaInfo>> groupMap) {
		this.context = context;
		this.groupNameList = groupNameList;
		this.groupMap = groupMap;
	}

	@Override
	public int getCount() {
		return groupNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id; rows have no other stable key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, so only a fresh one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_group, parent, false);
		}
		String name = groupNameList.get(position);
		((TextView) convertView.findViewById(R.id.tv_group_name)).setText(name);
		GridLayout grid = convertView.findViewById(R.id.grid_thumbnails);
		// A recycled row still holds the previous folder's thumbnails, and without this call they
		// would pile up under the new name.
		grid.removeAllViews();
		// Integer division: a width of 1080 gives 360, and 1081 also gives 360, so the leftover
		// pixel is dropped.
		int side = ((CameraApp) context.getApplicationContext()).getScreenWidth() / 3;
		addThumbnails(grid, groupMap.get(name), side);
		return convertView;
	}

	/**
	 * Adds a side x side thumbnail of each file to the grid; a tap on one opens its file.
	 */
	public static void addThumbnails(GridLayout grid, List<MediaInfo> mediaList, int side) {
		// Thumbnails are added in list order, and the caller decides that order.
		for (final MediaInfo mediaInfo : mediaList) {
			ImageView imageView = new ImageView(grid.getContext());
			imageView.setImageBitmap(mediaInfo.getThumbnail());
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(mediaInfo.getMediaPath()),
							mediaInfo.isImage() ? "image/*" : "video/*");
					v.getContext().startActivity(intent);
				}
			});
			// Width and height here become the view's layout params, so each cell is exactly side
			// by side.
			grid.addView(imageView, side, side);
		}
	}
}
