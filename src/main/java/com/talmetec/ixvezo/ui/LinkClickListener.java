/*
 * Click listener that turns the preference's summary text into a view, mail or profile intent and
 * offers it through a chooser titled with the preference's title.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the link that the clicked preference shows as its summary: a mail address, a "@handle"
 * on Twitter or a web address.
 */
public class LinkClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    public LinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The summary must be set: a null summary throws NullPointerException here.
        String link = preference.getSummary().toString();
        Intent intent;
        if (link.startsWith("@")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + link.substring(1)));
        } else if (link.contains("@")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + link));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        context.startActivity(Intent.createChooser(intent, preference.getTitle()));
        return true;
    }
}
