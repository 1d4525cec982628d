/*
 * Declares access to recorded notifications: lookup by package, a live list, a query by timestamp,
 * a single update, bulk insert and delete, and clearing the table.
 */
package app.monitor.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MonitoredNotificationDao {

    List<MonitoredNotification> findByPackage(String packageName);

    LiveData<List<MonitoredNotification>> observeAll();

    List<MonitoredNotification> getOlderThan(long timestamp);

    void update(MonitoredNotification notification);

    void insertAll(MonitoredNotification... notifications);

    void deleteAll(MonitoredNotification... notifications);

    void clearAll();
}
