/*
 * Static int fields: the first ten hold fixed numbers, and the last two take their values from
 * R.array.
 */
package app.addons;

public abstract class ArrayIds {
	public static int a = 2131820544;
	public static int b = 2131820743;
	public static int c = 2131820978;
	public static int d = 2131820979;
	public static int e = 2131820980;
	public static int f = 2131820981;
	public static int g = 2131820982;
	public static int h = 2131820983;
	public static int i = 2131820984;
	public static int j = 2131821107;

	// copies of R ids
	public static int category_keys = R.array.category_keys;
	public static int category_names = R.array.category_names;

}
