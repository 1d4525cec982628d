package app.progress;

import android.view.View;

import app.scan.ScanResult;

/**
 * Controls a progress view bound through attachView and reports to ProgressCallback listeners.
 */
public interface ViewController {

    boolean isActive();

    boolean isReady();

    boolean isEmpty();

    ScanResult getModel();

    void attachView(View rootView);

    void addCallback(ProgressCallback callback);

    void setCallback(ProgressCallback callback, boolean recallLastResult);

    void setTextListener(TextListener listener);

    void setMessage(String message);

    void start();

    void stop();

    void refresh();

    void clear();

    void finish();

}
