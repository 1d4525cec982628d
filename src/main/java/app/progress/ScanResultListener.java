/*
 * Has a single abstract method, so callers can pass a lambda.
 */
package app.progress;

/**
 * Receives the package name of each app dropped from the last scan result.
 */
public interface ScanResultListener {

    void onScanResultChanged(String packageName);
}
