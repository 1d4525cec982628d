/*
 * Click listener that hands every click to AboutActivity's static translation dialog, using the
 * context it was built with.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.preference.Preference;

/**
 * Asks whether the user would help translate the app (AboutActivity's translation dialog).
 */
public class HelpTranslateClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public HelpTranslateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AboutActivity.showTranslationSupportDialog(context);
        // True marks the click as handled, so nothing else reacts to it.
        return true;
    }
}
