package preference.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.takisoft.preferencex.EditTextPreference;
import com.takisoft.preferencex.SwitchPreferenceCompat;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base for preference screens. Subclasses build their tree in onCreateRootPreferences, while
 * dialog and sub-screen opening is routed through e and g.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /**
     * The same tag marks shown dialogs and is checked in e, so at most one tagged dialog is opened
     * from here.
     */
    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    public static Field preferenceManagerField;

    // Looks up the superclass field that holds the PreferenceManager so v0 can replace it.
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
     * Left empty because the tree is built in v0 through onCreateRootPreferences.
     */
    @Override
    public void X1(Bundle savedInstanceState, String rootKey) { }

    @Override
    public void e(Preference preference) {
        final FragmentManager fragmentManager = x1();
        // Returns while a tagged dialog exists, so repeated taps do not stack dialogs.
        if (fragmentManager.j0(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }

        // EditTextPreference is tested first, so a map entry for it is never used.
        if (preference instanceof EditTextPreference) {
            showDialogForKey(new androidx.preference.a_2(), preference.o());
        } else if (fragmentClassMap.containsKey(preference.getClass())) {
            final Class<? extends Fragment> dialogFCls = fragmentClassMap.get(preference.getClass());

            try {
                // newInstance needs an accessible no-arg constructor. If it throws, nothing is
                // shown.
                Fragment fragment = dialogFCls.newInstance();
                showDialogForKey(fragment, preference.o());
            } catch (InstantiationException | IllegalAccessException ignored) {
            }
        } else {
            super.e(preference);
        }
    }

    @Override
    public boolean g(Preference preference) {
        boolean handled = false;

        // startPreferenceFragment always returns true, so super.g runs only when l() is null.
        if (preference.l() != null) {
            Q1();
            q();
            handled = startPreferenceFragment(this, preference);
        }

        if (!handled) {
            handled = super.g(preference);
        }

        return handled;
    }

    public void showDialogForKey(Fragment dialogFragment, String key) {
        showDialogForKeyWithArgs(dialogFragment, key, null);
    }

    public void showDialogForKeyWithArgs(Fragment dialogFragment, String key, Bundle arguments) {
        final FragmentManager fragmentManager = G();
        // With no manager from G(), the dialog is not shown.
        if (fragmentManager == null) {
            return;
        }

        if (arguments == null) {
            // The key is written under "key". A caller's bundle is changed in place.
            arguments = new Bundle(1);
        }

        arguments.putString("key", key);

        dialogFragment.D1(arguments);
        dialogFragment.J1(this, 0);

        // A DialogFragment shows itself. Any other fragment is added in a transaction under the
        // same tag.
        if (dialogFragment instanceof DialogFragment) {
            ((DialogFragment)dialogFragment).Z1(fragmentManager, DIALOG_FRAGMENT_TAG);
        } else {
            fragmentManager.o()
                    .e(dialogFragment, DIALOG_FRAGMENT_TAG)
                    .h();
        }
    }

    public void propagateActivityResult(PreferenceGroup group, int requestCode, int resultCode, Intent data) {
        int sz = group.O0();

        for (int i = 0; i < sz; i++) {
            Preference preference = group.N0(i);

            if (preference instanceof PreferenceGroup) {
                propagateActivityResult((PreferenceGroup) preference, requestCode, resultCode, data);
            }
        }
    }

    /**
     * The container id is read from the parent of b0(), so b0() must be non-null and have a parent
     * view with an id.
     */
    public boolean startPreferenceFragment(BasePreferenceFragment fragment, Preference preference) {
        final FragmentManager fm = fragment.x1();
        Bundle args = preference.j();

        Fragment frag = fm.u0().a(v1().getClassLoader(), preference.l());

        frag.D1(args);

        // The target is this fragment, not the fragment argument.
        frag.J1(this, 0);
        fm.o()
                .s(4097)
                .o(((View)b0().getParent()).getId(), frag)
                .g(preference.o())
                .h();

        return true;
    }

    /* Calls U0() on every SwitchPreferenceCompat in the group, recursing into nested groups */
    public final void syncSwitchPreferences(PreferenceGroup group) {
        // Depth first: a nested group is walked fully before its later siblings.
        int sz = group.O0();

        for (int i = 0; i < sz; i++) {
            Preference preference = group.N0(i);

            if (preference instanceof SwitchPreferenceCompat) {
                ((SwitchPreferenceCompat)preference).U0();
            } else if (preference instanceof PreferenceGroup) {
                syncSwitchPreferences((PreferenceGroup) preference);
            }
        }
    }

    /**
     * Switches are synced each time the view is created, after the superclass has run.
     */
    @Override
    public void U0(View v, Bundle savedInstanceState) {
        super.U0(v, savedInstanceState);
        final PreferenceGroup parent = T1();
        syncSwitchPreferences(parent);
    }

    /**
     * Groups are walked before super.q0 receives the result.
     */
    @Override
    public void q0(int requestCode, int resultCode, Intent data) {
        propagateActivityResult(T1(), requestCode, resultCode, data);
        super.q0(requestCode, resultCode, data);
    }

    /**
     * The PreferenceManager must be replaced before onCreateRootPreferences, so that the tree is
     * built with the themed context.
     */
    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        q().getTheme().resolveAttribute(ThemeAttrs.themeAttrE, typedValue, true);
        // When the theme attribute resolves to no resource (resourceId 0), stringIdA is used as
        // the style.
        int styleId = typedValue.resourceId != 0 ? typedValue.resourceId : StringIds.stringIdA;

        ContextThemeWrapper styledContext = new ContextThemeWrapper(q(), styleId);
        PreferenceManager manager = new androidx.preference.l_2(styledContext);
        manager.q(this);
        try {
            preferenceManagerField.set(this, manager);
        } catch (IllegalAccessException ignored) { }

        final String rootKey;
        if (u() != null) {
            // rootKey is null when there are no arguments or the key is absent.
            rootKey = u().getString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT");
        } else {
            rootKey = null;
        }
        onCreateRootPreferences(savedInstanceState, rootKey);
    }
}
