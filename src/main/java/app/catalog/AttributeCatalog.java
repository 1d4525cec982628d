/*
 * Holds nineteen numbered int ids as public static fields in an abstract class with no methods.
 * Because the fields are not final, javac does not inline them into callers. Every read sees the
 * current value, and any code can reassign them.
 */
package app.catalog;

public abstract class AttributeCatalog {

  public static int attributeId1 = 2130968645;
  public static int attributeId2 = 2130968646;
  public static int attributeId3 = 2130968694;
  public static int attributeId4 = 2130968708;
  public static int attributeId5 = 2130968730;
  public static int attributeId6 = 2130968733;
  public static int attributeId7 = 2130968790;
  public static int attributeId8 = 2130968822;
  public static int attributeId9 = 2130968921;
  public static int attributeId10 = 2130968922;
  public static int attributeId11 = 2130968935;
  public static int attributeId12 = 2130969015;
  public static int attributeId13 = 2130969016;
  public static int attributeId14 = 2130969025;
  public static int attributeId15 = 2130969026;
  public static int attributeId16 = 2130969027;
  public static int attributeId17 = 2130969028;
  public static int attributeId18 = 2130969073;
  public static int attributeId19 = 2130969102;

}
