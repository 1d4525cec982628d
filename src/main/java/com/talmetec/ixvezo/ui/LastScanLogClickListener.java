package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.progress.ScanLog;
import com.talmetec.ixvezo.R;

import java.io.File;

/**
 * Opens the last scan's log file in a text viewer, or tells that no scan has written one.
 */
public class LastScanLogClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public LastScanLogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        File log = ScanLog.logFileIn(context);
        if (!log.exists()) {
            Toast.makeText(context, R.string.about_no_scan_log, Toast.LENGTH_SHORT).show();
            return true;
        }
        Uri uri = FileProvider.getUriForFile(context, "com.ixvezo.fileprovider", log);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, preference.getTitle()));
        return true;
    }
}
