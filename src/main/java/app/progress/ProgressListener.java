package app.progress;

/**
 * Callbacks for the total, progress, message and per-item updates.
 */
public interface ProgressListener {

    void onTotal(int total);

    void onProgress(int progress);

    void onMessage(String message);

    void onItem(Object item);
}
