/*
 * Adapts a NotificationListener to a lifecycle Observer. Each changed list is passed, with the
 * listener given at construction, to the static updateNotificationList helper.
 */
package app.notify;

import androidx.lifecycle.Observer;

import com.talmetec.ixvezo.service.notification.NotificationListener;

import java.util.List;

public final class NotificationListObserver implements Observer<List> {

  public final NotificationListener listener;

  public NotificationListObserver(NotificationListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onChanged(List notificationAppInfos) {
    NotificationListener.updateNotificationList(listener, notificationAppInfos);
  }

}
