/*
 * Builds the about screen from an XML preference resource, wires click listeners onto its entries,
 * appends a translation credits section parsed from a raw JSON resource and adds a scan log entry
 * to the debug category. onCreate stores the debug category and the manifest submission preference
 * in fields. onResume later hides that preference when manifest submission is disabled in debug
 * settings, and hides the category too if it ends up empty.
 */
package com.talmetec.ixvezo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.debug.DebugSettings;
import lib.credits.json.parser.core.CreditsParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Activity used to show informations about this app and its author.
 */
public final class AboutActivity extends SherlockPreferenceActivity {

    /** Shows this screen. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState){
        // The theme is set before super.onCreate so it applies to the views the activity creates.
        setTheme(R.style.Theme_Sherlock);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.menu_about);
        
        final PreferenceScreen rootPrefScreen = getPreferenceScreen();
        final String keyDebugCategory = getString(R.string.about_item_key_debug_category);
        // Kept in a field because onCreate adds to it and onResume may remove entries from it or
        // drop it.
        debugCategory = (PreferenceCategory) rootPrefScreen.findPreference(keyDebugCategory);

        final Preference sendMailPreference = findPreference(getString(R.string.about_item_key_send_mail));
        sendMailPreference.setOnPreferenceClickListener(new SendMailClickListener(this));
        
        final Preference helpTranslatePreference = findPreference(getString(R.string.about_item_key_help_translate));
        helpTranslatePreference.setOnPreferenceClickListener(new HelpTranslateClickListener(this));

        final Preference privacyPolicyPreference = findPreference(getString(R.string.about_item_key_privacy_policy));
        privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

        final Preference suggestAddonPreference = findPreference(getString(R.string.about_item_key_suggest_addon));
        suggestAddonPreference.setOnPreferenceClickListener(new SuggestAddonClickListener(this));

        // Stored, unlike the other entries, so onResume can remove it.
        submitManifestsPreference = findPreference(getString(R.string.about_item_key_submit_manifests));
        submitManifestsPreference.setOnPreferenceClickListener(new SubmitManifestsClickListener(this));
        

        final Preference emailPreference = findPreference(getString(R.string.email));
        final Preference twitterPreference = findPreference(getString(R.string.twitter));
        final Preference crowdinPreference = findPreference(getString(R.string.crowdin));
        final Preference websitePreference = findPreference(getString(R.string.website));

        // All four link entries share one listener type, each with its own instance.
        setLinkClickListener(emailPreference);
        setLinkClickListener(twitterPreference);
        setLinkClickListener(crowdinPreference);
        setLinkClickListener(websitePreference);
        
        
        // Added after the XML entries, so the credits appear below them.
        PreferenceCategory creditsSection = new PreferenceCategory(this);
        creditsSection.setTitle(getString(R.string.translation_credits));
        rootPrefScreen.addPreference(creditsSection);

        try {
        	CreditsParser parser = new CreditsParser();
    		InputStream is = getResources().openRawResource(R.raw.credits);
    		// The buffer is sized from available() and filled by a single read, then decoded with
    		// the platform default charset.
    		int size = is.available();
    		byte[] buffer = new byte[size];
    		is.read(buffer);
    		is.close();

    		String json = new String(buffer);
    		parser.addCredits(this, creditsSection, json);
         } catch (IOException ex) {

         }

        Preference preference = new Preference(this);
        preference.setTitle("Last Scan Log");
        preference.setSummary("Open last scan log");
        preference.setOnPreferenceClickListener(new LastScanLogClickListener(this));
        
        // Throws if the XML resource lacks the debug category, since debugCategory would be null.
        debugCategory.addPreference(preference);
    }

    private void setLinkClickListener(Preference preference) {
    	preference.setOnPreferenceClickListener(new LinkClickListener(this));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity, but the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
    
    PreferenceCategory debugCategory;
    Preference submitManifestsPreference;
    
    @Override
    protected final void onResume(){
    	// Runs on every resume, so a change to the debug setting shows when the user returns to
    	// this screen.
    	if (debugCategory != null && submitManifestsPreference != null) {
    		if (!DebugSettings.isManifestSubmissionEnabled()) {
    			debugCategory.removePreference(submitManifestsPreference);
    			// The category is dropped only when no entry remains in it.
    			if (debugCategory.getPreferenceCount() == 0) {
    				getPreferenceScreen().removePreference(debugCategory);
    			}
    		}
    	}
        super.onResume();
    }


	/**
	 * Static so any screen can offer it; the negative button has no listener, so it just closes
	 * the dialog.
	 */
	public static void showTranslationSupportDialog(Context context) {
    	AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
    	
    	alertbox.setTitle(R.string.translation_support_question_title)
		.setMessage(R.string.translation_support_question_crowdin_message)
		.setCancelable(true)
		.setPositiveButton(R.string.translation_support_question_visit_crowdin, 
				new CrowdinVisitClickListener(context))
		.setNegativeButton(R.string.no_thanks, null);

    	alertbox.create().show();    			
	}
}
