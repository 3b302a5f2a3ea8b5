/*
 * Drives the two-tab media screen. It writes one picture and one video under VideoGo, plus one
 * picture in a thumbnails folder that the scan must skip. The test then checks that nothing shows
 * before the paused scan runs, that each page shows only its own file, that tab clicks switch
 * pages and colors, and that back finishes the activity.
 */
package com.qualafen.hyt.wgb.camera.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualafen.hyt.wgb.camera.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * NATIVE graphics lets the written PNGs really decode, so the pictures get thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTabActivityTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	private MediaTabActivity activity;

	/**
	 * Background scans wait here until runAll.
	 */
	private final PausedExecutorService scan = new PausedExecutorService();

	@Test
	public void switchesBetweenThePhotoAndTheVideoPage() throws IOException {
		// Set before the files are written, so they land under the folder the scan will read.
		ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
		File videoGo = new File(storage.getRoot(), "VideoGo");
		MyPhontoActivityTest.picture(videoGo, "1/a.png");
		MyPhontoActivityTest.video(videoGo, "1/b.mp4");
		// The scan never reads this one, so each page keeps exactly one thumbnail.
		MyPhontoActivityTest.picture(videoGo, "thumbnails/c.png");

		// Must come before setupActivity, or the pages' tasks would run on the normal executor.
		ShadowPausedAsyncTask.overrideExecutor(scan);
		activity = Robolectric.setupActivity(MediaTabActivity.class);
		ViewPager pager = activity.findViewById(R.id.id_page_vp);
		// the pages scan off the main thread
		List<ImageView> thumbnails = new ArrayList<ImageView>();
		collect(pager, thumbnails);
		assertEquals(0, thumbnails.size());
		// Runs every queued scan. The video page's scan must be among them, because no later
		// runAll comes before its thumbnail is checked.
		scan.runAll();
		assertHighlighted(0, pager);
		// assertHighlighted has just idled the main looper, which is what delivered onPostExecute
		// and its thumbnails.
		assertShows("a.png", "image/*", pager, 0);

		// The photo tab is clicked by its layout and the video tab by its text, so both kinds of
		// click target are covered.
		activity.findViewById(R.id.tab_tv_video).performClick();
		assertHighlighted(1, pager);
		assertShows("b.mp4", "video/*", pager, 1);

		activity.findViewById(R.id.tab_layout_photo).performClick();
		assertHighlighted(0, pager);

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	private void assertHighlighted(int page, ViewPager pager) {
		// Drains posted work first, such as the page change or a pending onPostExecute, before
		// anything is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, pager.getCurrentItem());
		int blue = activity.getResources().getColor(R.color.blue_text);
		int gray = activity.getResources().getColor(R.color.gray_text);
		int[] tabs = {R.id.tab_tv_photo, R.id.tab_tv_video};
		int[] layouts = {R.id.tab_layout_photo, R.id.tab_layout_video};
		for (int i = 0; i < 2; i++) {
			int text = ((TextView) activity.findViewById(tabs[i])).getCurrentTextColor();
			// Casts to ColorDrawable, so a tab background set any other way fails the test here.
			int background = ((ColorDrawable) activity.findViewById(layouts[i]).getBackground()).getColor();
			// The selected tab has white text on blue, and the other has gray text on white.
			assertEquals(i == page ? Color.WHITE : gray, text);
			assertEquals(i == page ? blue : Color.WHITE, background);
		}
	}

	/** The page shows just the one file, whose tap opens it as that type. */
	private void assertShows(String name, String type, ViewPager pager, int page) {
		List<ImageView> thumbnails = new ArrayList<ImageView>();
		// getItem returns the list element itself, so this is the fragment the pager shows, and
		// its view is the ScrollView.
		collect(((MediaFragmentAdapter) pager.getAdapter()).getItem(page).getView(), thumbnails);
		// One, because a page matches only its own file kind and the thumbnails folder is skipped.
		assertEquals(1, thumbnails.size());
		thumbnails.get(0).performClick();
		// Returns the most recently started intent and removes it; it is null if the click started
		// nothing.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().endsWith("/VideoGo/1/" + name));
		assertEquals(type, intent.getType());
	}

	/**
	 * Depth first: every ImageView in the tree counts, so the tree must hold only thumbnails.
	 */
	private static void collect(View view, List<ImageView> thumbnails) {
		if (view instanceof ImageView) {
			thumbnails.add((ImageView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), thumbnails);
			}
		}
	}
}
