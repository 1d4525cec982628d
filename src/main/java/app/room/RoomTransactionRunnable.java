/*
 * When run, passes the stored c_2 target to static c_2.a, so that call can be queued on an
 * executor.
 */
package app.room;

import androidx.room.c_2;

public final class RoomTransactionRunnable implements Runnable {

    public final c_2 target;

    public RoomTransactionRunnable(c_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        c_2.a(this.target);
    }
}
