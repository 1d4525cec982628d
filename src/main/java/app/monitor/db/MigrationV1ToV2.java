/*
 * Upgrades schema version 1 to 2 by creating the monitored_notification and monitored_shortcut
 * tables; IF NOT EXISTS lets it run without error if a table is already present.
 */
package app.monitor.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrationV1ToV2 extends Migration {
    public MigrationV1ToV2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // iconResourceName is absent here; the 2-to-3 migration adds it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `monitored_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package` TEXT, `iconId` INTEGER NOT NULL, `ticketText` TEXT, `when` INTEGER NOT NULL, `system` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `monitored_shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentPackageName` TEXT, `parentAppLabel` TEXT, `icon` BLOB, `label` TEXT, `when` INTEGER NOT NULL, `uri` TEXT)");
    }
}
