/*
 * Builds the About settings screen: it inflates the preference XML, wires click actions for
 * feedback, changelog, source code, addon suggestion, app info and four contact entries, then
 * appends a promo section and an export-log entry. onCreateRootPreferences fills categoryPref and
 * appInfoPref, and onResume later reads both to drop the app info entry while the shared
 * ViewController reports no scan result. Actions leave through chooser intents, except the
 * changelog and app info entries, which start app screens directly.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.talmetec.ixvezo.IxveZoApplication;
import com.talmetec.ixvezo.ui.AboutActivity;
import com.talmetec.ixvezo.ui.AppInfoSender;

import app.addons.DimenIds;
import app.addons.PluralIds;
import app.addons.StyleIds;
import app.di.ServiceLocator;
import app.locale.PreferenceLoader;
import app.progress.ScanLog;
import app.progress.ViewController;
import preference.ui.BasePreferenceFragment;

import java.io.File;
import java.io.IOException;

public class AboutPreferencesFragment extends BasePreferenceFragment {
    /**
     * The category named by the app-name string; addExportLogPreference appends to it, so it must
     * be found first, and onResume may remove it from the screen.
     */
    public PreferenceCategory categoryPref;
    public Preference appInfoPref;
    /**
     * Taken from the service locator when the fragment is constructed, so it is ready before any
     * lifecycle call.
     */
    public ViewController scanManager;

    public AboutPreferencesFragment() {
        scanManager = ServiceLocator.get(ViewController.class);
    }

    @Override
    public void onResume() {
        // Both fields are set only in onCreateRootPreferences, so nothing happens before that. Without a
        // scan result the app info entry is removed, and its category too once nothing is left in
        // it.
        if (categoryPref != null && appInfoPref != null) {
            if (!scanManager.hasResult()) {
                categoryPref.removePreference(appInfoPref);
                if (categoryPref.getPreferenceCount() == 0) {
                    PreferenceScreen screen = getPreferenceScreen();
                    screen.removePreference(categoryPref);
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onCreateRootPreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(PluralIds.about_preferences);
        final PreferenceScreen screen = getPreferenceScreen();
        // categoryPref must be found before addExportLogPreference, which adds to it.
        // addContactPreferences sets appInfoPref, which onResume reads.
        categoryPref = (PreferenceCategory) screen.findPreference(getString(DimenIds.appNamePreferenceCategoryText));
        addContactPreferences(screen);
        // addPromoSection appends its category at the end of the screen, after everything inflated
        // from the XML.
        addPromoSection(screen);
        addExportLogPreference();
    }

    /**
     * Adds a titled category filled from a preference resource; if the loader throws IOException,
     * the category stays on the screen empty.
     */
    public final void addPromoSection(PreferenceScreen screen) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        // Resolving the preferenceTheme attribute gives the theme resource that XML-inflated
        // preferences use; wrapping the context with it makes this code-built category look like
        // the rest of the screen.
        theme.resolveAttribute(androidx.preference.R.attr.preferenceTheme, typedValue, true);
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getContext(), typedValue.resourceId);
        PreferenceCategory section = new PreferenceCategory(contextThemeWrapper);
        section.setTitle(getString(DimenIds.promoSectionLabel));
        screen.addPreference(section);
        try {
            PreferenceLoader preferenceLoader = new PreferenceLoader();
            preferenceLoader.populateFromResource(getContext(), section, StyleIds.promo_preferences);
        } catch (IOException ignored) {
        }
    }

    /**
     * Appends an entry that opens the scan log; it runs after categoryPref is set, since a null
     * category would throw here.
     */
    public final void addExportLogPreference() {
        Preference exportPref = new Preference(getContext());
        exportPref.setTitle(getString(DimenIds.exportLogLabel));
        exportPref.setSummary(getString(DimenIds.exportLogSummary));
        exportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                openScanLog(getActivity(), getString(DimenIds.exportSharedApps));
                return true;
            }
        });
        categoryPref.addPreference(exportPref);
    }

    /**
     * Opens the last scan's log in a text viewer chosen under the given title, or tells that no
     * scan has written one (also the older About screen's entry).
     */
    public static void openScanLog(Context context, CharSequence chooserTitle) {
        File logFile = ScanLog.logFileIn(context);
        if (logFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared by the app, and the file must sit
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "com.ixvezo.fileprovider", logFile);
            intent.setDataAndType(uri, "text/plain");
            // Lets whichever viewer is picked read the content URI without any storage permission
            // of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
            context.startActivity(chooserIntent);
        } else {
            Toast.makeText(context, context.getString(DimenIds.noLog), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up each entry by its key string and binds a click listener; a key missing from the XML
     * makes findPreference return null and the next call throw. It also sets appInfoPref, which
     * onResume needs.
     */
    public final void addContactPreferences(PreferenceScreen screen) {

        Preference feedbackPref = findPreference(getString(DimenIds.twitterPreferenceText));
        feedbackPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // With an app name "Scan" and version "2.0" the subject is "Feedback [Scan 2.0]";
                // Uri.encode turns spaces and brackets into percent escapes so the subject
                // survives as one mailto query value.
                String subject = "Feedback [" + getString(DimenIds.feedbackAppName) + " " + IxveZoApplication.getVersionName() + "]";

                String uriText = "mailto:" + getString(DimenIds.feedbackEmailAddress) +
                        "?subject=" + Uri.encode(subject);

                // ACTION_SENDTO with a mailto URI offers only e-mail apps in the chooser.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(uriText));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent chooserIntent = Intent.createChooser(emailIntent, getString(DimenIds.contactUsViaART));
                startActivity(chooserIntent);

                return true;
            }
        });

        Preference changelogPref = findPreference(getString(DimenIds.changelog));
        changelogPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AboutActivity.start(getActivity());
                return true;
            }
        });

        Preference sourcecodePref = findPreference(getString(DimenIds.sourcecodePreferenceText));
        sourcecodePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getString(DimenIds.sourcecodeURL)));
                Intent chooserIntent = Intent.createChooser(i, getString(DimenIds.openCodeSourceTitle));
                startActivity(chooserIntent);
                return true;
            }
        });

        Preference suggestedAddonPref = findPreference(getString(DimenIds.suggestedAddonPreferenceText));
        suggestedAddonPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // ACTION_SEND with text/plain reaches any sharing app; the address goes in
                // EXTRA_EMAIL as an array, the subject is fixed and the body starts empty.
                final Intent intent = new Intent(Intent.ACTION_SEND);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(DimenIds.feedbackEmailAddress)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Suggested Addon");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                Intent chooserIntent = Intent.createChooser(intent, getString(DimenIds.contactUsViaART));
                startActivity(chooserIntent);
                return true;
            }
        });

        // Kept in a field so onResume can remove it when there is no scan result.
        appInfoPref = findPreference(getString(DimenIds.appName));
        appInfoPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // An explicit intent, so no chooser is shown.
                Intent i = new Intent(getContext(), AppInfoSender.class);
                startActivity(i);
                return true;
            }
        });

        Preference authorPref = findPreference(getString(DimenIds.authorPreferenceText));
        Preference activityPref = findPreference(getString(DimenIds.activityPreferenceText));
        Preference gplusPref = findPreference(getString(DimenIds.gplusPreferenceText));
        Preference youtubePref = findPreference(getString(DimenIds.youtubePreferenceText));
        // The four entries share one handler, which decides from each entry's summary what to
        // open.
        bindContactAction(authorPref);
        bindContactAction(activityPref);
        bindContactAction(gplusPref);
        bindContactAction(youtubePref);
    }

    /**
     * Picks the action from the clicked preference's summary, which must not be null. A summary
     * with neither an at-sign nor a web link does nothing.
     */
    public final void bindContactAction(Preference contact) {
        contact.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The summary holds an e-mail address, a "@handle" or a web link
                String to = preference.getSummary().toString();
                final Intent intent;
                if (to.contains("@")) {
                    if (to.indexOf("@") != 0) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                        intent.setType("text/plain");
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW);
                        String url = "https://twitter.com/" + to.substring(1);
                        intent.setData(Uri.parse(url));
                    }
                } else if (to.contains("http")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(to));
                } else {
                    // neither an address nor a link: nothing to start
                    return false;
                }

                // The chooser is titled with the clicked entry's own title.
                Intent chooserIntent = Intent.createChooser(intent, preference.getTitle());
                startActivity(chooserIntent);
                return true;
            }
        });
    }
}
