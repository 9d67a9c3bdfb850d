/*
 * Drives the main editing screen under Robolectric and checks both its views and the values it
 * stores through Tools preferences. A test usually seeds preferences with save, builds the
 * activity with open, and then acts on it by clicking views, setting spinner or seek bar
 * positions, or calling a seek bar's stop-tracking callback directly. It then runs the main looper
 * with idle before reading the results. LightBoardMain's motion and blink flags are static and
 * shared across tests, so they are reset first, and the last opened activity is destroyed
 * afterwards. RealBoarderTest reuses several of the static helpers here.
 */
package com.renratro.lightboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LightBoardMainTest {
	/**
	 * Color.RED is stored as the text "-65536", because save writes String.valueOf of the int.
	 */
	static final int RED = Color.RED, BLUE = Color.BLUE;
	ActivityController<LightBoardMain> controller;
	LightBoardMain activity;

	/**
	 * _Lrflag and _BlinkValue are static and tests here set them to other values, so each test
	 * starts with "N" for both.
	 */
	@Before
	public void resetBoardState() {
		LightBoardMain._Lrflag = "N";
		LightBoardMain._BlinkValue = "N";
	}

	/**
	 * Destroys only the controller from the latest open; the activity built directly in the
	 * first-launch test and one replaced by a second open are not destroyed here.
	 */
	@After
	public void destroyStopsBlinking() {
		if (controller != null) {
			controller.destroy();
		}
	}

	/**
	 * Writes through the same Tools call the app uses, so a value seeded here is what the activity
	 * reads on its next create.
	 */
	static void save(String key, Object value) throws Exception {
		Tools.savePreferences(RuntimeEnvironment.getApplication(), key, String.valueOf(value));
	}

	/**
	 * Gives "" for a key never saved or one deleted, which is how tests check that nothing was
	 * written.
	 */
	static String saved(String key) throws Exception {
		return Tools.getPreferences(RuntimeEnvironment.getApplication(), key);
	}

	/**
	 * Runs everything queued on the main looper, such as work posted by clicks, spinner selections
	 * and the blink timer, before a test reads the views.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Assumes the view's background is a ColorDrawable; any other drawable throws
	 * ClassCastException.
	 */
	static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	/**
	 * setup takes the activity through create, start and resume. Calling open again in the same
	 * test builds a fresh activity, which stands for the app's next launch reading what the first
	 * one saved.
	 */
	LightBoardMain open() {
		controller = Robolectric.buildActivity(LightBoardMain.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	/**
	 * The cast is unchecked: the caller's declared type decides T, and a wrong type fails with
	 * ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	TextView board() {
		return view(R.id.tvBoardText);
	}

	/**
	 * Taken from the Robolectric shadow so tests can call onStopTrackingTouch themselves;
	 * setProgress alone reaches only the progress callback, so nothing is saved until this is
	 * called.
	 */
	SeekBar.OnSeekBarChangeListener listener(int id) {
		return shadowOf((SeekBar) view(id)).getOnSeekBarChangeListener();
	}

	@Test
	public void firstOpenSavesAndShowsThankYouWithTheAdStripAnimating() throws Exception {
		// Only create runs, with no saved text, which is the first-launch case; the controller is
		// not kept, so destroyStopsBlinking leaves this activity alone.
		activity = Robolectric.buildActivity(LightBoardMain.class).create().get();
		assertEquals("Thank you!", board().getText().toString());
		assertEquals("Thank you!", ((EditText) view(R.id.editTextNameOne)).getText().toString());
		assertEquals("Thank you!", saved("textOfBoard"));
		assertEquals(activity.getColor(R.color.light_grey), background(view(R.id.topBoardLayout)));
		LinearLayout ads = view(R.id.adLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// The ad strip already has an animation set on it once create returns.
		assertNotNull(ads.getAnimation());
	}

	@Test
	public void openRestoresEverySavedSetting() throws Exception {
		save("textOfBoard", "Open late");
		save("seekBarTextSize", 80);
		save("textColor", RED);
		save("backgroundColor", BLUE);
		save("seekBarAniSpeed", 3000);
		save("seekBarBlinkSpeed", 300);
		open();
		assertEquals("Open late", board().getText().toString());
		assertEquals("Open late", ((EditText) view(R.id.editTextNameOne)).getText().toString());
		assertEquals(80f, board().getTextSize(), 0.01f);
		assertEquals(80, ((SeekBar) view(R.id.seekBarTextSize)).getProgress());
		assertEquals(RED, board().getCurrentTextColor());
		assertEquals(RED, background(view(R.id.btnTextColor)));
		assertEquals(BLUE, background(view(R.id.topBoardLayout)));
		assertEquals(BLUE, background(view(R.id.btnBackgroundColor)));
		// The speed bar runs opposite to the saved value: the expected progress is 9000 minus the
		// saved duration, so 3000 gives 6000.
		assertEquals(6000, ((SeekBar) view(R.id.seekBarAniSpeed)).getProgress());
		// The blink bar works the same way from 1000: a saved 300 gives 700.
		assertEquals(700, ((SeekBar) view(R.id.seekBarBlinkSpeed)).getProgress());
	}

	@Test
	public void typingSavesShowsAndRestartsTheMotion() throws Exception {
		open();
		// Starts a left motion so there is a running animation for the text change to replace.
		view(R.id.btnLeft).performClick();
		Animation before = board().getAnimation();
		((EditText) view(R.id.editTextNameOne)).setText("Open late");
		assertEquals("Open late", saved("textOfBoard"));
		assertEquals("Open late", board().getText().toString());
		// A text change builds a new animation object instead of keeping the running one.
		assertNotSame(before, board().getAnimation());
		assertTrue(board().getAnimation() instanceof TranslateAnimation);

		((EditText) view(R.id.editTextNameOne)).setText("");
		assertEquals("", saved("textOfBoard"));
		open();
		assertEquals("Thank you!", board().getText().toString());
		assertEquals("Thank you!", saved("textOfBoard"));
	}

	@Test
	public void textSizeBarSizesThePreviewAndSavesOnRelease() throws Exception {
		open();
		SeekBar bar = view(R.id.seekBarTextSize);
		bar.setProgress(120);
		assertEquals(120f, board().getTextSize(), 0.01f);
		// Moving the bar changes only the preview size; nothing is saved until the stop-tracking
		// callback at the end of a drag.
		assertEquals("", saved("seekBarTextSize"));
		listener(R.id.seekBarTextSize).onStopTrackingTouch(bar);
		assertEquals("120", saved("seekBarTextSize"));
	}

	/**
	 * Clicks a colour button, runs the queue so the dialog is shown, and returns the most recent
	 * AlertDialog Robolectric has recorded.
	 */
	AlertDialog picker(int button) {
		view(button).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Touches the picker's saturation-value square at its top right: full saturation and value. */
	static void pickFullColour(AlertDialog dialog) {
		View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		long now = SystemClock.uptimeMillis();
		square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
		square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, square.getWidth(), 0, 0));
	}

	static void answer(AlertDialog dialog, int button) {
		// An AlertDialog delivers its button callback as a message on the main looper, so idle is
		// needed before the result can be seen.
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Reads the picker's old-colour swatch, which shows the colour the dialog was opened with.
	 */
	static int oldColour(AlertDialog dialog) {
		return background(dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor));
	}

	@Test
	public void textColourOkSavesAndAppliesThePickedColour() throws Exception {
		open();
		AlertDialog dialog = picker(R.id.btnTextColor);
		assertEquals(activity.getColor(R.color.black), oldColour(dialog));
		// Black has hue 0, so the top right of the square at that hue is full red, which is why
		// the saved value expected is Color.RED.
		pickFullColour(dialog);
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(String.valueOf(RED), saved("textColor"));
		assertEquals(RED, board().getCurrentTextColor());
		assertEquals(RED, background(view(R.id.btnTextColor)));
	}

	@Test
	public void textColourPickerOpensAtTheSavedColourAndCancelChangesNothing() throws Exception {
		save("textColor", BLUE);
		open();
		AlertDialog dialog = picker(R.id.btnTextColor);
		assertEquals(BLUE, oldColour(dialog));
		pickFullColour(dialog);
		// Cancel leaves both the saved text colour and the board as they were.
		answer(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(String.valueOf(BLUE), saved("textColor"));
		assertEquals(BLUE, board().getCurrentTextColor());
	}

	@Test
	public void backgroundOkPaintsBoardAndSwatchAndSaves() throws Exception {
		open();
		AlertDialog dialog = picker(R.id.btnBackgroundColor);
		assertEquals(activity.getColor(R.color.light_grey), oldColour(dialog));
		// Light grey also has hue 0, so the same corner tap again picks Color.RED.
		pickFullColour(dialog);
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(String.valueOf(RED), saved("backgroundColor"));
		assertEquals(RED, background(view(R.id.topBoardLayout)));
		assertEquals(RED, background(view(R.id.btnBackgroundColor)));
	}

	@Test
	public void backgroundCancelClearsTheSavedColourAndPutsLightGreyBack() throws Exception {
		save("backgroundColor", BLUE);
		open();
		AlertDialog dialog = picker(R.id.btnBackgroundColor);
		assertEquals(BLUE, oldColour(dialog));
		// Unlike the text colour, cancelling here does not keep the old choice: the saved key
		// becomes "" and both the board and the button swatch fall back to light grey.
		answer(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("", saved("backgroundColor"));
		assertEquals(activity.getColor(R.color.light_grey), background(view(R.id.topBoardLayout)));
		assertEquals(activity.getColor(R.color.light_grey), background(view(R.id.btnBackgroundColor)));
	}

	@Test
	public void pickedFontIsSavedAppliedAndRestoredAtTheNextLaunch() throws Exception {
		open();
		((Spinner) view(R.id.spTextFont)).setSelection(2);
		idle();
		// The font is stored by spinner position as text, and position 0 maps back to
		// Typeface.DEFAULT.
		assertEquals("2", saved("textFont"));
		assertNotEquals(Typeface.DEFAULT, board().getTypeface());

		open();
		assertEquals(2, ((Spinner) view(R.id.spTextFont)).getSelectedItemPosition());
		assertNotEquals(Typeface.DEFAULT, board().getTypeface());
		((Spinner) view(R.id.spTextFont)).setSelection(0);
		idle();
		assertEquals("0", saved("textFont"));
		assertEquals(Typeface.DEFAULT, board().getTypeface());
	}

	/** Where the running animation puts the text at its start: x and y offsets. */
	static float[] start(Animation animation) {
		Transformation t = new Transformation();
		// Sets up a 100x50 view in a 300x200 parent, so any sizes given relative to self or parent
		// turn into pixel offsets.
		animation.initialize(100, 50, 300, 200);
		// Asking at the current animation time gives the transformation at or near the start of
		// the cycle.
		animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
		float[] matrix = new float[9];
		t.getMatrix().getValues(matrix);
		// Only the translation entries of the 3x3 matrix are returned: index MTRANS_X for x and
		// MTRANS_Y for y.
		return new float[] { matrix[Matrix.MTRANS_X], matrix[Matrix.MTRANS_Y] };
	}

	/**
	 * Checks what every motion button is expected to use: the saved speed as its duration, so
	 * callers must have saved 2500 first, and an endless repeat.
	 */
	Animation press(int button) {
		view(button).performClick();
		Animation running = board().getAnimation();
		assertEquals(2500, running.getDuration());
		assertEquals(Animation.INFINITE, running.getRepeatCount());
		return running;
	}

	@Test
	public void motionButtonsLoopTheirMotionAtTheSavedSpeedAndStopEndsIt() throws Exception {
		save("seekBarAniSpeed", 2500);
		open();
		// A left motion starts with a positive x offset and a right motion with a negative one; up
		// starts with a positive y offset and down with a negative one.
		assertTrue(start(press(R.id.btnLeft))[0] > 0);
		assertTrue(start(press(R.id.btnRight))[0] < 0);
		assertTrue(start(press(R.id.btnUp))[1] > 0);
		assertTrue(start(press(R.id.btnDown))[1] < 0);
		assertTrue(press(R.id.btnZoom) instanceof ScaleAnimation);
		view(R.id.btnStop).performClick();
		// Stop removes the animation and sets _Lrflag to the empty string.
		assertNull(board().getAnimation());
		assertEquals("", LightBoardMain._Lrflag);
	}

	@Test
	public void speedBarChangesTheRunningDurationAndSavesIt() throws Exception {
		open();
		SeekBar bar = view(R.id.seekBarAniSpeed);
		view(R.id.btnRight).performClick();
		// With the right motion running, progress 6000 gives a duration of 9000 - 6000 = 3000 at
		// once, before any release.
		bar.setProgress(6000);
		assertEquals(3000, board().getAnimation().getDuration());
		listener(R.id.seekBarAniSpeed).onStopTrackingTouch(bar);
		assertEquals("3000", saved("seekBarAniSpeed"));

		view(R.id.btnZoom).performClick();
		// At the far end, 9000 - 9000 = 0 would mean no duration, and 10 is expected instead; the
		// saved value matches the duration.
		bar.setProgress(9000);
		assertEquals(10, board().getAnimation().getDuration());
		listener(R.id.seekBarAniSpeed).onStopTrackingTouch(bar);
		assertEquals("10", saved("seekBarAniSpeed"));
	}

	/** Lets the blink timer tick and collects the text colours that it shows. */
	static Set<Integer> blinkColours(TextView text) throws InterruptedException {
		Set<Integer> seen = new HashSet<>();
		// Polls at most 40 times at 50 ms each, about two seconds, and ends early once two colours
		// are seen.
		for (int i = 0; i < 40 && seen.size() < 2; i++) {
			// Real time must pass for the blink timer to fire; idle then runs what it posted to
			// the main looper.
			Thread.sleep(50);
			idle();
			seen.add(text.getCurrentTextColor());
		}
		return seen;
	}

	@Test
	public void blinkTogglesTheColourAndBlinkStopRestoresIt() throws Exception {
		save("textColor", RED);
		open();
		view(R.id.btnBlink).performClick();
		// The blink button sets the shared _BlinkValue flag to "Y".
		assertEquals("Y", LightBoardMain._BlinkValue);
		Set<Integer> seen = blinkColours(board());
		assertTrue(seen.contains(RED));
		// Blinking alternates between the saved text colour and panel_color_trans.
		assertTrue(seen.contains(activity.getColor(R.color.panel_color_trans)));
		// Runs any tick still queued, so it does not run after the stop click and repaint the
		// text.
		idle();
		view(R.id.btnBlinkStop).performClick();
		// Stopping puts the saved colour back, and the flag returns to "N".
		assertEquals(RED, board().getCurrentTextColor());
		assertEquals("N", LightBoardMain._BlinkValue);
	}

	@Test
	public void blinkBarSavesItsPeriodAndRestartsBlinking() throws Exception {
		open();
		SeekBar bar = view(R.id.seekBarBlinkSpeed);
		// Progress 1000 would give 1000 - 1000 = 0 and is saved as 10 instead; progress 700 then
		// saves 1000 - 700 = 300.
		bar.setProgress(1000);
		listener(R.id.seekBarBlinkSpeed).onStopTrackingTouch(bar);
		assertEquals("10", saved("seekBarBlinkSpeed"));
		bar.setProgress(700);
		listener(R.id.seekBarBlinkSpeed).onStopTrackingTouch(bar);
		assertEquals("300", saved("seekBarBlinkSpeed"));
		// Releasing the bar also starts blinking, so two colours appear without pressing the blink
		// button.
		assertEquals("Y", LightBoardMain._BlinkValue);
		assertEquals(2, blinkColours(board()).size());
	}

	@Test
	public void startOpensTheFullScreenBoard() {
		open();
		view(R.id.btnStart).performClick();
		// Start does not open the board itself: Robolectric records the intent, and its component
		// names RealBoarder.
		assertEquals(RealBoarder.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
