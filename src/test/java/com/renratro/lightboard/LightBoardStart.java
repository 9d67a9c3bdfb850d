/*
 * Renders the two screens to PNG files instead of asserting anything. Preferences taken from
 * system properties are stored before the main activity is built, so its create reads them. The
 * intent that the Start click records is then used to build RealBoarder after the qualifiers
 * switch to landscape. write runs the main looper, draws the window's decor view into a bitmap of
 * the same size and saves it.
 */
package com.renratro.lightboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches LightBoardMain under Robolectric with the manifest's launcher intent and
 * writes target/lightboard-main.png, then presses Start and writes target/lightboard-board.png.
 * A system property lightboard.KEY saves KEY (textOfBoard, textColor, backgroundColor, ...) first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-hdpi")
public class LightBoardStart {

	@Test
	public void start() throws Exception {
		String prefix = "lightboard.";
		// Only properties named with the prefix are used; the rest of the name is the preference
		// key, so lightboard.textColor saves textColor.
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				Tools.savePreferences(RuntimeEnvironment.getApplication(), key.substring(prefix.length()), System.getProperty(key));
			}
		}
		// This is the same intent a launcher would send; getLaunchIntentForPackage returns null
		// when no launcher activity is declared.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity main = Robolectric.buildActivity(LightBoardMain.class, launch).setup().get();
		write(main, "target/lightboard-main.png");

		main.findViewById(R.id.btnStart).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Set before RealBoarder is built so that it lays out in landscape; the main screen was
		// already drawn in portrait.
		RuntimeEnvironment.setQualifiers("+land");
		write(Robolectric.buildActivity(RealBoarder.class, next).setup().get(), "target/lightboard-board.png");
	}

	private static void write(Activity activity, String path) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException if the decor view has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + path);
	}
}
