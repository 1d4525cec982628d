/*
 * Exposes view ids as mutable statics: two literal values and two read from R.id when the class
 * initialises.
 */
package app.ids;

import com.talmetec.ixvezo.R;

public abstract class ViewIds {

  public static int viewId1 = 2131296442;
  public static int viewId2 = 2131296522;

  // copies of R ids
  public static int rating_scroll = R.id.rating_scroll;
  public static int rating_web_view = R.id.rating_web_view;

}
