/*
 * Shows a full-screen light board. onCreate sets window flags and reads the screen size, then
 * layoutSetting finds the views and settingLayoutAfterVal styles the text from saved preferences
 * (text, size, color, font, background). It then starts the moving animation chosen by
 * LightBoardMain._Lrflag. Each animation builder replaces the shared tranAnicomboTobtn or aniZoom
 * field and takes its duration from the seekBarAniSpeed preference. When
 * LightBoardMain._BlinkValue is Y, a Timer drives UpdateTimerTask, which posts color toggles to
 * the main-thread handler; onStop cancels the timer and onRestart starts it again.
 */
package com.renratro.lightboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class RealBoarder extends Activity{
	
	private WindowManager mWindowManager;
	/**
	 * Screen height and width in pixels, filled in onCreate; they stay 0 if that step fails, and
	 * every size and animation distance below is derived from them.
	 */
	private int iConHeight = 0;
	private int iConWidth = 0;
	private RelativeLayout topBoardLayout;
	private TextView tvBoard, tvBoardText;
	/**
	 * Last translation animation built; each animationTo call replaces it with a new object rather
	 * than reusing it.
	 */
	private TranslateAnimation tranAnicomboTobtn;
	private Animation aniZoom;
	
	/**
	 * Timer and task for blinking; both are null whenever blinking is stopped, which timerStop
	 * checks before cancelling.
	 */
	private Timer timer;
	private UpdateTimerTask blinkTask;
	private String boarderText;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the Timer thread run
	 * where views may be touched.
	 */
	private Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// These flags let the board appear over the lock screen, switch the display on and
			// keep it lit while shown.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			setContentView(R.layout.realboarder);
			// 기기마다 해상도를 얻는 처리
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
			iConHeight = displayMetrics.heightPixels;
			iConWidth = displayMetrics.widthPixels;
			
			handler = new Handler();
			
			// Must run after the screen size is stored, because layout sizing and text scaling
			// read iConWidth and iConHeight.
			layoutSetting();
		} catch (Exception e) {
			// Any exception from the setup is only printed; the steps after the failing one are
			// skipped, so the board can come up partly styled.
			e.printStackTrace();
		}
	}
	
	private void layoutSetting() throws Exception{
		topBoardLayout = (RelativeLayout) findViewById(R.id.topBoardLayout);
		// Stretches the board root to the full pixel size of the display.
		topBoardLayout.setLayoutParams(new FrameLayout.LayoutParams(iConWidth,iConHeight));
		tvBoard = (TextView) findViewById(R.id.tvBoard);
		tvBoardText = (TextView) findViewById(R.id.tvBoardText);
		settingLayoutAfterVal();
	}
	
	private void settingLayoutAfterVal() throws Exception{
		// Each preference comes from Tools.getPreferences, which returns an empty string when
		// nothing is saved, so the empty checks below pick the defaults.
		boarderText = Tools.getPreferences(getApplicationContext(), "textOfBoard");
		tvBoardText.setText(boarderText);
		String seekBarTextSizeVal = Tools.getPreferences(getApplicationContext(), "seekBarTextSize");
		BigDecimal iConHeightPow = new BigDecimal(iConHeight*iConHeight);
		BigDecimal iConWidthDeci = new BigDecimal(iConWidth);
		BigDecimal iConHeightDeci = new BigDecimal(iConHeight);
		// text is height squared over width, rounded up to 1 decimal and then truncated to an int, so
		// height / text is about width / height. Example: 1920x1080 gives 3686400 / 1080 = 3413,
		// and 1920 / 3413 rounds down to 0.5.
		BigDecimal text = new BigDecimal(iConHeightPow.divide(iConWidthDeci,1,BigDecimal.ROUND_UP).intValue());
		// The size is height / text cut to one decimal, times the saved seek bar value or 50 when
		// none is saved; with the 0.5 from the example above it is 25 by default and 40 for a
		// saved 80. setTextSize(float) reads the number as scaled pixels, and intValue drops any
		// fraction.
		if(seekBarTextSizeVal != null && !"".equals(seekBarTextSizeVal)){
			
			tvBoardText.setTextSize(iConHeightDeci
					.divide(text, 1, BigDecimal.ROUND_DOWN)
					.multiply(new BigDecimal(seekBarTextSizeVal)).intValue());		
		} else {
			tvBoardText.setTextSize(iConHeightDeci
					.divide(text, 1, BigDecimal.ROUND_DOWN)
					.multiply(new BigDecimal(50)).intValue());
			
		}
		
		// Colors are stored as the decimal string of a signed ARGB int, so opaque black is saved
		// as -16777216; a non-numeric value throws NumberFormatException and ends setup.
		String textColor = Tools.getPreferences(getApplicationContext(), "textColor");
		if(textColor != null && !"".equals(textColor)){
			tvBoardText.setTextColor(Integer.parseInt(textColor));
		} else {
			tvBoardText.setTextColor(getResources().getColor(R.color.black));
		}
		String textFont = Tools.getPreferences(getApplicationContext(), "textFont");
		// Font codes 1 to 5 load bundled asset fonts; 0, empty or any other value falls back to
		// the default typeface.
		if("0".equals(textFont)){
			tvBoardText.setTypeface(Typeface.DEFAULT);
		}else if("1".equals(textFont)){
			tvBoardText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/one.ttf"));
		}else if("2".equals(textFont)){
			tvBoardText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/two.ttf"));
		}else if("3".equals(textFont)){
			tvBoardText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/three.ttf"));
		}else if("4".equals(textFont)){
			tvBoardText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/four.ttf"));
		}else if("5".equals(textFont)){
			tvBoardText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/five.ttf"));
		}else {
			tvBoardText.setTypeface(Typeface.DEFAULT);
		}
		
		// Without a saved background color the board is white.
		String btnBackgroundColorVal = Tools.getPreferences(getApplicationContext(), "backgroundColor");
		if(btnBackgroundColorVal != null && !"".equals(btnBackgroundColorVal)){
			topBoardLayout.setBackgroundColor(Integer
					.parseInt(btnBackgroundColorVal));
			
		}else{
			topBoardLayout.setBackgroundColor(Color.WHITE);
		
		}
		
		// The direction comes from a static field on LightBoardMain; a value that matches none of
		// these leaves the text without animation.
		if("right".equals(LightBoardMain._Lrflag)){
			tvBoardText.startAnimation(animationToRight());
		} else if("left".equals(LightBoardMain._Lrflag)){
			tvBoardText.startAnimation(animationToleft());
		} else if("up".equals(LightBoardMain._Lrflag)){
			tvBoardText.startAnimation(animationToUp());
		} else if("down".equals(LightBoardMain._Lrflag)){
			tvBoardText.startAnimation(animationToDown());
		} else if("zoom".equals(LightBoardMain._Lrflag)){
			tvBoardText.startAnimation(animationToZoom());
		}
		
		// Blinking starts only when LightBoardMain._BlinkValue is exactly Y.
		if("Y".equals(LightBoardMain._BlinkValue)){
			timerStart();
		}
		
		
		// Raises tvBoard above its siblings in its parent's drawing order, so it is drawn over
		// them.
		tvBoard.bringToFront();
	}
	
	/**
	 * Slides the text right to left: X runs from iConWidth plus half the text width down to its
	 * negative, in pixels from the view's laid-out spot, with Y fixed. On a 1080-pixel-wide screen
	 * with 400-pixel text that is 1280 to -1280. The duration is seekBarAniSpeed in milliseconds,
	 * 3000 when unset, and it repeats without end.
	 */
	private TranslateAnimation animationToleft() throws Exception{
		if (tranAnicomboTobtn != null) {
			tranAnicomboTobtn = null;
		}
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.ABSOLUTE,
				(iConWidth + (tvBoardText.getWidth() / 2)),
				Animation.ABSOLUTE,
				(0f - (iConWidth + (tvBoardText.getWidth() / 2))),
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		String seekBarAniSpeed = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if(seekBarAniSpeed != null && !"".equals(seekBarAniSpeed)){
			
			tranAnicomboTobtn.setDuration(Integer.parseInt(seekBarAniSpeed));
		} else {

			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}
	
	/**
	 * Mirror of animationToleft: X runs from the negative offset to the positive one, so the text
	 * slides left to right with the same duration rule.
	 */
	private TranslateAnimation animationToRight() throws Exception{
		
		if (tranAnicomboTobtn != null) {
			tranAnicomboTobtn = null;
		}
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.ABSOLUTE,
				(0f - (iConWidth + (tvBoardText.getWidth() / 2))),
				Animation.ABSOLUTE,
				(iConWidth + (tvBoardText.getWidth() / 2)),
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		String seekBarAniSpeed = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if(seekBarAniSpeed != null && !"".equals(seekBarAniSpeed)){
			
			tranAnicomboTobtn.setDuration(Integer.parseInt(seekBarAniSpeed));
		} else {

			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
		
	}
	
	/**
	 * Moves the text upward from iConHeight pixels below its spot to its own height beyond that
	 * above it; on a 1920-pixel-high screen with 100-pixel text, Y goes from 1920 to -2020.
	 */
	private TranslateAnimation animationToUp() throws Exception{
		
		if (tranAnicomboTobtn != null) {
			tranAnicomboTobtn = null;
		}
		
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, iConHeight, Animation.ABSOLUTE, (0f - (iConHeight + (tvBoardText.getHeight()))));
		String seekBarAniSpeed = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		System.out.println("seekBarAniSpeed : " + seekBarAniSpeed);
		if(seekBarAniSpeed != null && !"".equals(seekBarAniSpeed)){
			
			tranAnicomboTobtn.setDuration(Integer.parseInt(seekBarAniSpeed));
		} else {

			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
		
	}
	
	/**
	 * Reverse of animationToUp: Y runs from minus (iConHeight plus text height) to iConHeight, so
	 * the text moves downward.
	 */
	private TranslateAnimation animationToDown() throws Exception{
		
		if (tranAnicomboTobtn != null) {
			tranAnicomboTobtn = null;
		}
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, (0f - (iConHeight + (tvBoardText.getHeight()))), Animation.ABSOLUTE, iConHeight);
		String seekBarAniSpeed = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		System.out.println("seekBarAniSpeed : " + seekBarAniSpeed);
		if(seekBarAniSpeed != null && !"".equals(seekBarAniSpeed)){
			
			tranAnicomboTobtn.setDuration(Integer.parseInt(seekBarAniSpeed));
		} else {

			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}
	
	/**
	 * Loads the zoom_from_center XML animation and overrides its duration and repeat count with
	 * the same rules as the slides; it also drops the stored translation.
	 */
	private Animation animationToZoom() throws Exception{
		
		if (tranAnicomboTobtn != null) {
			tranAnicomboTobtn = null;
		}
		if(aniZoom != null){
			aniZoom = null;
		}
		aniZoom = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_from_center); 
		
		String seekBarAniSpeed = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if(seekBarAniSpeed != null && !"".equals(seekBarAniSpeed)){
			aniZoom.setDuration(Integer.parseInt(seekBarAniSpeed));
		} else {
			aniZoom.setDuration(3000);
		}
		aniZoom.setRepeatCount(Animation.INFINITE);
		return aniZoom;
	}
	
	/**
	 * Stops any running blink first, so repeated calls never leave two timers toggling the same
	 * view.
	 */
	private void timerStart() {
		try {

			this.timerStop();
			
			
			String speedTime = Tools.getPreferences(getApplicationContext(), "seekBarBlinkSpeed");
			// The blink period defaults to 200 ms, so the text changes color five times a second.
			if(speedTime == null || "".equals(speedTime)){
				speedTime = "200";
			}
			blinkTask = new UpdateTimerTask();
			timer = new Timer();


			// The first tick comes after 1 ms, then one every speedTime milliseconds on the
			// Timer's own background thread; a non-numeric value is caught below.
			timer.schedule(blinkTask, 1, Integer.parseInt(speedTime));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels and clears both timer and task; a cancelled Timer cannot be scheduled again, which
	 * is why timerStart builds new ones.
	 */
	private void timerStop() {
		try {

			if (timer != null) {

				timer.cancel();
				timer = null;
			}
			if (blinkTask != null) {
				blinkTask.cancel();
				blinkTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Blinking cancelled in onStop starts again when the board comes back on the screen.
		if("Y".equals(LightBoardMain._BlinkValue)){
			timerStart();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// Stops blink ticks while the board is hidden, so the task does not keep posting to the
		// handler.
		timerStop();
		super.onStop();
	}
	
	/**
	 * One blink tick per run: the color change is posted to the main-thread handler because views
	 * may only be changed on the UI thread.
	 */
	class UpdateTimerTask extends TimerTask {
		
		/**
		 * Text color captured when the task is created, so a color saved later only applies after
		 * the next timerStart.
		 */
		private int innerTextColor = 0;
		/**
		 * False at start, so the first tick shows the saved color and the next one the
		 * panel_color_trans color, alternating from then on.
		 */
		private boolean blinkFlag = false;
		
		public UpdateTimerTask() {
			try {
				String imsiTextColor = Tools.getPreferences(getApplicationContext(), "textColor");
				if(imsiTextColor != null && !"".equals(imsiTextColor)){
					innerTextColor = Integer.parseInt(imsiTextColor);
				} else {
					innerTextColor = getResources().getColor(R.color.black);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void run() {
			try {
				
				handler.post(new Runnable() {
				
					@Override
					public void run() {

						if(blinkFlag){
							tvBoardText.setTextColor(getResources().getColor(R.color.panel_color_trans));
							blinkFlag = false;
						} else {
							tvBoardText.setTextColor(innerTextColor);
							blinkFlag = true;
						}
					}
				});
				
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
