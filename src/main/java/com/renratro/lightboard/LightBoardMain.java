/*
 * Runs the settings screen of a scrolling text board: a preview board at the top shows the entered
 * text, and the controls below set its size, colour, font, background, motion and blinking. Each
 * control saves its value through Tools preferences and applies it to the preview at once.
 * layoutSetting wires the controls first, then settingLayoutAfterVal loads the saved values into
 * them. The motion buttons build one translate or zoom animation at a time and record the current
 * motion in the static _Lrflag, so text edits and speed changes can rebuild or retime it. Blinking
 * runs on a java.util.Timer whose task posts colour swaps to a main-thread Handler.
 */
package com.renratro.lightboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the motion, blink and start buttons and as the editor-action
 * listener of the text field; the colour buttons, spinner and seek bars get their own anonymous
 * listeners in layoutSetting.
 */
public class LightBoardMain extends Activity implements OnClickListener, OnEditorActionListener {
	/**
	 * Screen size in pixels, filled in onCreate before layoutSetting runs; the board height and
	 * the left and right travel distances are computed from these, so they must be set first.
	 * Being static, they are shared with any other class that reads them.
	 */
	public static int iConHeight = 0, iConWidth = 0;
	/**
	 * _BlinkValue is Y while the blink timer runs and N after timerStop. _Lrflag holds the current
	 * motion as left, right, up, down or zoom, or an empty string after Stop; the text watcher and
	 * the speed bar read it to rebuild or retime the running animation.
	 */
	public static String _BlinkValue = "N", _Lrflag = "N";
	private LinearLayout includelayout;
	private LayoutInflater layoutInflater;
	private RelativeLayout relativeTopTab, topBoardLayout;
	private WindowManager mWindowManager;
	
	private TextView tvBoard, tvBoardText, btnTextColor, btnBackgroundColor;
	private EditText editTextNameOne;
	private SeekBar seekBarTextSize;
	private Spinner spTextFont;
	private ArrayAdapter<CharSequence> arrayAdapterspinnerTextFont;
	/**
	 * True until the spinner's first item-selected callback has passed, so the selection made
	 * while restoring settings does not save the font again or reload its typeface.
	 */
	private boolean isDefaultarrayAdapterspinnerTextFont = true;
	private SeekBar seekBarAniSpeed, seekBarBlinkSpeed;
	
	private Button btnLeft,btnRight,btnUp,btnDown,btnZoom, btnStop, btnBlink, btnBlinkStop,
					btnStart,btnColse,btnDeleteIcon;
	/**
	 * At most one of these two holds the current animation: each animation builder nulls both
	 * before creating its own, and the speed bar and the Stop button test which one is set.
	 */
	private TranslateAnimation tranAnicomboTobtn;
	private Animation aniZoom;
	/**
	 * The Timer runs blinkTask on its own thread, and the task posts each colour change to
	 * handler, which is created in onCreate on the main thread so the posted work can touch views.
	 */
	private UpdateTimerTask blinkTask;
	private Handler handler = null;
	private Timer timer; 
	
	
	private LinearLayout layoutAds;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.covermain);
			// Pans the window instead of resizing it when the keyboard opens, so the board, whose
			// height is set explicitly below, keeps its size.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			mWindowManager.getDefaultDisplay().getMetrics(dm);
			// Stored before layoutSetting, which sizes the board from these values.
			LightBoardMain.iConHeight = dm.heightPixels;
			LightBoardMain.iConWidth = dm.widthPixels;
			handler = new Handler();
			
			// Font names for the spinner come from the textfont array; their positions 0 to 5 are
			// what the font handlers map to typefaces.
			arrayAdapterspinnerTextFont = ArrayAdapter.createFromResource(this, R.array.textfont, R.layout.spinner_item);
			arrayAdapterspinnerTextFont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			layoutSetting();
			// 초기 EditText 커서는 텍스트의 마지막
			if(editTextNameOne != null) { editTextNameOne.setSelection(editTextNameOne.length()); }
			displayAdView();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@SuppressLint("InflateParams")
	private void layoutSetting() throws Exception{
		// Re-armed on each call so the spinner's next selection callback is ignored again.
		isDefaultarrayAdapterspinnerTextFont = true;
		String 
			savedValue = "",
			seekBarTextSizeVal = "";
		relativeTopTab = (RelativeLayout) this.findViewById(R.id.relativeTopTab);
		includelayout = (LinearLayout) this.findViewById(R.id.includelayout);
		
		// Empties the holder before inflating the settings panel, so calling this again does not
		// stack a second panel.
		includelayout.removeAllViewsInLayout();
		includelayout.addView(layoutInflater.inflate(R.layout.includesetting,null), 0);
		
		// The board height is the width squared over the screen height, that is the width scaled
		// by the screen's aspect ratio; for 1080 by 1920, 1166400 / 1920 gives 607.5, kept to one
		// decimal rounded down, and intValue then yields 607 px.
		BigDecimal 
			widthSquared = new BigDecimal (LightBoardMain.iConWidth*LightBoardMain.iConWidth),
			screenHeight = new BigDecimal (LightBoardMain.iConHeight),
			boardHeight = widthSquared.divide(screenHeight,1,BigDecimal.ROUND_DOWN);
		
		RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(LightBoardMain.iConWidth, boardHeight.intValue());
		boardParams.setMargins(1, 0, 1, 1);
		topBoardLayout = (RelativeLayout) this.findViewById(R.id.topBoardLayout);
		topBoardLayout.setLayoutParams(boardParams);
		
		tvBoard = (TextView) this.findViewById(R.id.tvBoard);
		tvBoardText = (TextView) this.findViewById(R.id.tvBoardText);
		editTextNameOne = (EditText) this.findViewById(R.id.editTextNameOne);
		editTextNameOne.setOnEditorActionListener(this);
		editTextNameOne.addTextChangedListener(textWatcherInput);
		
		// 텍스트사이즈
		savedValue = Tools.getPreferences(getApplicationContext(), "seekBarTextSize");
		// With no saved size this uses 255, and the same string seeds the two speed bars below;
		// settingLayoutAfterVal later sets all three bars from their own keys.
		if ( savedValue == null || "".equals(savedValue)) { savedValue = "255"; }
		seekBarTextSizeVal = savedValue;
		seekBarTextSize = (SeekBar) this.findViewById(R.id.seekBarTextSize);
		// Progress is used directly as the text size in sp, from 0 to 255.
		seekBarTextSize.setMax(255);
		seekBarTextSize.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				try { 
					// Saves only when the drag ends, while onProgressChanged resizes the preview
					// on every step, including steps set from code.
					Tools.savePreferences(getApplicationContext(), "seekBarTextSize", seekbar.getProgress()+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) { }
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int prog, boolean fromUser) {
				try { 
					tvBoardText.setTextSize(prog);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// 텍스트컬러
		btnTextColor = (TextView) this.findViewById(R.id.btnTextColor);
		btnTextColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String savedValue = "";
				try {
					savedValue = Tools.getPreferences(getApplicationContext(), "textColor");
					if ( savedValue == null || "".equals(savedValue)) { 
						// With no saved colour the picker opens on black.
						colorpicker("textColor", getResources().getColor(R.color.black));
					} else {
						colorpicker("textColor", Integer.parseInt(savedValue));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Text Font
		spTextFont = (Spinner) this.findViewById(R.id.spTextFont);
		spTextFont.setAdapter(arrayAdapterspinnerTextFont);
		spTextFont.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// The first callback after layoutSetting is skipped; every later one saves the
				// chosen position and applies its font to the preview.
				if ( isDefaultarrayAdapterspinnerTextFont) {
				} else {
					try { 
						Tools.savePreferences(getApplicationContext(), "textFont", position+"");
						// Positions 1 to 5 load a font file from assets; 0 and any other position
						// use the default typeface.
						if ( position == 0 ) {
							tvBoardText.setTypeface(Typeface.DEFAULT);
						} else if ( position == 1 ) {
							tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/one.ttf"));
						} else if ( position == 2 ) {
							tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/two.ttf"));
						} else if ( position == 3 ) {
							tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/three.ttf"));
						} else if ( position == 4 ) {
							tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/four.ttf"));
						} else if ( position == 5 ) {
							tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/five.ttf"));
						} else {
							tvBoardText.setTypeface(Typeface.DEFAULT);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Cleared after every callback, so only the first one is skipped.
				isDefaultarrayAdapterspinnerTextFont = false;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		
		// 텍스트스피드
		seekBarAniSpeed = (SeekBar) this.findViewById(R.id.seekBarAniSpeed);
		// Bar progress p maps to an animation duration of 9000 - p ms, so moving the thumb right
		// speeds the text up; at the end 9000 would give 0 ms, so 10 ms is used instead. A
		// progress of 6000 gives 3000 ms.
		seekBarAniSpeed.setMax(9000);
		seekBarAniSpeed.setProgress(Integer.parseInt(seekBarTextSizeVal));
		seekBarAniSpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				try { 
					if ( seekbar.getProgress() == 9000 ) {
						Tools.savePreferences(getApplicationContext(), "seekBarAniSpeed", "10");
					} else {
						// The duration is saved, not the progress; settingLayoutAfterVal turns it
						// back into a position as 9000 minus the value, so a saved 10 restores the
						// bar to 8990.
						Tools.savePreferences(getApplicationContext(), "seekBarAniSpeed", (9000-seekbar.getProgress())+"");					
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) { }
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int prog, boolean fromUser) {
				try { 
					// A translate animation is retimed in place. When none is set, zoom mode
					// re-attaches aniZoom before retiming it, and in other modes nothing changes.
					if ( tranAnicomboTobtn != null ) {
						if ( prog == 9000 ) {
							tranAnicomboTobtn.setDuration(10);
						} else {
							tranAnicomboTobtn.setDuration(9000-prog);
						}
					} else {
						if ( "zoom".equals(LightBoardMain._Lrflag) ) {
							tvBoardText.clearAnimation();
							tvBoardText.setAnimation(aniZoom);
							if ( prog == 9000 ) {
								aniZoom.setDuration(10);
							} else {
								aniZoom.setDuration(9000-prog);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// 블링크스피드
		seekBarBlinkSpeed = (SeekBar) this.findViewById(R.id.seekBarBlinkSpeed);
		// Same scheme as the speed bar on a 0 to 1000 range: progress p gives a blink period of
		// 1000 - p ms, with 10 ms at the end; a progress of 800 gives 200 ms.
		seekBarBlinkSpeed.setMax(1000);
		seekBarBlinkSpeed.setProgress(Integer.parseInt(seekBarTextSizeVal));
		seekBarBlinkSpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {
				try { 
					if ( seekbar.getProgress() == 1000 ) {
						Tools.savePreferences(getApplicationContext(), "seekBarBlinkSpeed", "10");
					} else {
						Tools.savePreferences(getApplicationContext(), "seekBarBlinkSpeed", (1000-seekbar.getProgress())+"");					
					}
					// Restarts the timer with the new period; this also starts blinking when it
					// was off, since timerStart does not check _BlinkValue.
					timerStart();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekbar) { }
			
			@Override
			public void onProgressChanged(SeekBar seekbar, int prog, boolean fromUser) {
			}
		});
		
		// 백그라운드컬러
		btnBackgroundColor = (TextView) this.findViewById(R.id.btnBackgroundColor);
		btnBackgroundColor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String savedValue = "";
				try {
					savedValue = Tools.getPreferences(getApplicationContext(), "backgroundColor");
					if ( savedValue == null || "".equals(savedValue)) { 
						// With no saved colour the picker opens on light grey.
						colorpicker("backgroundColor", getResources().getColor(R.color.light_grey));
					} else {
						colorpicker("backgroundColor", Integer.parseInt(savedValue));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// All of these buttons go to onClick, which switches on the view id.
		btnStart = (Button) this.findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);
		btnLeft = (Button) this.findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) this.findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnUp = (Button) this.findViewById(R.id.btnUp);
		btnUp.setOnClickListener(this);
		btnDown = (Button) this.findViewById(R.id.btnDown);
		btnDown.setOnClickListener(this);
		btnZoom = (Button) this.findViewById(R.id.btnZoom);
		btnZoom.setOnClickListener(this);
		btnStop = (Button) this.findViewById(R.id.btnStop);
		btnStop.setOnClickListener(this);
		btnBlink = (Button) this.findViewById(R.id.btnBlink);
		btnBlink.setOnClickListener(this);
		btnBlinkStop = (Button) this.findViewById(R.id.btnBlinkStop);
		btnBlinkStop.setOnClickListener(this);
		
		
		savedValue = Tools.getPreferences(getApplicationContext(), "textOfBoard"); 
		// A missing or empty text is replaced by a default and saved, so the board does not start
		// blank.
		if ( savedValue == null || "".equals(savedValue) ) {
			Tools.savePreferences(getApplicationContext(), "textOfBoard", "Thank you!"); 
			savedValue = "Thank you!";
		}
		System.out.println("savedTextOfBoard : " + savedValue);
		// The watcher was added above, so this setText fires textWatcherInput, which saves the
		// text again and, if _Lrflag still names a motion, restarts that animation.
		editTextNameOne.setText(savedValue);
		tvBoardText.setText(savedValue);
		tvBoard.bringToFront();	//가장 위로 올려준다.
		// Runs last because it needs every view and listener above; its setProgress calls also
		// fire the seek bars' progress listeners.
		settingLayoutAfterVal();// 저장된 값 가지고 지정 된 수 넣어준다.
	}
	
	/**
	 * DB또는 쉐어드프리퍼런스에 저장되어진 값을 활용하여 초기화를 해줌. setting레이아웃에서의 변화 내용을 저장하니
	 * setting레이아웃 다 만들고 저장된 값을 이용하여 활용하는 것이 좋다.
	 * @throws Exception
	 */
	private void settingLayoutAfterVal() throws Exception {
		String 
			savedValue = "";
		
		// 텍스트 사이즈
		savedValue = Tools.getPreferences(getApplicationContext(), "seekBarTextSize");
		if ( savedValue != null && !"".equals(savedValue) ) {
			seekBarTextSize.setProgress(Integer.parseInt(savedValue));
			tvBoardText.setTextSize(Integer.parseInt(savedValue));
		} else {
			// Without a saved size the preview uses 50, not the 255 that layoutSetting assumes for
			// its own default.
			seekBarTextSize.setProgress(50);
			tvBoardText.setTextSize(50);
		}
		
		// 텍스트 컬러값
		savedValue = Tools.getPreferences(getApplicationContext(), "textColor");
		if ( savedValue != null && !"".equals(savedValue) ) {
			tvBoardText.setTextColor(Integer.parseInt(savedValue));
			btnTextColor.setBackgroundColor(Integer.parseInt(savedValue));
		} else {
			// The unsaved default here is dim_black, while the colour picker and the blink task
			// fall back to black.
			tvBoardText.setTextColor(getResources().getColor(R.color.dim_black));
			btnTextColor.setBackgroundColor(getResources().getColor(R.color.dim_black));
		}

		
		// 텍스트 Font
		savedValue = Tools.getPreferences(getApplicationContext(), "textFont");
		// Only the strings 0 to 5 match; a missing or other value falls to the default typeface
		// and the first spinner row.
		if ( "0".equals(savedValue) ) {
			tvBoardText.setTypeface(Typeface.DEFAULT);
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else if ( "1".equals(savedValue) ) {
			tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/one.ttf"));
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else if ( "2".equals(savedValue) ) {
			tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/two.ttf"));
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else if ( "3".equals(savedValue) ) {
			tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/three.ttf"));
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else if ( "4".equals(savedValue) ) {
			tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/four.ttf"));
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else if ( "5".equals(savedValue) ) {
			tvBoardText.setTypeface( Typeface.createFromAsset(getAssets(), "fonts/five.ttf"));
			spTextFont.setSelection(Integer.parseInt(savedValue));
		} else {
			tvBoardText.setTypeface(Typeface.DEFAULT);
			spTextFont.setSelection(0);
		}
		
		// 백그라운드 컬러값
		savedValue = Tools.getPreferences(getApplicationContext(), "backgroundColor");
		if ( savedValue != null && !"".equals(savedValue) ) {
			topBoardLayout.setBackgroundColor(Integer.parseInt(savedValue));
			btnBackgroundColor.setBackgroundColor(Integer.parseInt(savedValue));
		} else {
			topBoardLayout.setBackgroundColor(getResources().getColor(R.color.light_grey));
			btnBackgroundColor.setBackgroundColor(getResources().getColor(R.color.light_grey));
		} 
		
		// 텍스트스피드
		savedValue = Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if ( savedValue != null && !"".equals(savedValue) ) {
			// Saved durations are turned back into bar positions, so 3000 ms gives 6000.
			seekBarAniSpeed.setProgress(9000 - Integer.parseInt(savedValue));
		} else {
			// With no saved speed the bar sits at 6000, the position of the animations' 3000 ms
			// default.
			seekBarAniSpeed.setProgress(6000);
		}
		
		// 블링크스피드
		savedValue = Tools.getPreferences(getApplicationContext(), "seekBarBlinkSpeed");
		if ( savedValue != null && !"".equals(savedValue) ) {
			// Same inversion on the 1000 range; the default 800 matches the 200 ms that timerStart
			// uses when nothing is saved.
			seekBarBlinkSpeed.setProgress(1000 - Integer.parseInt(savedValue));
		} else {
			seekBarBlinkSpeed.setProgress(800);
		} 
	}
	
	/**
	 * 컬러선택
	 */
	public void colorpicker(String positon, int firstColor) {
		// positon : textColor, backgroundColor

			if ( "textColor".equals(positon) ) {
				// Only textColor and backgroundColor open a picker, and any other position does
				// nothing; the dialog starts on firstColor.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, firstColor, new OnAmbilWarnaListener() {
				        @Override
				        public void onOk(AmbilWarnaDialog dialog, int color) {
				        	try { 
				        		Tools.savePreferences(getApplicationContext(), "textColor", color+"");
				        		tvBoardText.setTextColor(color);
				        		btnTextColor.setBackgroundColor(color);
				        		// A running blink task keeps the text colour it read when built,
				        		// so the timer is restarted to pick up the new colour.
				        		if ( blinkTask != null ) { timerStart(); }
				        	} catch (Exception e) {
				        		e.printStackTrace();
				        	}
				        }
		
				        @Override
				        public void onCancel(AmbilWarnaDialog dialog) {
				        }
				});
				dialog.show();
			} else 
			if ( "backgroundColor".equals(positon) ) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, firstColor, new OnAmbilWarnaListener() {
			        @Override
			        public void onOk(AmbilWarnaDialog dialog, int color) {
			        	try { 
			        		Tools.savePreferences(getApplicationContext(), "backgroundColor", color+"");
			        		topBoardLayout.setBackgroundColor(color);
			        		btnBackgroundColor.setBackgroundColor(color);
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        }
	
			        @Override
			        public void onCancel(AmbilWarnaDialog dialog) {
			        	try { 
			        		// Cancelling the background picker clears the saved colour and reloads
			        		// all settings, so the board returns to light grey even if a colour
			        		// had been chosen before; cancelling the text picker changes nothing.
			        		Tools.savePreferences(getApplicationContext(), "backgroundColor", "");
			        		settingLayoutAfterVal();
			        	} catch (Exception e) {
			        		e.printStackTrace();
			        	}
			        }
				});
				dialog.show();
			}
	}
	
	/**
	 * Builds a repeating move from right to left. The start offset is half the screen plus half
	 * the text width, which puts a horizontally centred text just past the right edge, and the end
	 * offset is its negative; on a 1080 px screen with 400 px text it runs from 740 to -740. The
	 * text must already be laid out, or its width reads 0.
	 */
	private TranslateAnimation animationToleft() throws Exception {
		/**
		 * public TranslateAnimation (int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, 
		 * 							int toYType, float toYValue) 
		 * fromXType, fromYType, toXType, toYType : integer, values can be ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT. //0, 1, 2
		 * fromXValue, ToXValue : The beginning and end values for the horizontal movement.
		 * fromYValue, ToYValue : The beginning and end values for the vertical movement.
		 */
		if ( aniZoom  != null ){
			// Both fields are dropped so that only the newly built animation is referenced, which
			// keeps the one-of-two rule the speed bar and Stop rely on.
			aniZoom = null;
		}
		if ( tranAnicomboTobtn  != null ){
			tranAnicomboTobtn = null;
		}
		
		tranAnicomboTobtn = new TranslateAnimation(
			Animation.ABSOLUTE, (LightBoardMain.iConWidth/2) + (tvBoardText.getWidth()/2),
			Animation.ABSOLUTE, 0.0f - ((LightBoardMain.iConWidth/2) + (tvBoardText.getWidth()/2)),
			Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f
		);

		String duration =  Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if ( duration != null && !"".equals(duration) ) {
			// The saved value is already a duration in ms from the speed bar; without one each
			// pass takes 3000 ms.
			tranAnicomboTobtn.setDuration(Integer.parseInt(duration));
		} else {
			tranAnicomboTobtn.setDuration(3000);
		}
		// Repeats until Stop clears the view's animation or another startAnimation replaces it.
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}

	/**
	 * Mirror of animationToleft: the text starts at minus half the screen plus half the text width
	 * and moves to the positive offset, entering on the left and leaving on the right, with the
	 * same duration rule and infinite repeat.
	 */
	private TranslateAnimation animationToRight() throws Exception {
		/**
		 * public TranslateAnimation (int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, 
		 * 							int toYType, float toYValue) 
		 * fromXType, fromYType, toXType, toYType : integer, values can be ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT. //0, 1, 2
		 * fromXValue, ToXValue : The beginning and end values for the horizontal movement.
		 * fromYValue, ToYValue : The beginning and end values for the vertical movement.
		 */
		if ( aniZoom  != null ){
			aniZoom = null;
		}
		if ( tranAnicomboTobtn  != null ){
			tranAnicomboTobtn = null;
		}
		
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f - ((LightBoardMain.iConWidth/2) + (tvBoardText.getWidth()/2)),
				Animation.ABSOLUTE, (LightBoardMain.iConWidth/2) + (tvBoardText.getWidth()/2),
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f
		);
		
		String duration =  Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if ( duration != null && !"".equals(duration) ) {
			tranAnicomboTobtn.setDuration(Integer.parseInt(duration));
		} else {
			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}
	
	/**
	 * Builds a repeating vertical move with no sideways offset. It starts tvBoard.getBottom()
	 * pixels below the text's place and ends the board's top plus the text height above it, so the
	 * text rises out of view; both values are read from the laid-out views.
	 */
	private TranslateAnimation animationToUp() throws Exception {
		/**
		 * public TranslateAnimation (int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, 
		 * 							int toYType, float toYValue) 
		 * fromXType, fromYType, toXType, toYType : integer, values can be ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT. //0, 1, 2
		 * fromXValue, ToXValue : The beginning and end values for the horizontal movement.
		 * fromYValue, ToYValue : The beginning and end values for the vertical movement.
		 * frommXType RELATIVE_TO_SELF 타입만 사용하여 고정 시켜 주기로 함.
		 */
		if ( aniZoom  != null ){
			aniZoom = null;
		}
		if ( tranAnicomboTobtn  != null ){
			tranAnicomboTobtn = null;
		}
		
		//from bottom to top
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, tvBoard.getBottom(),
				Animation.ABSOLUTE, 0.0f - (tvBoard.getTop() + tvBoardText.getHeight())
		);
		
		String duration =  Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if ( duration != null && !"".equals(duration) ) {
			tranAnicomboTobtn.setDuration(Integer.parseInt(duration));
		} else {
			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}
	/**
	 * Reverse of animationToUp, from above the board to below it, with the same duration rule; the
	 * saved duration is also printed to standard output.
	 */
	private TranslateAnimation animationToDown() throws Exception {
		/**
		 * public TranslateAnimation (int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, 
		 * 							int toYType, float toYValue) 
		 * fromXType, fromYType, toXType, toYType : integer, values can be ABSOLUTE, RELATIVE_TO_SELF, or RELATIVE_TO_PARENT. //0, 1, 2
		 * fromXValue, ToXValue : The beginning and end values for the horizontal movement.
		 * fromYValue, ToYValue : The beginning and end values for the vertical movement.
		 * frommXType RELATIVE_TO_SELF 타입만 사용하여 고정 시켜 주기로 함.
		 */

		if ( aniZoom  != null ){
			aniZoom = null;
		}
		if ( tranAnicomboTobtn  != null ){
			tranAnicomboTobtn = null;
		}
		
		//from top to bottom
		tranAnicomboTobtn = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.ABSOLUTE, 0.0f - (tvBoard.getTop() + tvBoardText.getHeight()),
				Animation.ABSOLUTE, tvBoard.getBottom()
		);

		String duration =  Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		System.out.println("seekBarAniSpeed : " + duration);
		if ( duration != null && !"".equals(duration) ) {
			tranAnicomboTobtn.setDuration(Integer.parseInt(duration));
		} else {
			tranAnicomboTobtn.setDuration(3000);
		}
		tranAnicomboTobtn.setRepeatCount(Animation.INFINITE);
		return tranAnicomboTobtn;
	}
	
	/**
	 * Loads the zoom_from_center animation from resources and applies the saved duration and
	 * infinite repeat to it. Nulling tranAnicomboTobtn here is how the speed bar and Stop button
	 * recognise zoom as the active motion.
	 */
	private Animation animationToZoom() throws Exception {
		if ( aniZoom  != null ){
			aniZoom = null;
		}
		if ( tranAnicomboTobtn  != null ){
			tranAnicomboTobtn = null;
		}
		aniZoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_from_center);
		String duration =  Tools.getPreferences(getApplicationContext(), "seekBarAniSpeed");
		if ( duration != null && !"".equals(duration) ) {
			aniZoom.setDuration(Integer.parseInt(duration));
		} else {
			aniZoom.setDuration(3000);
		}
		aniZoom.setRepeatCount(Animation.INFINITE);
		return aniZoom;
	}
	
	/**
	 * Editext의 리스너.
	 * 키입력이벤트, 텍스트변화 확인
	 */
	TextWatcher textWatcherInput = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
 
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
 
        @Override
        public void afterTextChanged(Editable s) {
        	try {
        		// Reads the whole field rather than the Editable argument and saves it on every
        		// change; layoutSetting reads it back on the next start.
        		String boardText = editTextNameOne.getText().toString();
        		
        		Tools.savePreferences(LightBoardMain.this.getApplicationContext(), "textOfBoard", boardText); 
    			tvBoardText.setText(boardText);
    			// Move distances are taken from the view when an animation is built, so the
    			// running motion is rebuilt after each edit; with _Lrflag empty or N nothing
    			// restarts.
    			if ( "right".equals(LightBoardMain._Lrflag) ) {
    				tvBoardText.startAnimation(animationToRight());
    			} else if ( "left".equals(LightBoardMain._Lrflag) ) {
    				tvBoardText.startAnimation(animationToleft());
    			} else if ( "up".equals(LightBoardMain._Lrflag) ) {
    				tvBoardText.startAnimation(animationToUp());
    			} else if ( "down".equals(LightBoardMain._Lrflag) ) {
    				tvBoardText.startAnimation(animationToDown());
    			} else if ( "zoom".equals(LightBoardMain._Lrflag) ) {
    				tvBoardText.startAnimation(animationToZoom());
    			}
    			
        	 } catch (Exception e) {
        		 e.printStackTrace();
        	 }
        }
	};

	/** 
	 * onClick
	 */
	@Override
	public void onClick(View vm) {
		try {
			switch(vm.getId() ) {
				case R.id.btnLeft:
					// Each motion button starts its new animation and then records the motion in
					// _Lrflag for the text watcher and the speed bar.
					tvBoardText.startAnimation(animationToleft());
					LightBoardMain._Lrflag = "left";
				break;
				case R.id.btnRight:
					tvBoardText.startAnimation(animationToRight());
					LightBoardMain._Lrflag = "right";
				break;
				case R.id.btnZoom:
					tvBoardText.startAnimation(animationToZoom());
					LightBoardMain._Lrflag = "zoom";
				break;
				case R.id.btnUp:
					tvBoardText.startAnimation(animationToUp());
					LightBoardMain._Lrflag = "up";
				break;
				case R.id.btnDown:
					tvBoardText.startAnimation(animationToDown());
					LightBoardMain._Lrflag = "down";
				break;
				case R.id.btnStop:
					// Clears the view's animation only when one was built; _Lrflag is emptied
					// either way, so later text edits do not restart a motion, while
					// tranAnicomboTobtn stays set.
					if ( tranAnicomboTobtn != null ) {
						tvBoardText.clearAnimation();
					} else {
						if ( "zoom".equals(LightBoardMain._Lrflag) ) {
							tvBoardText.clearAnimation();
						}
					}
					LightBoardMain._Lrflag = "";
				break;
				case R.id.btnBlink:
					timerStart();
				break;
				case R.id.btnBlinkStop:
					timerStop();
				break;
				
				case R.id.btnStart:
					startActivity(new Intent(getApplicationContext(), RealBoarder.class));
					
				break;
				/* no case */
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}//end of onClick

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only logs the action id; returning false leaves the keyboard action to the default
		// handling.
		System.out.println("actionId : " + actionId);
		return false;
	}

	private void ChangeTopColor() throws Exception {
	}
	/**
	 * 타이머 스타트
	 */
	private void timerStart() {
		try { 
			// Stopping first cancels any earlier Timer, so repeated calls leave only one timer
			// running.
			timerStop();
			String  speedTime = "";
			// 속도값 정하기
			speedTime = Tools.getPreferences(getApplicationContext(), "seekBarBlinkSpeed");
			// 200 ms between colour swaps when nothing is saved, the same period the blink bar's
			// default of 800 gives.
			if ( speedTime == null || "".equals(speedTime) ) { speedTime = "200"; } 
			LightBoardMain._BlinkValue = "Y";				// 값
			blinkTask = new UpdateTimerTask();			// 타이머 태스크
			timer = new Timer(); 							// 타이머 만들기
			// The first tick comes after 1 ms, then one every period; each tick toggles the
			// colour, so a full on-off cycle takes two periods, 400 ms at the default.
			timer.schedule(blinkTask, 1, Integer.parseInt(speedTime));	// 스케줄 등록으로 해당 동작들듈어 함.
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 타이머 스탑
	 */
	private void timerStop() {
		try {
			String imsiTextColor = "";
			LightBoardMain._BlinkValue = "N";
			if ( timer != null ){ timer.cancel(); timer=null; }	// 스케줄 타이머 취소
			if ( blinkTask != null ){ blinkTask.cancel(); blinkTask=null; }	// 태스크 취소
			handler.removeCallbacksAndMessages(null);	// a tick already posted must not follow the restore
			// Puts back the saved text colour, or dim_black, so stopping during the transparent
			// phase does not leave the text hidden.
			imsiTextColor = Tools.getPreferences(getApplicationContext(), "textColor");
			if ( imsiTextColor != null && !"".equals(imsiTextColor) ) {
				tvBoardText.setTextColor(Integer.parseInt(imsiTextColor));
			} else {
				tvBoardText.setTextColor(getResources().getColor(R.color.dim_black));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 블링크 메시지를 위한 타이머태스크
	 *
	*/
	class UpdateTimerTask extends TimerTask {
		/**
		 * Read and written only inside the posted Runnable, so all access happens on the main
		 * thread.
		 */
		private boolean blinkFlag = false;
		private int innerTextColor = 0;
		//기본값 
		public UpdateTimerTask() {
			try {
				String imsiTextColor = "";
				imsiTextColor = Tools.getPreferences(getApplicationContext(), "textColor");
				if ( imsiTextColor != null && !"".equals(imsiTextColor) ) {
					innerTextColor = Integer.parseInt(imsiTextColor);
				} else {
					// Falls back to black, not the dim_black that timerStop restores.
					innerTextColor = getResources().getColor(R.color.black);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void run() {
			try {
				// The Timer thread must not touch views, so each swap is posted to the main-thread
				// handler. The first run sets the stored colour, then runs alternate with
				// panel_color_trans.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ( blinkFlag ) {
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
	}//end of UpdateTimerTask
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Stops the Timer thread, which would otherwise keep posting colour changes for this
		// activity's views, and releases the ad view.
		timerStop();
		if ( adView != null ) { adView.destroy(); }
		super.onDestroy();
	}
	
	/**
	 * Adds a smart banner to adLayout and requests one ad; when it loads, the container gets one
	 * of five zoom-in animations chosen by Tools.randomNumber, and any value other than 1 to 4
	 * uses the top-to-centre one. Errors, such as a missing adLayout, are only printed.
	 */
	private void displayAdView() {
		try {
			layoutAds = (LinearLayout) this.findViewById(R.id.adLayout);
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(StaticVoSetting.publisherId);
			adView.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			        super.onAdLoaded();
			        int random = Tools.randomNumber();
					if ( layoutAds != null ) {
						if ( random == 1 ) {
							layoutAds.setAnimation(Tools.animatZoomCenterToCenter(getApplicationContext()));
						} else if ( random == 2 ) {
							layoutAds.setAnimation(Tools.animatZoomRightToCenter(getApplicationContext()));
						} else if ( random == 3 ) {
							layoutAds.setAnimation(Tools.animatZoomLeftToCenter(getApplicationContext()));
						} else if ( random == 4 ) {
							layoutAds.setAnimation(Tools.animatZoomBottomToCenter(getApplicationContext()));
						} else {
							layoutAds.setAnimation(Tools.animatZoomTopToCenter(getApplicationContext()));
						}
					}
			    }
			});
			layoutAds.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest); 
        } catch (Exception e) { 
			e.printStackTrace();
        }
	}
}
