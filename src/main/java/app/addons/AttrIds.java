/*
 * Static int fields: three fixed numbers, then two ids taken from R.array.
 */
package app.addons;

public abstract class AttrIds {
	public static int a = 2130903040;
	public static int b = 2130903041;
	public static int c = 2130903042;

	// copies of R ids
	public static int addonNames = R.array.addons_filter_general_values;
	public static int addonTitles = R.array.addons_filter_general_type;

}
