/*
 * Uploads a scan's eligible apps to the server and marks the scan as synced when the upload counts
 * as successful. upload() drops ignored, debug-build and archived entries, serializes the rest
 * plus scan info through ScanResultJson, compresses when possible, and posts to /scan_results.
 * runUploadSync() runs upload() on a worker thread, waits for it, keeps the outcome in succeeded,
 * and then starts AppDataUploader whatever that outcome was.
 */
package app.scan2;

import android.content.Context;

import app.billing.ScanResultJson;

import app.addons.UiUtils;
import app.addons.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.scan.AddonEntry;
import app.scan.ScanResult;

import app.collector.AppDataUploader;

import app.di.ServiceLocator;

public class ScanUploader {
    public ScanResult scanResult;
    public boolean succeeded = false;

    public ScanUploader(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Returns true when no entry survives filtering or when the server's reply, after trimming, is
     * OK; returns false when offline, on any other reply, or on any exception.
     */
    public final boolean upload() {
        Context context = ServiceLocator.get(Context.class);

        /*
         * Filter list of scanned apps
         */
        final ArrayList<AddonEntry> list = new ArrayList<AddonEntry>();

        for (AddonEntry scannedApp : scanResult.getApps()) {

            if (scannedApp.isIgnored()) {
                continue;
            }

            /*
             * Don't upload debug builds
             */
            if (scannedApp.isDebugBuild()) {
                continue;
            }

            /*
             * Don't upload archived APKs
             */
            if (scannedApp.isArchived()) {
                continue;
            }

            list.add(scannedApp);
        }

        // An empty filtered list counts as success, so a scan made up only of skipped apps is
        // still marked uploaded.
        if (!list.isEmpty()) {

            if (UiUtils.isNetworkConnected()) {

                String urlSuffix = "/scan_results";
                String scanInfoJson = null;

                /*
                 * Upload scan data
                 */
                String scanResultJson = new ScanResultJson(context).toJsonString(
                        list, false, true
                );
                scanInfoJson = new ScanResultJson(context).buildScanInfoJson(
                        scanResult.getScanType()
                );

                // Any exception from compressing or posting is swallowed here and ends in the
                // false return below.
                try {
                    Map<String, Object> params = new HashMap<String, Object>();

                    // gzip and Base64 encode scanResultJson
                    String gzipBase64 = UiUtils.gzipBase64(scanResultJson);

                    // A null from gzipBase64 sends the raw JSON under the scanresult key instead
                    // of the compressed key.
                    if (gzipBase64 != null) {
                        // compressed scanResultJson for upload
                        params.put("scanresult_base64_gzip", gzipBase64);
                    } else {
                        // scanResultJson uncompressed
                        params.put("scanresult", scanResultJson);
                    }

                    params.put("scan_info", scanInfoJson);

                    /*
                     * Send request
                     */
                    String retString = ApiClient.post(urlSuffix, params);

                    // A null reply and any text other than OK both fall through to false.
                    if (retString != null && retString.trim().equals("OK")) {
                        return true;
                    } else {
                        // Any other reply is a failed upload.
                    }
                } catch (Exception e) {
                }

            }

            return false;
        }

        return true;
    }

    public boolean runUploadSync() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread; the join() below makes the value visible to the
                // calling thread.
                succeeded = upload();
            }
        });

        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored, and succeeded may still hold its earlier value
            // because the worker may not have finished.
            Thread.currentThread().interrupt();
        }

        if (this.succeeded) {
            /*
             * Update scan as "synced"
             */
            this.scanResult.setUploaded(true);
        }

        Context context = ServiceLocator.get(Context.class);
        // Runs after every upload attempt, whether or not it succeeded.
        new AppDataUploader(context).runInBackground(scanResult, AppDataUploader.UploadScope.All,
                AppDataUploader.UploadMode.LimitedSize, null
        );

        return this.succeeded;
    }
}
