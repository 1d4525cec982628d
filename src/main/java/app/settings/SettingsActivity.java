/*
 * Loads the add-on definitions, then, on first creation only, shows one preference fragment chosen
 * by class name as the whole content.
 */
package app.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.addons.AddonsRepository;
import app.di.ServiceLocator;

/**
 * Host of the preference screens: shows the fragment whose class name the intent's extra
 * "fragment" holds, the settings screen when none is named. A preference that opens another
 * fragment replaces it in the same container, on the back stack.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the add-on types that the settings list, when no other screen has loaded them yet
        ServiceLocator.get(AddonsRepository.class).load(false);
        // Skipped after recreation because the fragment manager restores the fragment on screen by
        // itself; replacing it again would reset that screen.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            // The factory builds the class by name through its no-argument constructor, and a name
            // that is not a Fragment class throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(),
                    name != null ? name : SystemAppsPreferencesFragment.class.getName());
            // android.R.id.content is the window's content root, so no layout is needed.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
