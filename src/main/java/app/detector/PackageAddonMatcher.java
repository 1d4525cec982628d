/*
 * Matches each add-on record from AddonsRepository against the package's class names, component
 * names, requested permissions, meta-data and identifiers, and adds every match to the entry's
 * detected add-ons. Scan reads class names through JNI for the base APK and each split, and stores
 * them with setClasses for later scanners. It then applies, for each record, the matching modes
 * the record's flags select. It relies on getComponents, getPermissions and getMetaData having
 * been filled, as PackageInfoCollector does.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import app.addons.CrashReporter;
import com.ixvezo.lib.dexreader.JNI;
import com.talmetec.ixvezo.dataclasses.PermissionItem;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

import java.util.Date;
import java.util.HashSet;

public class PackageAddonMatcher implements PackageScanner {
    public AddonsRepository database = ServiceLocator.get(AddonsRepository.class);

    /**
     * Merges the JNI.c result for sourceDir with the split results. A null base result is replaced
     * by the split set, so the return value is never null.
     */
    public static HashSet<String> collectDexClasses(ApplicationInfo appInfo) {
        HashSet<String> classes = JNI.c(appInfo.sourceDir, null);
        HashSet<String> split = collectSplitClasses(appInfo);

        if (classes == null) {
            classes = split;
        } else {
            classes.addAll(split);
        }
        return classes;
    }

    /**
     * Same merge as collectDexClasses but with JNI.d for sourceDir. The split sets still come from
     * JNI.c through collectSplitClasses.
     */
    public static HashSet<String> collectNativeClasses(ApplicationInfo appInfo) {
        HashSet<String> classes = JNI.d(appInfo.sourceDir, null);
        HashSet<String> split = collectSplitClasses(appInfo);

        if (classes == null) {
            classes = split;
        } else {
            classes.addAll(split);
        }
        return classes;
    }

    /**
     * A sourceDir ending in ".jar" goes straight to JNI.e. Otherwise JNI.a is asked for the
     * "classes.dex" entry, and JNI.e is the fallback when that set is empty. Split APKs are not
     * consulted here.
     */
    public static HashSet<String> collectClasses(ApplicationInfo appInfo) {
        String src = appInfo.sourceDir;
        if (src.endsWith(".jar")) return JNI.e(src, null);

        HashSet<String> classes = JNI.a(appInfo.sourceDir, "classes.dex", null);

        return classes.isEmpty() ? JNI.e(src, null) : classes;
    }

    /**
     * Returns an empty set when there are no splits. Null results from individual splits are
     * skipped, so the returned set is never null.
     */
    public static HashSet<String> collectSplitClasses(ApplicationInfo appInfo) {
        HashSet<String> classes = new HashSet<>();
        if (appInfo.splitSourceDirs != null) {
            for (String splitSourceDir : appInfo.splitSourceDirs) {
                HashSet<String> splitClasses = JNI.c(splitSourceDir, null);
                if (splitClasses != null) {
                    classes.addAll(splitClasses);
                }
            }
        }
        return classes;
    }

    @Override
    public void scan(AddonEntry entry, ApplicationInfo appInfo, PackageManager pm) {
        Date start_time = new Date();

        //  Look for classnames and packagenames using JNI Lib
        HashSet<String> classes = new HashSet<>();

        // classes starts as an empty set, so if reading throws, setClasses and the later contains
        // calls still get a non-null set. ignoreClasses then routes records to the component
        // checks instead.
        boolean ignoreClasses = false;
        try {
            classes = collectDexClasses(appInfo);
            if (classes == null) ignoreClasses = true;
        } catch (Exception e) {
            ignoreClasses = true;

            // The breadcrumb is best effort: a failure while building it is swallowed so that the
            // original exception is still reported.
            try {
                int id = entry.getId();
                CrashReporter.leaveBreadcrumb(String.format("failed scanned package: '%s' (%s, %d)", entry.getName(), entry.getPath(), id));
            } catch (Exception e1) {
            }
            CrashReporter.reportError(e);
        }

        Date start_reading_time = new Date();
        //  Components collected by PackageInfoCollector
        HashSet<String> components = entry.getComponents();
        // Stored before matching so later scanners calling getClasses see the same set, which is
        // empty if reading failed.
        entry.setClasses(classes);
        HashSet<AddonPackage> addons = new HashSet<>();
        HashSet<AddonPackage> used = new HashSet<>();

        //  Now we attempt to detect the add-on
        for (AddonPackage addon : database.getAddons()) {
            boolean found = false;

            //  Components are checked when the classes could not be read or the add-on asks for it
            if ((ignoreClasses || addon.scansServices()) && !addon.scansPermissionsOnly()) {
                // Any exception from resolving names or patterns is swallowed and leaves found as
                // it was, so one faulty record doesn't end the loop over the rest.
                try {
                    for (String name : addon.getResolvedPackageNames(appInfo)) {
                        if (components.contains(name)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Patterns are tested with contains, so a pattern must equal a component
                        // name exactly to match.
                        for (String pattern : addon.getPackageNamePatterns()) {
                            if (components.contains(pattern)) {
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }

            //  Look for the add-on in the classes read from the package
            if (!found && addon.scansPackages() && !addon.scansPermissionsOnly()) {
                // Runs only when components didn't already match. With ignoreClasses set, classes
                // is empty and this phase finds nothing.
                for (String name : addon.getResolvedPackageNames(appInfo)) {
                    if (classes.contains(name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (String pattern : addon.getPackageNamePatterns()) {
                        if (classes.contains(pattern)) {
                            found = true;
                            break;
                        }
                    }
                }
            }

            //  Every required permission must be requested by the package
            if ((found || addon.scansPermissionsOnly()) && addon.getRequiredPermissions().size() > 0) {
                // This replaces found with the permission result. A package match without every
                // required permission is dropped, and for a permissions-only record this is the
                // whole test. Names compare case-insensitively. A permissions-only record with an
                // empty required list is never found through this step.
                boolean allGranted = true;
                for (String permission : addon.getRequiredPermissions()) {
                    boolean granted = false;
                    for (PermissionItem item : entry.getPermissions()) {
                        if (item.getName().equalsIgnoreCase(permission)) {
                            granted = true;
                            break;
                        }
                    }
                    if (!granted) {
                        allGranted = false;
                        break;
                    }
                }
                found = allGranted;
            }

            //  Every meta data key must be present, with a matching value when one is given
            if (addon.hasAttributes() && (found || addon.isStandalone())) {
                // A standalone record can be found here without any package match. Keys are
                // lower-cased to match the meta-data map, which PackageInfoCollector fills with
                // lower-cased keys and values. A null or empty expected value means only the key
                // must exist. Example: attribute "foo.key" with "Yes" matches meta-data "foo.key"
                // with "yes" through equalsIgnoreCase.
                boolean allMatch = true;
                for (String key : addon.getAttributes().keySet()) {
                    String lowerKey = key.toLowerCase();
                    if (entry.getMetaData().containsKey(lowerKey)) {
                        String expected = addon.getAttributes().get(lowerKey);
                        if (expected == null || expected.length() == 0 || entry.getMetaData().get(lowerKey).equalsIgnoreCase(expected)) {
                            continue;
                        }
                    }
                    allMatch = false;
                    break;
                }
                found = allMatch;
            }

            // Fallback for records that use none of the other modes. The record is found when the
            // entry's identifiers share at least one element with its .so file list. Example:
            // identifiers {"libx"} and files {"libx", "liby"} share "libx". retainAll works on a
            // copy, so getIdentifiers stays unchanged.
            if (!found && !addon.scansPackages() && !addon.scansPermissionsOnly() && !addon.hasAttributes()
                    && !addon.scansServices() && addon.getSoFiles().size() > 0) {
                HashSet<String> shared = new HashSet<>(entry.getIdentifiers());
                shared.retainAll(addon.getSoFiles());
                if (shared.size() > 0) {
                    found = true;
                }
            }

            if (found) {
                addons.add(addon);
            }
        }
        // Duplicate matches within this scan collapse in the local set before being added to the
        // entry.
        entry.getDetectedAddons().addAll(addons);
        entry.getOtherAddons().addAll(used);
    }

}
