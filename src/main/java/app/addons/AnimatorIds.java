/*
 * Public static, non-final int fields holding fixed numbers for other code to read.
 */
package app.addons;

public abstract class AnimatorIds {
	public static int a = 2131558400;
	public static int b = 2131558401;
	public static int c = 2131558402;
	public static int d = 2131558403;


}
