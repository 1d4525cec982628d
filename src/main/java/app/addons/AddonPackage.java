/*
 * Describes one add-on: its display data, the package names that identify it, required
 * permissions, attributes, native library names, and flags for which scans apply. The constructor
 * stores the lists as given and derives two things from the package names once: a pattern list,
 * where each name's last segment becomes "a", and a flag for whether any name is relative.
 * Relative names start with a dot and are resolved against an application's package on request.
 * Equality and hashing use only the name, so two packages with the same name count as one in sets
 * and maps.
 */
package app.addons;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class AddonPackage {
    /**
     * Must be non-null, since hasAttributes and isStandalone call isEmpty on it.
     */
    public HashMap<String, String> attributes;
    public AddonDefinition category;
    public String description;
    public String website;
    public boolean scanServices;
    public boolean scanPackages;
    public boolean scanPermissionsOnly;
    public String name;
    public ArrayList<String> packageNamePatterns;
    public ArrayList<String> packageNames;
    public ArrayList<String> requiredPermissions;
    public HashSet<String> soFiles;

    /**
     * Cached result of hasRelativeNames, which getResolvedPackageNames reads to decide whether to
     * resolve at all.
     */
    public boolean hasRelativePackageNames;

    /**
     * packageNames must be non-null. Patterns and the relative-name flag are derived from it once
     * here, so later edits to the list don't update them. description and website stay null
     * until their setters run.
     */
    public AddonPackage(String name, ArrayList packageNames, AddonDefinition category, ArrayList requiredPermissions, HashMap attributes, boolean scanServices, boolean scanPackages, boolean scanPermissionsOnly, HashSet soFiles) {
        this.name = name;
        this.packageNames = packageNames;
        this.category = category;
        this.packageNamePatterns = toPatterns(packageNames);
        this.requiredPermissions = requiredPermissions;
        this.scanPackages = scanPackages;
        this.scanServices = scanServices;
        this.scanPermissionsOnly = scanPermissionsOnly;
        this.attributes = attributes;

        // Must run after packageNames is assigned, because hasRelativeNames reads the field rather
        // than the constructor argument.
        this.hasRelativePackageNames = hasRelativeNames();
        this.soFiles = soFiles;
    }

    public boolean hasAttributes() {
        return !this.attributes.isEmpty();
    }

    /**
     * True only for an add-on identified by attributes alone: it has at least one attribute, no
     * scan flag is set and no permission is required.
     */
    public boolean isStandalone() {
        return (hasAttributes() && !scansPackages() && !scansServices() && !scansPermissionsOnly() && !hasRequiredPermissions());
    }

    public boolean scansPackages() {
        return this.scanPackages;
    }

    public boolean hasRequiredPermissions() {
        return this.requiredPermissions != null && this.requiredPermissions.size() > 0;
    }

    public boolean scansPermissionsOnly() {
        return this.scanPermissionsOnly;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof AddonPackage && ((AddonPackage) object).name.equals(name);
    }

    public boolean scansServices() {
        return this.scanServices;
    }

    // Names starting with a dot are relative to the owning application's package
    public final String resolveName(ApplicationInfo applicationInfo, String packageName) {
        // For example, application package com.example.app with name .Sync gives
        // com.example.app.Sync, while com.other.Sync is returned unchanged.
        return packageName.startsWith(".") ? applicationInfo.packageName.concat(packageName) : packageName;
    }

    public AddonDefinition getCategory() {
        return this.category;
    }

    @Override
    public int hashCode() {
        // name must be non-null, and equals compares the names.
        return this.name.hashCode();
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns true as soon as one name starts with a dot; an empty list gives false.
     */
    public final boolean hasRelativeNames() {
        boolean found = false;
        Iterator it = this.packageNames.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((String) it.next()).startsWith(".")) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        return found;
    }

    public ArrayList<String> getResolvedPackageNames(ApplicationInfo applicationInfo) {
        // Without relative names the stored list itself is returned, so callers share it;
        // otherwise a new list is built in the same order.
        if (!this.hasRelativePackageNames) {
            return this.packageNames;
        }
        ArrayList<String> resolved = new ArrayList<>();
        Iterator it = this.packageNames.iterator();
        while (it.hasNext()) {
            resolved.add(resolveName(applicationInfo, (String) it.next()));
        }
        return resolved;
    }

    public HashMap<String, String> getAttributes() {
        return this.attributes;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList<String> getRequiredPermissions() {
        return this.requiredPermissions;
    }

    public ArrayList<String> getPackageNamePatterns() {
        return this.packageNamePatterns;
    }

    // Replaces the last name segment with "a"
    public final ArrayList<String> toPatterns(ArrayList names) {
        ArrayList<String> patterns = new ArrayList<>();
        Iterator it = names.iterator();
        while (it.hasNext()) {
            // The lazy group must still reach the end, so only the segment after the last dot
            // matches: com.example.foo gives com.example.a, .Sync gives .a, and a name with no dot
            // or ending in a dot is kept as is.
            patterns.add(((String) it.next()).replaceFirst("\\.[^\\.]+?$", ".a"));
        }
        return patterns;
    }

    public HashSet<String> getSoFiles() {
        return this.soFiles;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
