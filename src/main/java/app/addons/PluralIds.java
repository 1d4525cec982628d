/*
 * Static int fields: two fixed numbers and two ids taken from R.xml.
 */
package app.addons;

public abstract class PluralIds {
	public static int a = 2131951617;
	public static int b = 2131951623;

	// copies of R ids
	public static int about_preferences = R.xml.about_preferences;
	public static int system_apps_preferences = R.xml.system_apps_preferences;

}
