/*
 * Checks the full-screen board activity, which takes its text, size, colours, font and speed from
 * saved preferences, and its motion and blink from LightBoardMain's static flags. The helpers come
 * from LightBoardMainTest. The flags are reset to "N" before each test because they are static and
 * the tests here set them.
 */
package com.renratro.lightboard;

import static com.renratro.lightboard.LightBoardMainTest.background;
import static com.renratro.lightboard.LightBoardMainTest.blinkColours;
import static com.renratro.lightboard.LightBoardMainTest.idle;
import static com.renratro.lightboard.LightBoardMainTest.save;
import static com.renratro.lightboard.LightBoardMainTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RealBoarderTest {

	@Before
	public void resetBoardState() {
		LightBoardMain._Lrflag = "N";
		LightBoardMain._BlinkValue = "N";
	}

	@Test
	public void showsTheSavedBoardWithItsMotionAndBlinksWhileOnTheScreen() throws Exception {
		save("textOfBoard", "Open late");
		save("seekBarTextSize", 100);
		save("textColor", Color.RED);
		save("textFont", 3);
		save("backgroundColor", Color.BLUE);
		save("seekBarAniSpeed", 2500);
		// The flags are set directly, as the main screen's up and blink buttons would leave them.
		LightBoardMain._Lrflag = "up";
		LightBoardMain._BlinkValue = "Y";
		ActivityController<RealBoarder> controller = Robolectric.buildActivity(RealBoarder.class).setup();
		TextView text = controller.get().findViewById(R.id.tvBoardText);
		assertEquals("Open late", text.getText().toString());
		// the default 320x470 display: 470 / (470 * 470 / 320) = 0.6 of the saved 100
		assertEquals(60f, text.getTextSize(), 0.01f);
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		assertEquals(Color.BLUE, background(controller.get().findViewById(R.id.topBoardLayout)));
		// The duration comes from the saved speed of 2500, and an up motion starts below the
		// text's place, with a positive y offset.
		assertEquals(2500, text.getAnimation().getDuration());
		assertTrue(start(text.getAnimation())[1] > 0);

		Set<Integer> seen = blinkColours(text);
		assertTrue(seen.contains(Color.RED));
		assertTrue(seen.contains(controller.get().getColor(R.color.panel_color_trans)));

		// a tick already under way when the timer stops may still post once: let it, run it, then
		// wait longer than the 200 ms period and find nothing more posted
		controller.pause().stop();
		Thread.sleep(100);
		idle();
		Thread.sleep(300);
		// An idle looper after 300 ms shows that the timer was stopped along with the activity.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		// back on the screen, it blinks again
		controller.restart().resume();
		// Restarting and resuming starts the timer again, and both colours show up.
		assertEquals(2, blinkColours(text).size());
		// Stopped again so the timer does not keep running past the end of the test.
		controller.pause().stop();
	}

	/**
	 * With nothing saved, the board falls back to black text, the default typeface and a white
	 * background.
	 */
	@Test
	public void unsetSettingsGiveBlackDefaultTextOnWhiteAndAZoomRunsFromTheMainScreen() {
		// A zoom flag gives a ScaleAnimation.
		LightBoardMain._Lrflag = "zoom";
		RealBoarder board = Robolectric.setupActivity(RealBoarder.class);
		TextView text = board.findViewById(R.id.tvBoardText);
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		assertEquals(Typeface.DEFAULT, text.getTypeface());
		assertEquals(Color.WHITE, background(board.findViewById(R.id.topBoardLayout)));
		assertTrue(text.getAnimation() instanceof ScaleAnimation);
	}
}
