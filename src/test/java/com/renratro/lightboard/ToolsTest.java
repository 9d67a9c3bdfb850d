/*
 * Calls the static Tools helpers directly with the Robolectric application. The tests cover
 * preferences, the stock animations, random numbers, language and date formatting, display-size
 * bands, Wi-Fi and the camera torch. setLanguage changes the JVM default Locale, which is why the
 * default is captured when the test object is built and put back after each test. The flash tests
 * read the private static camera field by reflection and reset the static isLighOn flag
 * themselves.
 */
package com.renratro.lightboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Taken when the test object is created, before any test changes the default.
	 */
	final Locale defaultLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	@Test
	public void preferencesKeepOneFilePerKeyAndGiveEmptyWhenUnset() throws Exception {
		// An unset key reads as "", not null.
		assertEquals("", Tools.getPreferences(context, "textColor"));
		Tools.savePreferences(context, "textColor", "-65536");
		assertEquals("-65536", Tools.getPreferences(context, "textColor"));
		// Each key has its own SharedPreferences file named after it, holding the value under that
		// same key, so the textFont file knows nothing of textColor.
		assertEquals("-65536", context.getSharedPreferences("textColor", Context.MODE_PRIVATE).getString("textColor", null));
		assertFalse(context.getSharedPreferences("textFont", Context.MODE_PRIVATE).contains("textColor"));
		Tools.deletePreferences(context, "textColor");
		assertEquals("", Tools.getPreferences(context, "textColor"));
	}

	@Test
	public void entryAnimationsLoadAndRandomNumberCoversOneToFive() {
		Animation[] loaded = { Tools.animatZoomCenterToCenter(context), Tools.animatZoomRightToCenter(context),
				Tools.animatZoomLeftToCenter(context), Tools.animatZoomBottomToCenter(context),
				Tools.animatZoomTopToCenter(context), Tools.animatZoomAppearAds(context),
				Tools.animatZoomDisappearAds(context), Tools.animatZoomAppearAdsToUpper(context),
				Tools.animatZoomExit(context) };
		for (Animation animation : loaded) {
			// Each of the nine loaded animations uses RESTART as its repeat mode.
			assertEquals(Animation.RESTART, animation.getRepeatMode());
		}
		assertTrue(loaded[0] instanceof ScaleAnimation);
		Set<Integer> seen = new HashSet<>();
		// With 500 draws, the chance of missing one of five values is at most 5 × 0.8^500, around
		// 10^-48, so seeing all five is a firm check.
		for (int i = 0; i < 500; i++) {
			int n = Tools.randomNumber();
			assertTrue(n >= 1 && n <= 5);
			seen.add(n);
		}
		assertEquals(5, seen.size());
	}

	String languageAfterSetLanguage() throws Exception {
		// The application is passed as both arguments, and the result is read from its resources'
		// configuration.
		Tools.setLanguage(context, context);
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	@Test
	public void setLanguageMapsSavedPositionsAndSavesTheDeviceLanguage() throws Exception {
		// Saved position 1 gives Korean, and position 18 gives English.
		Tools.savePreferences(context, "spinnerLanguageKindPosition", "1");
		assertEquals("ko", languageAfterSetLanguage());
		assertEquals("ko", Locale.getDefault().getLanguage());
		Tools.savePreferences(context, "spinnerLanguageKindPosition", "18");
		assertEquals("en", languageAfterSetLanguage());

		Tools.deletePreferences(context, "spinnerLanguageKindPosition");
		// With no saved position, the device language is used: French maps to position 7, and that
		// position is saved.
		RuntimeEnvironment.setQualifiers("fr");
		assertEquals("fr", languageAfterSetLanguage());
		assertEquals("7", Tools.getPreferences(context, "spinnerLanguageKindPosition"));

		Tools.deletePreferences(context, "spinnerLanguageKindPosition");
		// Swahili has no position, so English is used and position 0 is saved.
		RuntimeEnvironment.setQualifiers("sw");
		assertEquals("en", languageAfterSetLanguage());
		assertEquals("0", Tools.getPreferences(context, "spinnerLanguageKindPosition"));
	}

	@Test
	public void currentDayGivesEachCodesPatternInTheDeviceLocale() throws Exception {
		// Codes "1" and "" give the same year-month-day pattern with an AM/PM hour.
		assertTrue(Tools.currentDay(context, "1").matches("\\d{4}-\\d{2}-\\d{2} (AM|PM) \\d{2}:\\d{2}"));
		assertTrue(Tools.currentDay(context, "2").matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2} \\d{4} \\d{2}:\\d{2} \\S+"));
		assertTrue(Tools.currentDay(context, "3").matches("(AM|PM) \\d{1,2}:\\d{2}"));
		assertTrue(Tools.currentDay(context, "4").matches("[A-Z][a-z]{2}, [A-Z][a-z]{2} \\d{1,2},'\\d{2}"));
		assertTrue(Tools.currentDay(context, "").matches("\\d{4}-\\d{2}-\\d{2} (AM|PM) \\d{2}:\\d{2}"));
		RuntimeEnvironment.setQualifiers("ko");
		// Under Korean qualifiers, code 3 uses the Korean morning and afternoon markers in place
		// of AM and PM.
		assertTrue(Tools.currentDay(context, "3").matches("(오전|오후) \\d{1,2}:\\d{2}"));
	}

	@Test
	public void displaySizeSettingBandsAtTheirEdges() throws Exception {
		// Each band pairs its lowest height with the height just below it: 1920 and up gives 150,
		// 1500 to 1919 gives 120, 1280 to 1499 gives 100, 1024 to 1279 gives 80, 800 to 1023 gives
		// 60, 600 to 799 gives 45, and 599 gives 30.
		int[][] edges = { { 1920, 150 }, { 1919, 120 }, { 1500, 120 }, { 1499, 100 }, { 1280, 100 }, { 1279, 80 },
				{ 1024, 80 }, { 1023, 60 }, { 800, 60 }, { 799, 45 }, { 600, 45 }, { 599, 30 } };
		for (int[] edge : edges) {
			assertEquals("height " + edge[0], edge[1], Tools.displaySizeSetting(edge[0]));
		}
		LinearLayout panel = new LinearLayout(context);
		// The panel colour arrives as a ColorDrawable background.
		Tools.setPannelBackgroundColor(panel, Color.GREEN);
		assertEquals(Color.GREEN, ((ColorDrawable) panel.getBackground()).getColor());
	}

	@Test
	public void wifiStateAndNameAndNotUsedWhenOff() throws Exception {
		ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
		// isWifiToggle follows the connected state of the TYPE_WIFI network info.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Tools.isWifiToggle(context));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Tools.isWifiToggle(context));

		WifiManager wifi = context.getSystemService(WifiManager.class);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Cafe");
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
		// The SSID comes back in double quotes, as WifiInfo reports it, when Wi-Fi is enabled and
		// the supplicant state is COMPLETED.
		assertEquals("\"Cafe\"", Tools.getWifiName(context, null));
		shadowOf(info).setSupplicantState(SupplicantState.SCANNING);
		// A supplicant state other than COMPLETED, or Wi-Fi turned off, gives "Not Used".
		assertEquals("Not Used", Tools.getWifiName(context, null));
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		wifi.setWifiEnabled(false);
		assertEquals("Not Used", Tools.getWifiName(context, null));
	}

	static Camera camera() throws Exception {
		// cam is private and static, so it is read with setAccessible and a null instance.
		Field field = Tools.class.getDeclaredField("cam");
		field.setAccessible(true);
		return (Camera) field.get(null);
	}

	@Test
	public void executeFlashTurnsTheTorchOnThenOff() throws Exception {
		// isLighOn is static and decides whether executeFlash turns the torch on or off, so each
		// flash test sets it to false first.
		Tools.isLighOn = false;
		Tools.executeFlash();
		Camera camera = camera();
		assertTrue(Tools.isLighOn);
		// Turning the torch on sets torch mode and starts the preview; the second call releases
		// the camera and clears the flag.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		Tools.executeFlash();
		assertFalse(Tools.isLighOn);
		assertTrue(shadowOf(camera).isReleased());
	}

	/** A camera that refuses the torch mode, as on a device that has none. */
	@Implements(Camera.class)
	public static class ShadowCameraWithoutTorch extends ShadowCamera {
		/**
		 * Every setParameters call under this shadow throws, which sends executeFlash down its
		 * failure path.
		 */
		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			throw new RuntimeException("setParameters failed");
		}
	}

	@Test
	@Config(shadows = ShadowCameraWithoutTorch.class)
	public void executeFlashReleasesTheCameraWhenTheTorchCannotBeSet() throws Exception {
		Tools.isLighOn = false;
		// When the torch cannot be set, the flag stays false and the camera is still released.
		Tools.executeFlash();
		assertFalse(Tools.isLighOn);
		assertTrue(shadowOf(camera()).isReleased());
	}
}
