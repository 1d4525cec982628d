/*
 * Maps the ignored_notif_package table, with columns id and package, onto IgnoredNotifPackage
 * objects through hand-bound SQLite statements on one RoomDatabase. Reads acquire a pooled
 * RoomSQLiteQuery, bind the package name, walk a Cursor and fill objects column by column, then
 * close the cursor and release the query in finally. Writes go through insertion and deletion
 * adapters built once in the constructor, each wrapped in a transaction. Every method except
 * observeAll asserts it is off the main thread; observeAll instead hands its query to the
 * invalidation tracker, which reruns it whenever the table changes.
 */
package app.monitor.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class IgnoredNotifDao_Impl implements IgnoredNotifDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<IgnoredNotifPackage> __insertionAdapterOfIgnoredNotifPackage;

    public final EntityDeletionOrUpdateAdapter<IgnoredNotifPackage> __deletionAdapterOfIgnoredNotifPackage;

    public IgnoredNotifDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.__insertionAdapterOfIgnoredNotifPackage =
                new EntityInsertionAdapter<IgnoredNotifPackage>(roomDatabase) {
                    @Override
                    public String createQuery() {
                        // nullif(?, 0) turns an id of 0 into NULL, so a new object with the
                        // default id gets a fresh key from SQLite; a nonzero id is inserted as
                        // given, and under OR ABORT a clash with an existing row aborts the
                        // statement.
                        return "INSERT OR ABORT INTO `ignored_notif_package` (`id`,`package`) VALUES (nullif(?, 0),?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, IgnoredNotifPackage ignoredNotifPackage) {
                        statement.bindLong(1, (long) ignoredNotifPackage.id);
                        String packageName = ignoredNotifPackage.packageName;
                        // A null package name is bound as SQL NULL rather than passed to
                        // bindString.
                        if (packageName == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, packageName);
                        }
                    }
                };
        this.__deletionAdapterOfIgnoredNotifPackage =
                new EntityDeletionOrUpdateAdapter<IgnoredNotifPackage>(roomDatabase) {
                    @Override
                    public String createQuery() {
                        // Rows are matched by id alone, so the package field of the passed object
                        // plays no part; an id that matches no row deletes nothing and raises no
                        // error.
                        return "DELETE FROM `ignored_notif_package` WHERE `id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, IgnoredNotifPackage ignoredNotifPackage) {
                        statement.bindLong(1, (long) ignoredNotifPackage.id);
                    }
                };
    }

    /**
     * Returns an empty list because no column here needs a type converter.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public IgnoredNotifPackage findByPackage(String packageName) {
        IgnoredNotifPackage ignoredNotifPackage;
        // The second argument is the number of bind slots; the query object comes from Room's
        // shared pool and must be released, which the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ignored_notif_package WHERE package = ?", 1);
        // Comparing with a bound NULL is never true in SQL, so a null name finds no row and the
        // method returns null.
        if (packageName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, packageName);
        }
        // Throws when called on the main thread unless the database allows main-thread queries, so
        // callers run this on a background executor.
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Column indexes are resolved by name once, before reading; a missing column throws
            // instead of reading the wrong slot.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "package");
            // Only the first matching row is read; if several rows share the package the rest are
            // ignored, and with no row the result is null.
            if (query.moveToFirst()) {
                ignoredNotifPackage = new IgnoredNotifPackage();
                ignoredNotifPackage.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    ignoredNotifPackage.packageName = null;
                } else {
                    ignoredNotifPackage.packageName = query.getString(columnIndexOrThrow2);
                }
            } else {
                ignoredNotifPackage = null;
            }
            return ignoredNotifPackage;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public boolean existsByPackage(String packageName) {
        // count(1) always yields exactly one row, so moveToFirst succeeds even when nothing
        // matches; the count is then 0 and exists stays false. Example: two rows with the same
        // package give count 2, which is nonzero, so the result is true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(1) from ignored_notif_package WHERE package = ?", 1);
        if (packageName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, packageName);
        }
        this.database.assertNotMainThread();
        boolean exists = false;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst() && query.getInt(0) != 0) {
                exists = true;
            }
            return exists;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public LiveData observeAll() {
        // Created once and shared by every rerun of the callable, so call must not release it;
        // finalize releases it when the callable is garbage-collected.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ignored_notif_package", 0);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"ignored_notif_package"}, false, new Callable<List<IgnoredNotifPackage>>() {
                    @Override
                    public List<IgnoredNotifPackage> call() {
                        ArrayList arrayList;
                        Cursor query = DBUtil.query(database, acquire, false, null);
                        try {
                            int columnIndexOrThrow =
                                    CursorUtil.getColumnIndexOrThrow(query, "id");
                            int columnIndexOrThrow2 =
                                    CursorUtil.getColumnIndexOrThrow(query, "package");
                            // getCount presizes the list; an empty table yields an empty list,
                            // never null.
                            arrayList = new ArrayList(query.getCount());
                            while (query.moveToNext()) {
                                IgnoredNotifPackage ignoredNotifPackage = new IgnoredNotifPackage();
                                ignoredNotifPackage.id = query.getInt(columnIndexOrThrow);
                                if (query.isNull(columnIndexOrThrow2)) {
                                    ignoredNotifPackage.packageName = null;
                                } else {
                                    ignoredNotifPackage.packageName = query.getString(columnIndexOrThrow2);
                                }
                                arrayList.add(ignoredNotifPackage);
                            }
                            return arrayList;
                        } finally {
                            query.close();
                        }
                    }

                    @Override
                    public void finalize() {
                        acquire.release();
                    }
                });
    }

    @Override
    public List<IgnoredNotifPackage> getAll() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ignored_notif_package", 0);
        // Same row mapping as observeAll, but runs once on the caller's thread and releases the
        // query right after.
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "package");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                IgnoredNotifPackage ignoredNotifPackage = new IgnoredNotifPackage();
                ignoredNotifPackage.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    ignoredNotifPackage.packageName = null;
                } else {
                    ignoredNotifPackage.packageName = query.getString(columnIndexOrThrow2);
                }
                arrayList.add(ignoredNotifPackage);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insertAll(IgnoredNotifPackage... packages) {
        // All given objects are inserted in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the earlier ones too,
        // so either all rows are added or none. The ids SQLite assigns are not written back into
        // the objects.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfIgnoredNotifPackage.insert(packages);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(IgnoredNotifPackage ignoredNotifPackage) {
        // Deletes by id inside a transaction; the removed-row count that handle returns is
        // discarded.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.__deletionAdapterOfIgnoredNotifPackage.handle(ignoredNotifPackage);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
