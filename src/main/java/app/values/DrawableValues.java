/*
 * Five drawable ids held as non-final public static ints in an abstract class.
 */
package app.values;

public abstract class DrawableValues {

  public static int drawableId1 = 2131230864;
  public static int drawableId2 = 2131230865;
  public static int drawableId3 = 2131230870;
  public static int drawableId4 = 2131230874;
  public static int drawableId5 = 2131230879;

}
