/*
 * Static helpers shared across the app: string preferences, zoom animations loaded from XML, the
 * UI language, the current time as text, Wi-Fi state and the camera torch. Every preference lives
 * in its own SharedPreferences file named after its key, so getPreferences, savePreferences and
 * deletePreferences must be given the same key to reach the same value. setLanguage reads or seeds
 * the saved language position through these preference helpers and applies it through setLocale.
 * executeFlash keeps its camera and on/off flag in static fields, so successive calls alternate
 * between opening the camera with the torch lit and releasing it.
 */
package com.renratro.lightboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
	 
	/**
	 * Camera held between the call that turns the torch on and the call that turns it off.
	 */
	private static Camera cam;
	/**
	 * True while executeFlash holds the camera with the torch lit; it picks which branch the next
	 * call takes.
	 */
	public static boolean isLighOn = false;

	
	/**
	 * Returns the value stored under writePkgName, or an empty string when the key was never saved
	 * or has been deleted.
	 */
	public static String getPreferences(Context context, String writePkgName)
			throws Exception {
		String rtnStr = null;

		// The key doubles as the file name, so each setting is a separate preferences file with a
		// single entry.
		SharedPreferences pref = context.getSharedPreferences(writePkgName,
				Context.MODE_PRIVATE);
		rtnStr = pref.getString(writePkgName, "");

		return rtnStr;
	}

	/**
	 * commit writes synchronously, so the value is on disk before this returns and the next
	 * getPreferences sees it.
	 */
	public static void savePreferences(Context context,
			String writePkgName, String Value) throws Exception {

		SharedPreferences pref = context.getSharedPreferences(writePkgName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(writePkgName, Value);
		editor.commit();
	}

	/**
	 * Removes the entry but not its file; later reads return the empty-string default.
	 */
	public static void deletePreferences(Context context,
			String writePkgName) throws Exception {
		SharedPreferences pref = context.getSharedPreferences(writePkgName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(writePkgName);
		editor.commit();
	}

	/**
	 * Each animatZoom helper loads a fresh Animation from its XML resource and sets restart mode;
	 * they differ only in the resource ID.
	 */
	public static Animation animatZoomCenterToCenter(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_from_center);
		// Restart mode has effect only when the animation XML sets a repeat count.
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomRightToCenter(Context context) {

		Animation ani = AnimationUtils
				.loadAnimation(context, R.anim.zoom_from_right);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomLeftToCenter(Context context) {

		Animation ani = AnimationUtils
				.loadAnimation(context, R.anim.zoom_from_left);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomBottomToCenter(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_from_bottom);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomTopToCenter(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_from_top);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomAppearAds(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_appear_ads);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomDisappearAds(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_disappear_ads);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomAppearAdsToUpper(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_appear_to_upper);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	public static Animation animatZoomExit(Context context) {

		Animation ani = AnimationUtils.loadAnimation(context,
				R.anim.zoom_exit);
		ani.setRepeatMode(Animation.RESTART);
		return ani;
	}

	/**
	 * Math.random gives a value in [0, 1), times 5 gives [0, 5), and truncation gives 0 to 4, so
	 * the result is 1 to 5; for example 0.99 becomes 4.95, then 4, then 5.
	 */
	public static int randomNumber() {

		double random = Math.random();
		return (int) (random * 5) + 1;
	}

	/**
	 * Sets both the JVM default locale and the resources configuration of mContext, so later
	 * string lookups through it use that language; the fresh Configuration carries only the
	 * locale.
	 */
	public static void setLocale(Context mContext, String charicter) {

		Locale locale = new Locale(charicter);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		mContext.getResources().updateConfiguration(config,
				mContext.getResources().getDisplayMetrics());
	}

	/**
	 * With a saved position, applies the matching language to baseContext, and positions outside 0
	 * to 17 fall back to English. With none saved, it records the position of context's current
	 * language instead. It calls setLocale then only when that language is not in the list, which
	 * forces English.
	 */
	public static void setLanguage(Context context, Context baseContext)
			throws Exception {

		Locale locale = context.getResources().getConfiguration().locale;
		String positionString = getPreferences(context,
				"spinnerLanguageKindPosition");

		if (positionString != null && !"".equals(positionString)) {

			// A non-numeric saved value throws NumberFormatException out of this method.
			int position = Integer.parseInt(positionString);

			if (position == 0) {
				setLocale(baseContext, "en");
			} else if (position == 1) {
				setLocale(baseContext, "ko");
			} else if (position == 2) {
				setLocale(baseContext, "de");
			} else if (position == 3) {
				setLocale(baseContext, "ru");
			} else if (position == 4) {
				setLocale(baseContext, "cs");
			} else if (position == 5) {
				setLocale(baseContext, "sk");
			} else if (position == 6) {
				setLocale(baseContext, "es");
			} else if (position == 7) {
				setLocale(baseContext, "fr");
			} else if (position == 8) {
				setLocale(baseContext, "pt");
			} else if (position == 9) {
				setLocale(baseContext, "it");
			} else if (position == 10) {
				setLocale(baseContext, "th");
			} else if (position == 11) {
				setLocale(baseContext, "tr");
			} else if (position == 12) {
				setLocale(baseContext, "zh");
			} else if (position == 13) {
				setLocale(baseContext, "ja");
			} else if (position == 14) {
				setLocale(baseContext, "el");
			} else if (position == 15) {
				setLocale(baseContext, "nl");
			} else if (position == 16) {
				setLocale(baseContext, "no");
			} else if (position == 17) {
				setLocale(baseContext, "id");
			} else {
				setLocale(baseContext, "en");
			}

		} else {
			// This chain must list languages in the same order as the one above, so a saved
			// position maps back to the language that produced it: a German device saves 2, and
			// the next call reads 2 and sets de.
			if ("en".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "0");
			} else if ("ko".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "1");
			} else if ("de".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "2");
			} else if ("ru".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "3");
			} else if ("cs".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "4");
			} else if ("sk".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "5");
			} else if ("es".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "6");
			} else if ("fr".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "7");
			} else if ("pt".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "8");
			} else if ("it".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "9");
			} else if ("th".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "10");
			} else if ("tr".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "11");
			} else if ("zh".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "12");
			} else if ("ja".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "13");
			} else if ("el".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "14");
			} else if ("nl".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "15");
			} else if ("no".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "16");
			} else if ("id".equals(locale.getLanguage())) {
				savePreferences(context, "spinnerLanguageKindPosition", "17");
			} else {
				savePreferences(context, "spinnerLanguageKindPosition", "0");
				setLocale(baseContext, "en");
			}
		}
	}

	public static void setPannelBackgroundColor(LinearLayout pannelColorLayout,
			int colorVal) throws Exception {

		pannelColorLayout.setBackgroundColor(colorVal);
	}

	/**
	 * Maps screen height in pixels to a size through fixed bands; each threshold is inclusive, so
	 * 1280 gives 100, 1279 gives 80, and anything under 600 gives 30.
	 */
	public static int displaySizeSetting(int iConHeight) {

		int size = 0;

		if (iConHeight >= 1920) {
			size = 150;
		} else if (iConHeight >= 1500) {
			size = 120;
		} else if (iConHeight >= 1280) {
			size = 100;
		} else if (iConHeight >= 1024) {
			size = 80;
		} else if (iConHeight >= 800) {
			size = 60;
		} else if (iConHeight >= 600) {
			size = 45;
		} else {
			size = 30;
		}

		return size;
	}

	/**
	 * Formats the current time in the context's locale, so month and weekday names and the AM/PM
	 * marker follow the app language. Code 1 and any unknown code give year-month-day with the
	 * marker and 12-hour time. Code 2 gives weekday, 24-hour time and zone, and 3 shows only the
	 * marker and time. Code 4 shows weekday, month, day and a two-digit year, with the doubled
	 * quote written as a literal apostrophe.
	 */
	public static String currentDay(Context context, String timeViewer) throws Exception{
		
		SimpleDateFormat formatter;
		Locale locale = context.getResources().getConfiguration().locale;
		
		if("1".equals(timeViewer)){								
			formatter = new SimpleDateFormat(
				    "yyyy-MM-dd a hh:mm", locale);

		} else if("2".equals(timeViewer)){							
			
			formatter = new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm z", locale);
								
		} else if("3".equals(timeViewer)){							
			
			formatter = new SimpleDateFormat(
					"a h:mm", locale);
			
		} else if("4".equals(timeViewer)){							
			
			formatter = new SimpleDateFormat(
					"EEE, MMM d,''yy", locale);
		} else {
			formatter = new SimpleDateFormat(
				    "yyyy-MM-dd a hh:mm", locale);

		}

		Date todayDate = new java.util.Date();

		return formatter.format(todayDate);
	}

	/**
	 * Reports whether the Wi-Fi network is connected or still connecting, not merely whether the
	 * radio is switched on.
	 */
	public static boolean isWifiToggle(Context context) throws Exception{ 
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetwork.isConnectedOrConnecting();
		}
	
	/**
	 * Returns the SSID only when Wi-Fi is enabled and the supplicant state maps to CONNECTED or
	 * OBTAINING_IPADDR; every other case, including a thrown exception, yields Not Used.
	 */
	public static String getWifiName(Context context, View view) {

		WifiManager localWifiManager = null;
		try {

			localWifiManager = (WifiManager) context
					.getSystemService(context.WIFI_SERVICE);
			if (localWifiManager.isWifiEnabled() == true) {
				WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
				if (localWifiInfo != null) {

					NetworkInfo.DetailedState localState = WifiInfo
							.getDetailedStateOf(localWifiInfo
									.getSupplicantState());

					if (localState == NetworkInfo.DetailedState.CONNECTED
							|| localState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {

						return localWifiInfo.getSSID();
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return "Not Used";
	}
	
	/**
	 * Toggles the torch. On a failure before the torch is on the flag stays false and a camera
	 * already opened is released, so the next call tries again.
	 * The else branch assumes the camera is still held from the call that turned it on.
	 */
	public static void executeFlash(){
		try{
		if(!isLighOn){
			// Camera.open with no argument opens the first back-facing camera.
			cam = Camera.open();
			Camera.Parameters p = cam.getParameters();
		    p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		    cam.setParameters(p);
		    cam.startPreview();
		    
		    isLighOn = true;
		} else {
			// Stops the preview before releasing the camera, then clears the flag; cam still
			// refers to the released object until the next open replaces it.
			cam.stopPreview();
			cam.release();
			isLighOn = false;
		}
		
		}catch(Exception e){
			e.printStackTrace();
			if(!isLighOn && cam != null){
				cam.release();
			}
		}
	}
	
}
