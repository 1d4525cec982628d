package app.monitor.db;

import androidx.lifecycle.w_2;

import java.util.List;

public interface IgnoredNotifDao {

    /**
     * A null package matches no row, so the result is null.
     */
    IgnoredNotifPackage findByPackage(String packageName);

    /**
     * False for a null package, since SQL equality with NULL never holds.
     */
    boolean existsByPackage(String packageName);

    w_2<List<IgnoredNotifPackage>> observeAll();

    List<IgnoredNotifPackage> getAll();

    void insertAll(IgnoredNotifPackage... packages);

    void delete(IgnoredNotifPackage ignoredPackage);
}
