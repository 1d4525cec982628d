package app.monitor.db;

import app.database.SupportDatabase;
import app.migration.Migration;

public final class MigrationV3ToV4 extends Migration {
    public MigrationV3ToV4() {
        super(3, 4);
    }

    /**
     * Declares the 3 to 4 step without running any SQL.
     */
    @Override
    public void migrate(SupportDatabase database) {
    }
}
