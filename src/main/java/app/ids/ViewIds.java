package app.ids;

/**
 * Non-final statics, so they are reassignable and not inlined into callers.
 */
public abstract class ViewIds {

  public static int viewId1 = 2131296442;
  public static int viewId2 = 2131296522;

}
