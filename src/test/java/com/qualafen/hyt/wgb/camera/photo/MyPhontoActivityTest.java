/*
 * Tests the folder list screen against a temporary external storage. Each test builds files under
 * VideoGo and then calls start, which checks that the loading dialog stays up until the paused
 * scan has run and its result has been posted. The two file helpers are shared with the tab screen
 * test. A picture is a small PNG, while a video is an empty file whose first frame is registered
 * with Robolectric's retriever, so both go through the real thumbnail code.
 */
package com.qualafen.hyt.wgb.camera.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualafen.hyt.wgb.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhontoActivityTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * Not created here; each test's files decide whether it exists.
	 */
	private File videoGo;

	private final PausedExecutorService scan = new PausedExecutorService();

	@Before
	public void setUp() {
		// Each test gets a fresh temporary folder as its storage.
		ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
		videoGo = new File(storage.getRoot(), "VideoGo");
		// Must come before start, so the activity's task waits for runAll.
		ShadowPausedAsyncTask.overrideExecutor(scan);
	}

	/** Starts the screen and lets its scan end, with the loading dialog shown until then. */
	private MyPhontoActivity start() {
		MyPhontoActivity activity = Robolectric.setupActivity(MyPhontoActivity.class);
		// getLatestDialog returns null if no dialog was shown, and the test then fails here.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		scan.runAll();
		// Delivers onPostExecute, which fills the list and must close the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/** Writes a small PNG picture at VideoGo/relative. */
	static File picture(File videoGo, String relative) throws IOException {
		File file = new File(videoGo, relative);
		// Creates nested parents for paths such as cache/thumbnails/f.png.
		file.getParentFile().mkdirs();
		// At 60x40 the sample ratios against any wider cell are 0, so the picture decodes at full
		// size.
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Writes a video file at VideoGo/relative whose first frame Robolectric's retriever returns. */
	static File video(File videoGo, String relative) throws IOException {
		File file = new File(videoGo, relative);
		file.getParentFile().mkdirs();
		// The file must exist to be listed; its content is never read.
		file.createNewFile();
		// Keyed by absolute path at time 0, which matches the scan's getFrameAtTime(0) call.
		ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0,
				Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
		return file;
	}

	@Test
	public void listsGroupsLargestFirstWithTheirThumbnails() throws IOException {
		picture(videoGo, "3/a.png");
		picture(videoGo, "10/b.jpg");
		picture(videoGo, "10/c.jpeg");
		picture(videoGo, "7/d.png");
		video(videoGo, "7/e.mp4");
		new File(videoGo, "7/notes.txt").createNewFile();
		// no frame for this video, nothing decodable in this picture: both left out
		new File(videoGo, "3/noframe.avi").createNewFile();
		new File(videoGo, "3/broken.jpg").createNewFile();
		picture(videoGo, "cache/thumbnails/f.png");
		// names that are no number follow the numbers
		picture(videoGo, "g.png");

		MyPhontoActivity activity = start();
		ListView list = activity.findViewById(R.id.lv_photo);

		assertEquals(4, list.getAdapter().getCount());
		// Numeric order from high to low; plain descending string order would give 7, 3, 10
		// instead.
		String[] names = {"10", "7", "3", "VideoGo"};
		int[] counts = {2, 2, 1, 1};
		for (int i = 0; i < 4; i++) {
			// A null convertView forces a fresh inflate for each row.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
			ViewGroup grid = row.findViewById(R.id.grid_thumbnails);
			assertEquals(counts[i], grid.getChildCount());
			// square, a third of the screen wide
			int side = activity.getResources().getDisplayMetrics().widthPixels / 3;
			assertEquals(side, grid.getChildAt(0).getLayoutParams().width);
			assertEquals(side, grid.getChildAt(0).getLayoutParams().height);
		}

		// Index 1 is folder 7, the only group that mixes a picture and a video.
		ViewGroup group7 = list.getAdapter().getView(1, null, list).findViewById(R.id.grid_thumbnails);
		for (int i = 0; i < group7.getChildCount(); i++) {
			group7.getChildAt(i).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			String path = intent.getData().toString();
			assertTrue(path.startsWith("file://" + videoGo.getAbsolutePath() + "/7/"));
			assertEquals(path.endsWith(".mp4") ? "video/*" : "image/*", intent.getType());
		}

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsAnEmptyListWithoutTheFolder() {
		MyPhontoActivity activity = start();
		// With no VideoGo folder the list is empty, and start has already checked that the dialog
		// still closes.
		assertEquals(0, ((ListView) activity.findViewById(R.id.lv_photo)).getAdapter().getCount());
	}
}
