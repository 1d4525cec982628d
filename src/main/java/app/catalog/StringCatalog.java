/*
 * Sixteen string ids stored as public static, non-final ints in an abstract class with no methods.
 */
package app.catalog;

public abstract class StringCatalog {

  public static int stringId1 = 2131820830;
  public static int stringId2 = 2131820879;
  public static int stringId3 = 2131820886;
  public static int stringId4 = 2131821060;
  public static int stringId5 = 2131821061;
  public static int stringId6 = 2131821063;
  public static int stringId7 = 2131821064;
  public static int stringId8 = 2131821065;
  public static int stringId9 = 2131821066;
  public static int stringId10 = 2131821068;
  public static int stringId11 = 2131821069;
  public static int stringId12 = 2131821070;
  public static int stringId13 = 2131821075;
  public static int stringId14 = 2131821085;
  public static int stringId15 = 2131821090;
  /**
   * Declared last but smaller than stringId15, so field order here does not follow numeric order
   * and nothing should assume it does.
   */
  public static int stringId16 = 2131821086;

}
