// Stand-in for the Google Mobile Ads AdSize: only the banner height that the AdView stand-in draws.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * This is fixed at 50 dp; real smart banners vary with screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
