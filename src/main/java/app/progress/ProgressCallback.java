package app.progress;

/**
 * Notified when no definitions are loaded, when definitions are loaded, and when a scan finishes.
 */
public interface ProgressCallback {

    void onNoDefinitions();

    void onDefinitionsLoaded();

    void onScanFinished();

}
