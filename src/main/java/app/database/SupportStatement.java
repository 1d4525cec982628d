/*
 * A compiled statement with bound arguments that runs as an insert or an update/delete.
 */
package app.database;

public interface SupportStatement extends StatementBinder {
    long executeInsert();

    int executeUpdateDelete();
}
