/*
 * Static int fields: eight fixed numbers, plus NOTIFICATION_ICON, which takes a drawable id from
 * R.drawable.
 */
package app.addons;

public abstract class ColorIds {
	public static int a = 2131230849;
	public static int b = 2131230859;
	public static int c = 2131230860;
	public static int d = 2131230861;
	public static int e = 2131230862;
	public static int f = 2131230903;
	public static int g = 2131230904;
	public static int h = 2131230929;

	// copies of R ids
	public static int NOTIFICATION_ICON = R.drawable.notification_icon;

}
