/*
 * Contract for a controller that attaches to a root view, loads definitions, starts and cancels
 * scans, reports its state and ScanResult, and notifies registered scan result listeners.
 */
package app.progress;

import android.view.View;

import app.scan.ScanResult;

public interface ViewController {

    boolean isLoadingDefinitions();

    boolean isScanning();

    boolean hasResult();

    ScanResult getModel();

    void attachView(View rootView);

    void startScan(ProgressCallback callback);

    void loadDefinitions(ProgressCallback callback, boolean recallLastResult);

    void addScanResultListener(ScanResultListener listener);

    void removePackage(String packageName);

    void start();

    void clearLastResult();

    void cancelScan();

    void showLastResult();

    void finish();

}
