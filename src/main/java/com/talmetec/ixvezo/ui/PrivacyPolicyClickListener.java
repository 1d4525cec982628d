/*
 * Click listener that opens the privacy policy page, whose address comes from a string resource,
 * with a plain view intent.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.talmetec.ixvezo.R;

/**
 * Opens the privacy policy's page.
 */
public class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public PrivacyPolicyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // No chooser here: the system's default handler for the address opens it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_privacy_policy_url))));
        return true;
    }
}
