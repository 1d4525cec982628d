/*
 * Declares two callbacks, each taking a Listener, for an item being inserted and removed.
 */
package app.permission;

import util.Listener;

public interface ItemListener {
   void onItemInserted(Listener listener);

   void onItemRemoved(Listener listener);
}
