/*
 * Thirteen item ids stored as public static ints with no methods. The values rise with the field
 * number, but the fields are not final, so any code may overwrite them.
 */
package app.catalog;

public abstract class ItemIdCatalog {

  public static int itemId1 = 2131296396;
  public static int itemId2 = 2131296397;
  public static int itemId3 = 2131296433;
  public static int itemId4 = 2131296446;
  public static int itemId5 = 2131296472;
  public static int itemId6 = 2131296473;
  public static int itemId7 = 2131296597;
  public static int itemId8 = 2131296598;
  public static int itemId9 = 2131296599;
  public static int itemId10 = 2131296642;
  public static int itemId11 = 2131296643;
  public static int itemId12 = 2131296644;
  public static int itemId13 = 2131296664;

}
