/*
 * Has no layout: onCreate builds the text, opens a share chooser and finishes at once, so going
 * back leads to the screen that opened it.
 */
package com.talmetec.ixvezo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.addons.AddonsRepository;
import app.di.ServiceLocator;
import com.talmetec.ixvezo.IxveZoApplication;
import com.talmetec.ixvezo.R;

/**
 * About's "app info": hands the app's and the device's info (app and definitions version, Android
 * version, device) to a mail app, addressed to the feedback address, and closes.
 */
public class AppInfoSender extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One fact per line: the app name with its version, "Definitions:" with the version, the
        // Android release with its API level, and "Device:" with the maker and model.
        String info = getString(R.string.app_name) + " " + IxveZoApplication.getVersionName()
                + "\nDefinitions: " + ServiceLocator.get(AddonsRepository.class).getDefinitionsVersion()
                + "\nAndroid " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL must be a String array, even for a single address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.about_feedback_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.appInfoTitle));
        intent.putExtra(Intent.EXTRA_TEXT, info);
        // The chooser appears every time, even when the user has set a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.contactUsViaART)));
        finish();
    }
}
