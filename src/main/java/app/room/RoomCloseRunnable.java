/*
 * When run, passes the stored e_2 target to static e_2.o, deferring that call to whichever
 * executor runs it.
 */
package app.room;

import androidx.room.e_2;

public final class RoomCloseRunnable implements Runnable {

    public final e_2 target;

    public RoomCloseRunnable(e_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        e_2.o(this.target);
    }
}
