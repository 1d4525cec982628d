/*
 * Maps the monitored_notification table onto MonitoredNotification objects with hand-bound SQLite
 * statements on one RoomDatabase. Reads acquire a pooled RoomSQLiteQuery, bind arguments, resolve
 * the eight column indexes by name and copy each row into a new object, closing the cursor and
 * releasing the query in finally. Inserts, updates and deletes go through adapters built once in
 * the constructor and run inside a transaction, while clearAll reuses a shared compiled DELETE
 * statement. observeAll registers its query with the invalidation tracker, so the list is
 * recomputed whenever the table changes.
 */
package app.monitor.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MonitoredNotificationDao_Impl implements MonitoredNotificationDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MonitoredNotification> __insertionAdapterOfMonitoredNotification;

    public final EntityDeletionOrUpdateAdapter<MonitoredNotification> __deletionAdapterOfMonitoredNotification;

    public final EntityDeletionOrUpdateAdapter<MonitoredNotification> __updateAdapterOfMonitoredNotification;

    public final SharedSQLiteStatement __preparedStmtOfClearAll;

    public MonitoredNotificationDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.__insertionAdapterOfMonitoredNotification =
                new EntityInsertionAdapter<MonitoredNotification>(roomDatabase) {
                    @Override
                    public String createQuery() {
                        // nullif(?, 0) turns the default id 0 into NULL, so AUTOINCREMENT picks
                        // the key; any other id is stored as given, and a duplicate id aborts the
                        // statement under OR ABORT.
                        return "INSERT OR ABORT INTO `monitored_notification` (`id`,`package`,`iconId`,`iconResourceName`,`ticketText`,`when`,`system`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, MonitoredNotification monitoredNotification) {
                        // Placeholder numbers must follow the column list in the query: 1 id, 2
                        // package, 3 iconId, 4 iconResourceName, 5 ticketText, 6 when, 7 system, 8
                        // count. Reordering one side without the other shifts values into the
                        // wrong columns.
                        statement.bindLong(1, (long) monitoredNotification.id);
                        String packageName = monitoredNotification.packageName;
                        // Each nullable string field is bound as SQL NULL when null instead of
                        // going through bindString.
                        if (packageName == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, packageName);
                        }
                        statement.bindLong(3, (long) monitoredNotification.iconId);
                        String iconResourceName = monitoredNotification.iconResourceName;
                        if (iconResourceName == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, iconResourceName);
                        }
                        String ticketText = monitoredNotification.ticketText;
                        if (ticketText == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, ticketText);
                        }
                        statement.bindLong(6, monitoredNotification.when);
                        // system is stored as 1 for true and 0 for false, fitting the INTEGER NOT
                        // NULL column.
                        statement.bindLong(7, (long) (monitoredNotification.system ? 1 : 0));
                        statement.bindLong(8, (long) monitoredNotification.count);
                    }
                };
        this.__deletionAdapterOfMonitoredNotification =
                new EntityDeletionOrUpdateAdapter<MonitoredNotification>(roomDatabase) {
                    @Override
                    public String createQuery() {
                        // Matches by id only; the other fields of the passed object play no part.
                        return "DELETE FROM `monitored_notification` WHERE `id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, MonitoredNotification monitoredNotification) {
                        statement.bindLong(1, (long) monitoredNotification.id);
                    }
                };
        this.__updateAdapterOfMonitoredNotification =
                new EntityDeletionOrUpdateAdapter<MonitoredNotification>(roomDatabase) {
                    @Override
                    public String createQuery() {
                        // The id is bound both as the new value and in WHERE, from the same field,
                        // so an update rewrites every other column of the row with that id but
                        // never changes the key; an id that matches no row updates nothing.
                        return "UPDATE OR ABORT `monitored_notification` SET `id` = ?,`package` = ?,`iconId` = ?,`iconResourceName` = ?,`ticketText` = ?,`when` = ?,`system` = ?,`count` = ? WHERE `id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement, MonitoredNotification monitoredNotification) {
                        statement.bindLong(1, (long) monitoredNotification.id);
                        String packageName = monitoredNotification.packageName;
                        if (packageName == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, packageName);
                        }
                        statement.bindLong(3, (long) monitoredNotification.iconId);
                        String iconResourceName = monitoredNotification.iconResourceName;
                        if (iconResourceName == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, iconResourceName);
                        }
                        String ticketText = monitoredNotification.ticketText;
                        if (ticketText == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, ticketText);
                        }
                        statement.bindLong(6, monitoredNotification.when);
                        statement.bindLong(7, (long) (monitoredNotification.system ? 1 : 0));
                        statement.bindLong(8, (long) monitoredNotification.count);
                        // The ninth placeholder is the WHERE id and must stay last to match the
                        // query.
                        statement.bindLong(9, (long) monitoredNotification.id);
                    }
                };
        // A reusable compiled statement; clearAll acquires and releases it, so it is not
        // recompiled on each call.
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM monitored_notification";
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
    public List<MonitoredNotification> findByPackage(String packageName) {
        // With a null packageName the bound NULL makes package = ? never true, so the list comes
        // back empty.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM monitored_notification WHERE package = ?", 1);
        if (packageName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, packageName);
        }
        // Throws on the main thread unless the database was built to allow main-thread queries.
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are resolved by name once per cursor, so the column order of SELECT * does
            // not matter; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "package");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconResourceName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticketText");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "when");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "system");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "count");
            // getCount presizes the list; no matching rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MonitoredNotification monitoredNotification = new MonitoredNotification();
                monitoredNotification.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    monitoredNotification.packageName = null;
                } else {
                    monitoredNotification.packageName = query.getString(columnIndexOrThrow2);
                }
                monitoredNotification.iconId = query.getInt(columnIndexOrThrow3);
                if (query.isNull(columnIndexOrThrow4)) {
                    monitoredNotification.iconResourceName = null;
                } else {
                    monitoredNotification.iconResourceName = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    monitoredNotification.ticketText = null;
                } else {
                    monitoredNotification.ticketText = query.getString(columnIndexOrThrow5);
                }
                monitoredNotification.when = query.getLong(columnIndexOrThrow6);
                // Any nonzero stored value reads back as true; the writers here store only 1 or 0.
                monitoredNotification.system = query.getInt(columnIndexOrThrow7) != 0;
                monitoredNotification.count = query.getInt(columnIndexOrThrow8);
                arrayList.add(monitoredNotification);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws; the
            // released query goes back to Room's pool for reuse.
            query.close();
            acquire.release();
        }
    }

    @Override
    public LiveData observeAll() {
        // Created once for the LiveData and reused on each rerun, so call only closes its cursor;
        // finalize releases the query when the callable is garbage-collected.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM monitored_notification", 0);
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"monitored_notification"}, false, new Callable<List<MonitoredNotification>>() {
                    @Override
                    public List<MonitoredNotification> call() {
                        ArrayList arrayList;
                        Cursor query = DBUtil.query(database, acquire, false, null);
                        try {
                            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "package");
                            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "iconId");
                            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconResourceName");
                            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticketText");
                            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "when");
                            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "system");
                            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "count");
                            arrayList = new ArrayList(query.getCount());
                            while (query.moveToNext()) {
                                MonitoredNotification monitoredNotification = new MonitoredNotification();
                                monitoredNotification.id = query.getInt(columnIndexOrThrow);
                                if (query.isNull(columnIndexOrThrow2)) {
                                    monitoredNotification.packageName = null;
                                } else {
                                    monitoredNotification.packageName = query.getString(columnIndexOrThrow2);
                                }
                                monitoredNotification.iconId = query.getInt(columnIndexOrThrow3);
                                if (query.isNull(columnIndexOrThrow4)) {
                                    monitoredNotification.iconResourceName = null;
                                } else {
                                    monitoredNotification.iconResourceName = query.getString(columnIndexOrThrow4);
                                }
                                if (query.isNull(columnIndexOrThrow5)) {
                                    monitoredNotification.ticketText = null;
                                } else {
                                    monitoredNotification.ticketText = query.getString(columnIndexOrThrow5);
                                }
                                monitoredNotification.when = query.getLong(columnIndexOrThrow6);
                                monitoredNotification.system = query.getInt(columnIndexOrThrow7) != 0;
                                monitoredNotification.count = query.getInt(columnIndexOrThrow8);
                                arrayList.add(monitoredNotification);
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
    public List<MonitoredNotification> getOlderThan(long timestamp) {
        // when is quoted because WHEN is an SQL keyword. The bound is inclusive: with timestamp
        // 1000, a row with when 1000 is returned and one with 1001 is not.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM monitored_notification WHERE `when` <= ?", 1);
        acquire.bindLong(1, timestamp);
        this.database.assertNotMainThread();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "package");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "iconResourceName");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ticketText");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "when");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "system");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "count");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MonitoredNotification monitoredNotification = new MonitoredNotification();
                monitoredNotification.id = query.getInt(columnIndexOrThrow);
                if (query.isNull(columnIndexOrThrow2)) {
                    monitoredNotification.packageName = null;
                } else {
                    monitoredNotification.packageName = query.getString(columnIndexOrThrow2);
                }
                monitoredNotification.iconId = query.getInt(columnIndexOrThrow3);
                if (query.isNull(columnIndexOrThrow4)) {
                    monitoredNotification.iconResourceName = null;
                } else {
                    monitoredNotification.iconResourceName = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    monitoredNotification.ticketText = null;
                } else {
                    monitoredNotification.ticketText = query.getString(columnIndexOrThrow5);
                }
                monitoredNotification.when = query.getLong(columnIndexOrThrow6);
                monitoredNotification.system = query.getInt(columnIndexOrThrow7) != 0;
                monitoredNotification.count = query.getInt(columnIndexOrThrow8);
                arrayList.add(monitoredNotification);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insertAll(MonitoredNotification... notifications) {
        // One transaction covers all objects: if any insert fails, for example on a duplicate
        // nonzero id, setTransactionSuccessful is skipped and endTransaction rolls back those
        // already inserted. Generated ids are not copied back into the objects.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfMonitoredNotification.insert(notifications);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(MonitoredNotification... notifications) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the id-based DELETE once per object inside the same transaction;
            // objects whose ids match no row are skipped without error, and the deleted count is
            // discarded.
            this.__deletionAdapterOfMonitoredNotification.handleMultiple(notifications);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(MonitoredNotification monitoredNotification) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is dropped, so the caller cannot tell when no row
            // had that id.
            this.__updateAdapterOfMonitoredNotification.handle(monitoredNotification);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        this.database.assertNotMainThread();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the shared slot even if begin or execute throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfClearAll.acquire();
        try {
            this.database.beginTransaction();
            try {
                // Removes every row and ignores the returned count; AUTOINCREMENT keeps its
                // counter, so later inserts do not reuse old ids.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClearAll.release(statement);
        }
    }
}
