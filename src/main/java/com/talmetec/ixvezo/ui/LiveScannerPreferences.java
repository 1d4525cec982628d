/*
 * Adds the live scanner settings to a preference screen: an on/off checkbox and, below it, one
 * filter checkbox per add-on category, starting with a NoAddons entry. The standalone activity
 * builds an empty screen and calls the helper with isPro false. Other screens can call it on their
 * own screen, and the activity updates the widget when paused.
 */
package com.talmetec.ixvezo.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.addons.AddonDefinition;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talmetec.ixvezo.AddonCatalog;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.widget.LiveScannerWidget;

import java.util.ArrayList;
import java.util.List;

public class LiveScannerPreferences extends SherlockPreferenceActivity {
	
	@Override
	protected void onCreate(final Bundle savedInstanceState){
		setTheme(R.style.Theme_Sherlock);
		super.onCreate(savedInstanceState);
		
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.menu_settings);
		
		final PreferenceScreen rootPrefScreen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(rootPrefScreen);		
	
		// Passing false skips the upload dependency, since this freshly created screen has no
		// upload preference to find.
		addLiveScannerPreferences(this, rootPrefScreen, false);
	}

	public static void addLiveScannerPreferences(Context context, 
			PreferenceScreen preferenceScreen, boolean isPro) {

		PreferenceCategory liveScannerSection = new PreferenceCategory(context);
		liveScannerSection.setTitle(context.getString(
				R.string.livescanner_livescanner));
		preferenceScreen.addPreference(liveScannerSection);
		
		CheckBoxPreference cbLiveScannerActive = new CheckBoxPreference(context);
		cbLiveScannerActive.setKey(context.getString(R.string.prefs_key_livescanner_active));
		cbLiveScannerActive.setTitle(context.getString(R.string.preferences_live_scanner_active_title));
		cbLiveScannerActive.setSummary(context.getString(R.string.preferences_live_scanner_active_summary));
		// Unchecked by default, which also leaves the filter checkboxes that depend on it
		// disabled.
		cbLiveScannerActive.setDefaultValue(false);

		liveScannerSection.addPreference(cbLiveScannerActive);

		
		if (isPro) {
			String key = context.getString(R.string.preferences_upload_scandata_key);
			// When isPro, the checkbox depends on the upload setting, which must already be in
			// preferenceScreen, or findPreference returns null and the next line throws.
			cbLiveScannerActive.setDependency(key);
			Preference pref = preferenceScreen.findPreference(key);
			pref.setOnPreferenceChangeListener(new DependencyChangeListener(cbLiveScannerActive));
		}
		
		PreferenceCategory livescanFilterSection = new PreferenceCategory(context);
		livescanFilterSection.setTitle(R.string.livescanner_pref_title);
		preferenceScreen.addPreference(livescanFilterSection);
		
		List<AddonDefinition> categoryList = new ArrayList<AddonDefinition>();
		
		int noAddonsTypeIndex = -1;
		String noAddonsString = "NoAddons";
		// The values and type arrays are read as parallel: the index of NoAddons in the first
		// picks its type in the second, e.g. index 1 selects filterTypes[1]; if NoAddons is absent
		// the index stays -1 and the lookup throws.
		String[] filter = context.getResources().getStringArray(R.array.addons_filter_general_values);
		for (int i=0; i<filter.length; i++) {
			if (filter[i].equals(noAddonsString)) {
				noAddonsTypeIndex = i;
				break;
			}
		}
		String[] filterTypes = context.getResources().getStringArray(R.array.addons_filter_general_type);
		String noAddonType = filterTypes[noAddonsTypeIndex];
		categoryList.add(new AddonDefinition(noAddonsString, noAddonType));

		// NoAddons comes first, followed by the catalog categories in their returned order.
		for (AddonDefinition cat : AddonCatalog.getCategories()) {
			categoryList.add(cat);
		}
		
		for (AddonDefinition cat : categoryList) {
			CheckBoxPreference categoryFilter = new CheckBoxPreference(context);
			// Each key is the category prefix plus the lowercased identifier, so NoAddons is
			// stored under the prefix followed by noaddons.
			categoryFilter.setKey(context.getString(
					R.string.prefs_key_livescanner_addon_category_) + cat.getIdentifier().toLowerCase());
			categoryFilter.setTitle(cat.getLabel());
			categoryFilter.setDefaultValue(true);			
			livescanFilterSection.addPreference(categoryFilter);			
			categoryFilter.setDependency(context.getString(R.string.prefs_key_livescanner_active));
		}
	}
	
	@Override
	protected void onPause(){
		LiveScannerWidget.updateWidget(this, true);
		super.onPause();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
