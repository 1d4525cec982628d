package preference.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceManagerFix;

import com.takisoft.preferencex.EditTextPreference;
import com.takisoft.preferencex.SwitchPreferenceCompat;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base for preference screens. Subclasses build their tree in onCreateRootPreferences, while
 * dialog and sub-screen opening is routed through onDisplayPreferenceDialog and
 * onPreferenceTreeClick.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /**
     * The same tag marks shown dialogs and is checked in onDisplayPreferenceDialog, so at most one tagged dialog is opened
     * from here.
     */
    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    public static Field preferenceManagerField;

    // Looks up the superclass field that holds the PreferenceManager so onCreate can replace it.
    static {
        // Only the first field of type PreferenceManager is taken. If there is none,
        // preferenceManagerField stays null.
        for (Field field : PreferenceFragmentCompat.class.getDeclaredFields()) {
            if (field.getType() == PreferenceManager.class) {
                preferenceManagerField = field;
                field.setAccessible(true);

                break;
            }
        }
    }

    /**
     * Lookup uses the exact class of the preference, so a subclass needs its own entry.
     */
    public static HashMap<Class<? extends Preference>, Class<? extends Fragment>> fragmentClassMap;

    static {
        fragmentClassMap = new HashMap<>();
    }

    public abstract void onCreateRootPreferences(Bundle savedInstanceState, String rootKey);

    /**
     * Left empty because the tree is built in onCreate through onCreateRootPreferences.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) { }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        final FragmentManager fragmentManager = getParentFragmentManager();
        // Returns while a tagged dialog exists, so repeated taps do not stack dialogs.
        if (fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }

        // EditTextPreference is tested first, so a map entry for it is never used.
        if (preference instanceof EditTextPreference) {
            showDialogForKey(new EditTextPreferenceDialogFragmentCompat(), preference.getKey());
        } else if (fragmentClassMap.containsKey(preference.getClass())) {
            final Class<? extends Fragment> dialogFCls = fragmentClassMap.get(preference.getClass());

            try {
                // newInstance needs an accessible no-arg constructor. If it throws, nothing is
                // shown.
                Fragment fragment = dialogFCls.newInstance();
                showDialogForKey(fragment, preference.getKey());
            } catch (java.lang.InstantiationException | IllegalAccessException ignored) {
            }
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = false;

        // startPreferenceFragment always returns true, so super.onPreferenceTreeClick runs only
        // when getFragment() is null.
        if (preference.getFragment() != null) {
            handled = startPreferenceFragment(this, preference);
        }

        if (!handled) {
            handled = super.onPreferenceTreeClick(preference);
        }

        return handled;
    }

    public void showDialogForKey(Fragment dialogFragment, String key) {
        showDialogForKeyWithArgs(dialogFragment, key, null);
    }

    public void showDialogForKeyWithArgs(Fragment dialogFragment, String key, Bundle arguments) {
        final FragmentManager fragmentManager = getFragmentManager();
        // With no manager from getFragmentManager(), the dialog is not shown.
        if (fragmentManager == null) {
            return;
        }

        if (arguments == null) {
            // The key is written under "key". A caller's bundle is changed in place.
            arguments = new Bundle(1);
        }

        arguments.putString("key", key);

        dialogFragment.setArguments(arguments);
        dialogFragment.setTargetFragment(this, 0);

        // A DialogFragment shows itself. Any other fragment is added in a transaction under the
        // same tag.
        if (dialogFragment instanceof DialogFragment) {
            ((DialogFragment)dialogFragment).show(fragmentManager, DIALOG_FRAGMENT_TAG);
        } else {
            fragmentManager.beginTransaction()
                    .add(dialogFragment, DIALOG_FRAGMENT_TAG)
                    .commit();
        }
    }

    public void propagateActivityResult(PreferenceGroup group, int requestCode, int resultCode, Intent data) {
        int sz = group.getPreferenceCount();

        for (int i = 0; i < sz; i++) {
            Preference preference = group.getPreference(i);

            if (preference instanceof PreferenceGroup) {
                propagateActivityResult((PreferenceGroup) preference, requestCode, resultCode, data);
            }
        }
    }

    /**
     * The container id is read from the parent of getView(), so getView() must be non-null and have a parent
     * view with an id.
     */
    public boolean startPreferenceFragment(BasePreferenceFragment fragment, Preference preference) {
        final FragmentManager fm = fragment.getParentFragmentManager();
        Bundle args = preference.getExtras();

        Fragment frag = fm.getFragmentFactory().instantiate(requireActivity().getClassLoader(), preference.getFragment());

        frag.setArguments(args);

        // The target is this fragment, not the fragment argument.
        frag.setTargetFragment(this, 0);
        fm.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(((View)getView().getParent()).getId(), frag)
                .addToBackStack(preference.getKey())
                .commit();

        return true;
    }

    /* Shows the stored state on every SwitchPreferenceCompat in the group, recursing into nested groups */
    public final void syncSwitchPreferences(PreferenceGroup group) {
        // Depth first: a nested group is walked fully before its later siblings.
        int sz = group.getPreferenceCount();

        for (int i = 0; i < sz; i++) {
            Preference preference = group.getPreference(i);

            if (preference instanceof SwitchPreferenceCompat) {
                SwitchPreferenceCompat switchPreference = (SwitchPreferenceCompat) preference;
                // the library's own refresh is package-private: the same through the public API
                if (switchPreference.getSharedPreferences() != null && switchPreference.hasKey()) {
                    switchPreference.setChecked(switchPreference.getSharedPreferences().getBoolean(switchPreference.getKey(), false));
                }
            } else if (preference instanceof PreferenceGroup) {
                syncSwitchPreferences((PreferenceGroup) preference);
            }
        }
    }

    /**
     * Switches are synced each time the view is created, after the superclass has run.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final PreferenceGroup parent = getPreferenceScreen();
        syncSwitchPreferences(parent);
    }

    /**
     * Groups are walked before super.onActivityResult receives the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        propagateActivityResult(getPreferenceScreen(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The PreferenceManager must be replaced before onCreateRootPreferences, so that the tree is
     * built with the themed context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(ThemeAttrs.preferenceTheme, typedValue, true);
        // When the theme attribute resolves to no resource (resourceId 0), the style is
        // preferenceThemeOverlay.
        int styleId = typedValue.resourceId != 0 ? typedValue.resourceId : StringIds.preferenceThemeOverlay;

        ContextThemeWrapper styledContext = new ContextThemeWrapper(getActivity(), styleId);
        PreferenceManager manager = new PreferenceManagerFix(styledContext);
        manager.setOnNavigateToScreenListener(this);
        try {
            preferenceManagerField.set(this, manager);
        } catch (IllegalAccessException ignored) { }

        final String rootKey;
        if (getArguments() != null) {
            // rootKey is null when there are no arguments or the key is absent.
            rootKey = getArguments().getString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT");
        } else {
            rootKey = null;
        }
        onCreateRootPreferences(savedInstanceState, rootKey);
    }
}
