/*
 * Binds a task to a SerialExecutor; run hands both to the static
 * SerialExecutor.runAndScheduleNext, so the pair can be submitted as a plain Runnable.
 */
package app.room;

public final class CallbackRunnable implements Runnable {

    public final SerialExecutor executor;
    public final Runnable runnable;

    public CallbackRunnable(Runnable runnable, SerialExecutor serialExecutor) {
        this.runnable = runnable;
        this.executor = serialExecutor;
    }

    @Override
    public final void run() {
        SerialExecutor.runAndScheduleNext(this.runnable, this.executor);
    }
}
