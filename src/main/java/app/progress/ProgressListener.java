package app.progress;

/**
 * Callbacks for step, progress, message and per-item updates.
 */
public interface ProgressListener {

    void onStep(int step);

    void onProgress(int progress);

    void onMessage(String message);

    void onItem(Object item);
}
