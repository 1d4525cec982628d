/*
 * Seventeen string ids stored as public static, non-final ints in an abstract holder with no
 * methods. The values rise with the field number, and a blank line after stringId3 splits them
 * into two groups.
 */
package app.values;

public abstract class StringValues {

  public static int stringId1 = 2131755109;
  public static int stringId2 = 2131755110;
  public static int stringId3 = 2131755111;

  public static int stringId4 = 2131755112;
  public static int stringId5 = 2131755113;
  public static int stringId6 = 2131755114;
  public static int stringId7 = 2131755115;
  /**
   * The next value skips one step, so the ids are not contiguous.
   */
  public static int stringId8 = 2131755116;
  public static int stringId9 = 2131755118;
  public static int stringId10 = 2131755119;
  public static int stringId11 = 2131755120;
  public static int stringId12 = 2131755121;
  public static int stringId13 = 2131755122;
  public static int stringId14 = 2131755123;
  public static int stringId15 = 2131755124;
  public static int stringId16 = 2131755125;
  public static int stringId17 = 2131755126;

}
