/*
 * Three writable public static int text ids, with no behaviour.
 */
package app.catalog;

public abstract class TextCatalog {

  public static int textId1 = 2131755102;
  public static int textId2 = 2131755103;
  public static int textId3 = 2131755206;

}
