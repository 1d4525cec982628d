/*
 * Reacts to package broadcasts: a removal is always passed to the removal handler, while an added
 * package is sent to the live scanner service only when the matching preferences are set.
 */
package com.talmetec.ixvezo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.di.ServiceLocator;
import app.scan3.PackageRemovedHandler;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.service.livescanner.LiveScannerIntentService;

public class LiveScannerReceiver extends BroadcastReceiver {
    
	/**
	 * Static, so the preferences object fetched on the first broadcast is reused by later receiver
	 * instances.
	 */
	private static SharedPreferences sharedPrefs;
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			// The package name is the scheme-specific part of the intent's package URI.
			ServiceLocator.get(PackageRemovedHandler.class).onPackageRemoved(intent.getData().getEncodedSchemeSpecificPart());
		}
		if (sharedPrefs == null) {
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		boolean isPro = sharedPrefs.getBoolean(context.getString(R.string.hd), false);
		boolean sendData = sharedPrefs.getBoolean(context.getString(R.string.preferences_upload_scandata_key), false);
		boolean liveScannerEnabled = sharedPrefs.getBoolean(context.getString(R.string
				.prefs_key_livescanner_active), false);
		// A scan starts only when live scanning is on and at least one of the hd flag or the
		// upload setting is true.
		if (isPro || sendData) {
			if (liveScannerEnabled) {
				this.context = context;
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					String packageName = intent.getData().getEncodedSchemeSpecificPart();
					if (packageName != null) {
						Intent startScan = new Intent(context, LiveScannerIntentService.class);
						startScan.putExtra("package", packageName);
						context.startService(startScan);
					}
				}
			}
		}
	}
}
