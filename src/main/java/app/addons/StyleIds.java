/*
 * Static int fields: seven fixed numbers, plus promo_preferences, which takes its id from R.raw.
 */
package app.addons;

public abstract class StyleIds {
	public static int a = 2131689474;
	public static int b = 2131689477;
	public static int c = 2131689478;
	public static int d = 2131689479;
	public static int e = 2131689480;
	public static int f = 2131689482;
	public static int g = 2131689483;

	// copies of R ids
	public static int promo_preferences = R.raw.promo_preferences;

}
