/*
 * Holds a d_2 target and, when run, passes it to the static d_2.b, so that call can be queued on
 * an executor.
 */
package app.room;

import androidx.room.d_2;

public final class InvalidationRunnable implements Runnable {

    public final d_2 target;

    public InvalidationRunnable(d_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        d_2.b(this.target);
    }
}
