/*
 * Debug click listener that builds a fresh Normal scan result from every installed app, not from
 * an earlier scan, and hands it to AppDataUploader to send the manifests in ForceAll mode, so that
 * size limits are not applied.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;

import app.collector.AppDataUploader;
import app.packages.PackageLister;
import app.scan.AddonEntry;
import app.scan.ScanResult;

/**
 * Debug builds: submits the manifests of the installed apps that the server asks for, whatever
 * their size (AppDataUploader in the background).
 */
public class SubmitManifestsClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public SubmitManifestsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PackageManager pm = context.getPackageManager();
        // A new result is used so the upload covers the apps installed now, whatever the last scan
        // saw.
        ScanResult installed = new ScanResult(ScanResult.ScanType.Normal);
        for (ApplicationInfo app : new PackageLister(pm).installed(false)) {
            installed.add(new AddonEntry(app, pm));
        }
        // The upload runs in the background; the click returns at once and gets no report of the
        // outcome.
        new AppDataUploader(context).runInBackground(installed, AppDataUploader.UploadScope.Manifests,
                AppDataUploader.UploadMode.ForceAll, null);
        return true;
    }
}
