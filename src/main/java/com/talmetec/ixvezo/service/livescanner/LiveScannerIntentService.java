/*
 * Each intent runs on the IntentService's worker thread, so the blocking scan, the blocking merge
 * and the data fetches do not stall the UI. A failed scan or an interrupted merge ends the intent
 * quietly, before any notification is sent or the widget is updated.
 */
package com.talmetec.ixvezo.service.livescanner;

import android.app.IntentService;
import android.content.Intent;

import app.di.ServiceLocator;
import app.logging.Logger;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import app.scan3.LiveScanNotifier;
import app.scan3.LiveScanner;
import app.store.DataRepository;
import com.talmetec.ixvezo.widget.LiveScannerWidget;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Started by LiveScannerReceiver for a newly installed app (extra "package"): scans it, stores the
 * result with the other live-scan results, notifies and refreshes the widget.
 */
public class LiveScannerIntentService extends IntentService {

    public LiveScannerIntentService() {
        super("LiveScannerIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String packageName = intent.getStringExtra("package");
        ScanResult result;
        try {
            // fails when the live scanner is off, the app is gone or no definitions can be had
            result = ServiceLocator.get(LiveScanner.class).scanPackageSync(packageName);
        } catch (Exception e) {
            Logger.log("Live scan of " + packageName + " failed: " + e);
            return;
        }
        DataRepository repository = ServiceLocator.get(DataRepository.class);
        try {
            // mergeData suspends, so runBlocking waits here until the merge is done, and the
            // lambda passes its continuation through.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.mergeData(result.getApps(), continuation));
        } catch (InterruptedException e) {
            return;
        }
        // Runs only after the merge, so the notifier gets stored results that already include this
        // scan.
        for (AddonEntry app : result.getApps()) {
            // The stored results are fetched again for every app in the result.
            ServiceLocator.get(LiveScanNotifier.class).notifyScannedApp(app, repository.fetchDataBlocking());
        }
        LiveScannerWidget.updateWidget(this, false);
    }
}
