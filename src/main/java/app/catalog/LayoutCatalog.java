/*
 * Fourteen layout ids kept as public static ints in an abstract holder with no methods. The values
 * rise in declaration order, and the fields are writable, so a read returns whatever was last
 * assigned rather than a compile-time constant.
 */
package app.catalog;

public abstract class LayoutCatalog {

  public static int layoutId1 = 2131492901;
  public static int layoutId2 = 2131492903;
  public static int layoutId3 = 2131492904;
  public static int layoutId4 = 2131492905;
  public static int layoutId5 = 2131492906;
  public static int layoutId6 = 2131492908;
  public static int layoutId7 = 2131492909;
  public static int layoutId8 = 2131492910;
  public static int layoutId9 = 2131492911;
  public static int layoutId10 = 2131492912;
  public static int layoutId11 = 2131492913;
  public static int layoutId12 = 2131492914;
  public static int layoutId13 = 2131492927;
  public static int layoutId14 = 2131492928;

}
