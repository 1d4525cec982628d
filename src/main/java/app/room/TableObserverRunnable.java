/*
 * Captures a d_2 target and an array of table names; run passes both to static b.e. The array is
 * held by reference, not copied.
 */
package app.room;

import androidx.room.d_2;
import androidx.room.d_2.b;

public final class TableObserverRunnable implements Runnable {

    public final d_2 target;
    public final String[] tables;

    public TableObserverRunnable(d_2 target, String[] tables) {
        this.target = target;
        this.tables = tables;
    }

    @Override
    public final void run() {
        b.e(this.target, this.tables);
    }
}
