/*
 * When run, passes the stored DatabaseTask to static DatabaseTask.execute, so the task can be
 * queued as a plain Runnable.
 */
package app.room;

public final class TaskExecutorRunnable implements Runnable {

    public final DatabaseTask task;

    public TaskExecutorRunnable(DatabaseTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DatabaseTask.execute(this.task);
    }
}
