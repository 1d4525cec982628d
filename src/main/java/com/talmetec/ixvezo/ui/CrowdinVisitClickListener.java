/*
 * Takes the link from the about_crowdin_url string resource, so the link can change without a code
 * change; the dialog and button index are not used.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talmetec.ixvezo.R;

/**
 * The translation dialog's "visit" button: opens the app's translation project.
 */
public class CrowdinVisitClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    public CrowdinVisitClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // startActivity throws ActivityNotFoundException when no installed app can open the link.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.about_crowdin_url))));
    }
}
