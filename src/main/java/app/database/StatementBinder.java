/*
 * Binds typed values by parameter index into a compiled statement or query, and can be closed.
 */
package app.database;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindString(int index, String value);

    void bindNull(int index);
}
