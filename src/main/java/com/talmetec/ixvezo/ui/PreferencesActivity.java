/*
 * Shows the settings screen from an XML resource, restores the skip-system-apps checkbox from
 * storage and appends the live scanner settings, passing isPro as the inverse of the lite flag. A
 * static helper lets other code read the definition check setting without this activity.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.widget.LiveScannerWidget;

/**
 * Activity used to manage preferences.
 */
public final class PreferencesActivity extends SherlockPreferenceActivity {

    private CheckBoxPreference skipSystemAppsPreference;

    @Override
    protected final void onCreate(final Bundle savedInstanceState){
        setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.menu_settings);

        final PreferenceScreen preferenceScreen = this.getPreferenceScreen();
        final SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
        
        
        skipSystemAppsPreference = (CheckBoxPreference) preferenceScreen.findPreference("preferences_skip_system_apps");
        // The stored value, defaulting to true, is applied explicitly to the checkbox.
        skipSystemAppsPreference.setChecked(sharedPreferences.getBoolean("preferences_skip_system_apps", true));

        // In the full version the live scanner checkbox depends on the upload setting, so the XML
        // resource must contain it.
        LiveScannerPreferences.addLiveScannerPreferences(this, preferenceScreen, 
				!Dashboard.isLiteVersion());
    }


   
    @Override
    public final boolean onCreateOptionsMenu(final Menu menu){
    	super.onCreateOptionsMenu(menu);
        // The help item is removed after super builds the menu; returning true shows the menu.
        menu.removeItem(R.id.menu_help);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item){
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onPause(){
        // Updates the widget on each pause, before the superclass call.
        LiveScannerWidget.updateWidget(this, true);
        super.onPause();
    }

    public static boolean isDefinitionCheckEnabled(Context context) {
    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the setting has never been saved.
		return sharedPrefs.getBoolean(context.getString(
				R.string.preferences_definition_check), true);
    }
}
