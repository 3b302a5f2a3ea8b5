/*
 * The scan is held back until it is run by hand. The main looper is then drained so that posted
 * results reach the views before the window is drawn into a bitmap.
 */
package com.qualafen.hyt.wgb.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts one screen under Robolectric, which stands in for the device, with the external storage
 * at -Dstorage, and writes a picture of its window to target/SCREEN.png. Run only by the README's
 * start commands: mvn test -Dtest=StartScreen -Dscreen=SCREEN -Dstorage=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen");
		// Holds every AsyncTask's background work until runAll, so the scan happens at a known
		// point.
		PausedExecutorService scan = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(scan);
		// Set before the activity starts, so the scan reads the requested folder and not
		// Robolectric's default.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")).toAbsolutePath());
		Activity activity = Robolectric.setupActivity(
				Class.forName("com.qualafen.hyt.wgb.camera.photo." + screen).asSubclass(Activity.class));
		// runAll only runs the background half; onPostExecute is posted to the main looper, which
		// idle then drains.
		scan.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// The decor view has been laid out by setupActivity; a zero size would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which is the module root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
