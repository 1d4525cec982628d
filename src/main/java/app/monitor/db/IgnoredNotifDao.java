/*
 * Declares the operations on ignored package records: lookup and existence checks by package name,
 * a live list, a one-time snapshot, insertion and deletion.
 */
package app.monitor.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface IgnoredNotifDao {

    IgnoredNotifPackage findByPackage(String packageName);

    boolean existsByPackage(String packageName);

    LiveData<List<IgnoredNotifPackage>> observeAll();

    List<IgnoredNotifPackage> getAll();

    void insertAll(IgnoredNotifPackage... packages);

    void delete(IgnoredNotifPackage ignoredPackage);
}
