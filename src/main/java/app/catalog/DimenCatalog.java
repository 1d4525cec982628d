/*
 * Keeps twenty-two int ids as public static, non-final fields in an abstract class that has no
 * other members. Since they are not compile-time constants, a reassignment made at run time is
 * seen by every later read, here or in any caller.
 */
package app.catalog;

public abstract class DimenCatalog {

  public static int dimenId1 = 2131165276;
  public static int dimenId2 = 2131165277;
  public static int dimenId3 = 2131165280;
  public static int dimenId4 = 2131165281;
  public static int dimenId5 = 2131165282;
  public static int dimenId6 = 2131165283;
  public static int dimenId7 = 2131165284;
  public static int dimenId8 = 2131165288;
  public static int dimenId9 = 2131165292;
  public static int dimenId10 = 2131165293;
  public static int dimenId11 = 2131165298;
  public static int dimenId12 = 2131165303;
  public static int dimenId13 = 2131165311;
  public static int dimenId14 = 2131165312;
  public static int dimenId15 = 2131165315;
  public static int dimenId16 = 2131165317;
  public static int dimenId17 = 2131165318;
  public static int dimenId18 = 2131165334;
  public static int dimenId19 = 2131165373;
  public static int dimenId20 = 2131165376;
  public static int dimenId21 = 2131165378;
  public static int dimenId22 = 2131165379;

}
