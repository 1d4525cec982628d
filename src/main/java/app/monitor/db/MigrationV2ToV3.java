/*
 * Upgrades schema 2 to 3 by adding the nullable iconResourceName column to monitored_notification;
 * existing rows get NULL there.
 */
package app.monitor.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationV2ToV3 extends Migration {
    public MigrationV2ToV3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `monitored_notification` ADD COLUMN `iconResourceName` TEXT DEFAULT NULL");
    }
}
