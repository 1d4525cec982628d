/*
 * Click listener that passes its context and the clicked preference's title to
 * AboutPreferencesFragment.openScanLog, which does the opening or the telling.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.preference.Preference;

import app.settings.AboutPreferencesFragment;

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
        AboutPreferencesFragment.openScanLog(context, preference.getTitle());
        // True marks the click as handled.
        return true;
    }
}
