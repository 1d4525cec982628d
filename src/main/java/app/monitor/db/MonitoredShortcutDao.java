/*
 * Declares access to stored shortcuts: lookup and deletion by package, a live list, single insert
 * and update, and clearing all.
 */
package app.monitor.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MonitoredShortcutDao {

    List<MonitoredShortcut> findByPackage(String packageName);

    LiveData<List<MonitoredShortcut>> observeAll();

    void insert(MonitoredShortcut shortcut);

    void update(MonitoredShortcut shortcut);

    void deleteByPackage(String packageName);

    void clearAll();
}
