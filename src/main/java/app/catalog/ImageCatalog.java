/*
 * Four non-final public static int ids held in an abstract, behaviour-less class.
 */
package app.catalog;

public abstract class ImageCatalog {

  public static int imageId1 = 2130837505;
  public static int imageId2 = 2130837506;
  public static int imageId3 = 2130837518;
  public static int imageId4 = 2130837519;

}
