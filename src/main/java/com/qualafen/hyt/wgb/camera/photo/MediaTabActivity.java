/*
 * Shows a two-page swipe view, photos first and videos second, with two tab headers kept in step
 * with it. Taps on a tab's layout or its text set the pager's page. Any page selection, by swipe
 * or by tap, recolours the tabs through setBg. onCreate must bind the views before init builds the
 * pager and before the first recolouring.
 */
package com.qualafen.hyt.wgb.camera.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualafen.hyt.wgb.camera.R;
import com.qualafen.hyt.wgb.camera.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class MediaTabActivity extends FragmentActivity implements View.OnClickListener{

	private TextView mTabTvPhoto;
	private TextView mTabTvVideo;
	private ViewPager mPageVp;
	/**
	 * Index order is load-bearing: 0 is the photo page and 1 the video page, matching the
	 * positions used in onClick and setBg.
	 */
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private MediaFragmentAdapter mFragmentAdapter;
	private LinearLayout layoutPhoto;
	private LinearLayout layoutVideo;
	//视频播放
	private Fragment_Video mVideo;
	//图片浏览
	private Fragment_Photo mPhoto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.windowNoTitle(this);
		setContentView(R.layout.activity_media);
		// Must run first, because init and initTabBg both use the views it assigns.
		findById();
		init();
		initTabBg();
	}

	private void findById() {
		mTabTvPhoto = findViewById(R.id.tab_tv_photo);
		mTabTvPhoto.setOnClickListener(this);
		mTabTvVideo = findViewById(R.id.tab_tv_video);
		mTabTvVideo.setOnClickListener(this);
		
		layoutPhoto = findViewById(R.id.tab_layout_photo);
		layoutVideo = findViewById(R.id.tab_layout_video);
		layoutPhoto.setOnClickListener(this);
		layoutVideo.setOnClickListener(this);
		
		mPageVp = findViewById(R.id.id_page_vp);
		
		ImageButton backBtn = findViewById(R.id.back);
		//返回
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



	private void init() {
		mVideo = new Fragment_Video();
		mPhoto = new Fragment_Photo();
		// Photo is added before video so that it takes page 0.
		mFragmentList.add(mPhoto);
		mFragmentList.add(mVideo);
		
		mFragmentAdapter = new MediaFragmentAdapter(getSupportFragmentManager(), mFragmentList );
		mPageVp.setAdapter(mFragmentAdapter);
		//初始显示第一个fragment
		mPageVp.setCurrentItem(0);
		// The listener is attached after the first page is set, so it does not colour the starting
		// tab; initTabBg does that instead.
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setBg(position);
			}
			
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	private void initTabBg() {
		// Starts with the photo tab highlighted, matching page 0.
		setBg(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The text and its surrounding layout are both clickable, so a tap anywhere on a tab
		// reaches the same case.
		case R.id.tab_layout_photo:
		case R.id.tab_tv_photo:
			//图片
			mPageVp.setCurrentItem(0);
			break;
		case R.id.tab_layout_video:
		case R.id.tab_tv_video:
			//视频
			mPageVp.setCurrentItem(1);
			break;
		}
	}
	
	/**
	 * 调整选项卡文字颜色和背景色
	 * @param position
	 */
	private void setBg(int position) {
		// Only 0 is treated as the photo page; every other position highlights the video tab. The
		// selected tab gets white text on the blue_text colour, and the other gets gray_text on
		// white.
		if(position==0){
			mTabTvPhoto.setTextColor(Color.WHITE);
			mTabTvVideo.setTextColor(this.getResources().getColor(R.color.gray_text));
			layoutPhoto.setBackgroundColor(this.getResources().getColor(R.color.blue_text));
			layoutVideo.setBackgroundColor(this.getResources().getColor(R.color.white));
		}else{
			mTabTvVideo.setTextColor(Color.WHITE);
			mTabTvPhoto.setTextColor(this.getResources().getColor(R.color.gray_text));
			layoutPhoto.setBackgroundColor(this.getResources().getColor(R.color.white));
			layoutVideo.setBackgroundColor(this.getResources().getColor(R.color.blue_text));
		}
	}
	
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
}
