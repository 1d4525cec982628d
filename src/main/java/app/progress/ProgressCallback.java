package app.progress;

/**
 * Notified when the progress display is shown, finishes, or is cancelled.
 */
public interface ProgressCallback {

    void onShow();

    void onDone();

    void onCancel();

}
