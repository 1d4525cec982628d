/*
 * Abstracts a database connection: transactions, compiling statements, running SQL directly, and
 * queries from a SupportQuery that binds its own arguments, with an optional CancellationSignal.
 * The yield, read-only and open state checks are also exposed here.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    String getPath();

    void setTransactionSuccessful();

    void beginTransaction();

    void endTransaction();

    List getAttachedDbs();

    boolean inTransaction();

    boolean isReadOnly();

    boolean isOpen();

    SupportStatement compileStatement(String sql);

    Cursor query(SupportQuery supportQuery);

    Cursor queryWithCancellation(SupportQuery supportQuery, CancellationSignal cancellationSignal);

    void execSQL(String sql);

    Cursor rawQuery(String sql);

    void yieldIfContended();
}
