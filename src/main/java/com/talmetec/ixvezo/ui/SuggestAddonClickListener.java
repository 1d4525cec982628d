/*
 * Click listener that opens a plain-text send intent addressed to the feedback address, with a
 * fixed subject and an empty body, through a chooser.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.talmetec.ixvezo.R;

/**
 * Writes a mail to the app's address that suggests an add-on for the definitions.
 */
public class SuggestAddonClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public SuggestAddonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // ACTION_SEND with text/plain lets any app that takes shared text appear in the chooser,
        // not only mail apps as with a mailto intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL expects an array of addresses, even for one recipient.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.about_feedback_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Suggested Addon");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(intent, preference.getTitle()));
        return true;
    }
}
