/*
 * Moves the schema from version 3 to 4 without running any SQL, so tables keep their version 3
 * layout.
 */
package app.monitor.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationV3ToV4 extends Migration {
    public MigrationV3ToV4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
    }
}
