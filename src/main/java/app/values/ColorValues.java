/*
 * Three writable public static int color ids, with no methods.
 */
package app.values;

public abstract class ColorValues {

  public static int colorId1 = 2131099699;
  public static int colorId2 = 2131099704;
  public static int colorId3 = 2131099709;

}
