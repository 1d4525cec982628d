/*
 * Threading helpers for font loading. They provide a lazily started single-thread executor whose
 * threads set their own priority. They also run a Callable on an executor and hand its result to
 * the main-thread handler, and offer a bounded wait on a submitted task.
 */
package app.fonts;

import android.os.Handler;
import android.os.Process;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontThreads {

    public static ThreadPoolExecutor createExecutor(String name, int threadPriority, int keepAliveTime) {
        FontThreads.PriorityThreadFactory threadFactory = new FontThreads.PriorityThreadFactory(name, threadPriority);

        // Core size 0 and max 1 with an unbounded queue: at most one worker runs tasks in
        // submission order, created on demand and ended after keepAliveTime ms without work.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                keepAliveTime,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);

        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static void postToExecutor(Executor executor, final Callable<?> callable, final Consumer<?> callback) {
        // The consumer is called through this handler, not on the executor thread.
        Handler handler = MainThreadHandler.get();
        executor.execute(new CallbackRunnable(handler, callable, callback));
    }

    /**
     * On timeout the task is not cancelled and keeps running, so its result may still reach
     * FontLoader's cache; the caller sees an InterruptedException with the message "timeout".
     */
    public static Object awaitResult(ExecutorService executor, Callable<?> callable, int timeout) throws InterruptedException {

        final Future<?> future = executor.submit(callable);

        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException execution) {
            // rethrow the failure as an unchecked exception
            throw new RuntimeException(execution);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    public static class CallbackRunnable implements Runnable {

        public Handler handler;
        public Consumer callback;
        public Callable callable;

        public CallbackRunnable(Handler handler, Callable callable, Consumer callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result = null;

            try {
                // Any exception is swallowed and the callback still runs with a null result, so
                // consumers must handle null.
                result = callable.call();
            } catch (Exception ignored) { }

            // Copied into finals for the posted runnable, which runs on the handler's thread.
            final Consumer localCallback = callback;
            final Object value = result;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    localCallback.accept(value);
                }
            });
        }

    }

    public static class PriorityThreadFactory implements ThreadFactory {

        public String name;
        public int priority;

        public PriorityThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, name, priority);
        }

        /**
         * Sets the priority inside run because Process.setThreadPriority changes the calling
         * thread, and that is only the new thread once it has started.
         */
        public static class PriorityThread extends Thread {

            public final int priority;

            public PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                Process.setThreadPriority(priority);
                super.run();
            }
        }

    }

}
