/*
 * Provides one process-wide executor whose instance methods forward disk I/O work, main-thread
 * posts and main-thread checks to a replaceable delegate, which starts as a DefaultTaskExecutor.
 * The static helpers runOnMainThread and runOnDiskIO go through getInstance and then that
 * delegate. The static sMainThreadExecutor and ioExecutor are separate objects, and
 * getIOThreadExecutor returns ioExecutor without consulting the delegate.
 */
package app.task;

import java.util.concurrent.Executor;

public class ArchTaskExecutor extends TaskExecutor {

    /**
     * volatile so a thread that sees the reference also sees the fully built instance; the
     * unlocked first check in getInstance depends on this.
     */
    public static volatile ArchTaskExecutor sInstance;
    public static final Executor
            sMainThreadExecutor =
            new MainThreadExecutor();
    public static final Executor ioExecutor = new IoThreadExecutor();

    /**
     * Every instance method reads this field on each call, so assigning another TaskExecutor
     * redirects all later work; mDefaultTaskExecutor keeps the original.
     */
    public TaskExecutor mDelegate;
    final public TaskExecutor mDefaultTaskExecutor;

    public static void runOnMainThread(Runnable runnable) {
        ArchTaskExecutor.postToMainThreadOnInstance(runnable);
    }

    public static void runOnDiskIO(Runnable runnable) {
        ArchTaskExecutor.executeOnDiskIOOnInstance(runnable);
    }

    /**
     * Returns the static ioExecutor, not the delegate, so replacing mDelegate does not change what
     * this returns.
     */
    public static Executor getIOThreadExecutor() {
        return ioExecutor;
    }


    public ArchTaskExecutor() {
        mDefaultTaskExecutor = new DefaultTaskExecutor();
        mDelegate = mDefaultTaskExecutor;
    }

    /**
     * @return instance of the task executor
     */
    public static ArchTaskExecutor getInstance() {
        // Fast path without locking once the instance exists; the second null check inside the
        // lock stops two racing threads from each creating one.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }



    public static void postToMainThreadOnInstance(Runnable runnable) {
        getInstance().postToMainThread(runnable);
    }

    public static void executeOnDiskIOOnInstance(Runnable runnable) {
        getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }
}
