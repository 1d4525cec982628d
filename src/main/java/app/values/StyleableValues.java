/*
 * Two three-element int id arrays and two mutable ints: styleCount defaults to 0 and styleMode
 * starts at 1.
 */
package app.values;

public abstract class StyleableValues {

  public static int[] styleableAttrsFirst = {2130968709, 2130968863, 2130968864};

  public static int styleCount;

  public static int[] styleableAttrsSecond = {2130968667, 2130968732, 2130968990};

  public static int styleMode = 1;

}
