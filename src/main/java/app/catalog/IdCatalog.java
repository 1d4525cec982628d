/*
 * Two mutable public static int ids; the class has no behaviour.
 */
package app.catalog;

public abstract class IdCatalog {

  public static int idValue1 = 2131230883;
  public static int idValue2 = 2131230910;

}
