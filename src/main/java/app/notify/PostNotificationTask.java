/*
 * Binds one listener to one StatusBarNotification as a Runnable, so the work waits until something
 * runs it. run hands both to the static NotificationListener.handleNotification, and the final
 * fields mean each task handles exactly one notification.
 */
package app.notify;

import android.service.notification.StatusBarNotification;

import com.talmetec.ixvezo.service.notification.NotificationListener;

public final class PostNotificationTask implements Runnable {

  public final NotificationListener listener;
  public final StatusBarNotification statusBarNotification;

  public PostNotificationTask(NotificationListener listener, StatusBarNotification statusBarNotification) {
    this.listener = listener;
    this.statusBarNotification = statusBarNotification;
  }

  @Override
  public final void run() {
    NotificationListener.handleNotification(listener, statusBarNotification);
  }

}
