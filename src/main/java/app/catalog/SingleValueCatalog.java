/*
 * Holds one mutable public static int id and nothing else.
 */
package app.catalog;

public abstract class SingleValueCatalog {

  public static int singleId = 2131361794;

}
