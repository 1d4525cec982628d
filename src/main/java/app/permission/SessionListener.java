/*
 * Declares start and end callbacks, each taking a Listener.
 */
package app.permission;

import util.Listener;

public interface SessionListener {
   void onSessionEnd(Listener listener);

   void onSessionStart(Listener listener);
}
