/*
 * Click listener that builds a mailto address with a prefilled subject of the app's name and
 * version, and offers it through a chooser.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.talmetec.ixvezo.IxveZoApplication;
import com.talmetec.ixvezo.R;

/**
 * Writes a feedback mail to the app's address, its subject naming the app and its version.
 */
public class SendMailClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public SendMailClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // For example "Feedback [Name 1.2]", with the name from resources and the version from
        // IxveZoApplication.
        String subject = "Feedback [" + context.getString(R.string.app_name) + " " + IxveZoApplication.getVersionName() + "]";
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.about_feedback_address) + "?subject=" + Uri.encode(subject)));
        context.startActivity(Intent.createChooser(intent, preference.getTitle()));
        return true;
    }
}
