/*
 * Static int fields holding fixed numbers under the names A to E and a to z, plus dialog_rating,
 * taken from R.layout.
 */
package app.addons;

public abstract class LayoutIds {
	/**
	 * None of these fields is final, so any code can reassign them, and later readers see the new
	 * value.
	 */
	public static int A = 2131492965;
	public static int B = 2131492970;
	public static int C = 2131492972;
	public static int D = 2131492973;
	public static int E = 2131492974;
	/**
	 * The lowercase fields come after the uppercase ones here, though their numbers are lower.
	 */
	public static int a = 2131492892;
	public static int b = 2131492893;
	public static int c = 2131492894;
	public static int d = 2131492895;
	public static int e = 2131492896;
	public static int f = 2131492897;
	public static int g = 2131492900;
	public static int h = 2131492917;
	public static int i = 2131492918;
	public static int j = 2131492922;
	public static int k = 2131492923;
	public static int l = 2131492924;
	public static int m = 2131492925;
	public static int n = 2131492926;
	public static int o = 2131492929;
	public static int p = 2131492930;
	public static int q = 2131492931;
	public static int r = 2131492932;
	public static int s = 2131492935;
	public static int t = 2131492936;
	public static int u = 2131492937;
	public static int v = 2131492938;
	public static int w = 2131492943;
	public static int x = 2131492944;
	public static int y = 2131492945;
	public static int z = 2131492964;

	// copies of R ids
	public static int dialog_rating = R.layout.dialog_rating;

}
