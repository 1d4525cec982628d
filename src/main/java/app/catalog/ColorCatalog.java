/*
 * Eight mutable public static int color ids, split into two runs by a blank line, with no
 * behaviour.
 */
package app.catalog;

public abstract class ColorCatalog {

  public static int colorId1 = 2131099713;
  public static int colorId2 = 2131099717;
  public static int colorId3 = 2131099718;
  public static int colorId4 = 2131099719;
  public static int colorId5 = 2131099720;

  public static int colorId6 = 2131099769;
  public static int colorId7 = 2131099770;
  public static int colorId8 = 2131099772;

}
