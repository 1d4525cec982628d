package app.addons;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class AddonPackage {
    public HashMap<String, String> attributes;
    public AddonDefinition category;
    public String description;
    public String displayName;
    public boolean isDeprecated;
    public boolean isFeatured;
    public boolean isPaid;
    public String packageName;
    public ArrayList<String> packageNamePatterns;
    public ArrayList<String> packageNames;
    public ArrayList<String> requiredPermissions;
    public HashSet<String> tags;

    public boolean hasRelativePackageNames;

    /**
     * packageNames must be non-null. Patterns and the relative-name flag are derived from it once
     * here, so later edits to the list don't update them. description and displayName stay null
     * until their setters run.
     */
    public AddonPackage(String packageName, ArrayList packageNames, AddonDefinition category, ArrayList requiredPermissions, HashMap attributes, boolean isDeprecated, boolean isFeatured, boolean isPaid, HashSet tags) {
        this.packageName = packageName;
        this.packageNames = packageNames;
        this.category = category;
        this.packageNamePatterns = toPatterns(packageNames);
        this.requiredPermissions = requiredPermissions;
        this.isFeatured = isFeatured;
        this.isDeprecated = isDeprecated;
        this.isPaid = isPaid;
        this.attributes = attributes;

        this.hasRelativePackageNames = hasRelativeNames();
        this.tags = tags;
    }

    /**
     * attributes must be non-null or this throws.
     */
    public boolean hasAttributes() {
        return !this.attributes.isEmpty();
    }

    public boolean isStandalone() {
        return (hasAttributes() && !isFeatured() && !isDeprecated() && !isPaid() && !hasRequiredPermissions());
    }

    public boolean isFeatured() {
        return this.isFeatured;
    }

    public boolean hasRequiredPermissions() {
        // A null list counts as no required permissions.
        return this.requiredPermissions != null && this.requiredPermissions.size() > 0;
    }

    public boolean isPaid() {
        return this.isPaid;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof AddonPackage && ((AddonPackage) object).packageName.equals(packageName);
    }

    public boolean isDeprecated() {
        return this.isDeprecated;
    }

    // Names starting with a dot are relative to the owning application's package
    public final String resolveName(ApplicationInfo applicationInfo, String str) {
        // Example: ".Main" with package "com.example" gives "com.example.Main".
        return str.startsWith(".") ? applicationInfo.packageName.concat(str) : str;
    }

    public AddonDefinition getCategory() {
        return this.category;
    }

    @Override
    public int hashCode() {
        // packageName must be non-null, and equals compares the names.
        return this.packageName.hashCode();
    }

    public String getDescription() {
        return this.description;
    }

    public final boolean hasRelativeNames() {
        // Stops at the first name that starts with a dot.
        boolean z = false;
        Iterator it = this.packageNames.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((String) it.next()).startsWith(".")) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        return z;
    }

    public ArrayList<String> getResolvedPackageNames(ApplicationInfo applicationInfo) {
        // Without relative names the stored list itself is returned, not a copy.
        if (!this.hasRelativePackageNames) {
            return this.packageNames;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator it = this.packageNames.iterator();
        while (it.hasNext()) {
            arrayList.add(resolveName(applicationInfo, (String) it.next()));
        }
        return arrayList;
    }

    public HashMap<String, String> getAttributes() {
        return this.attributes;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public ArrayList<String> getRequiredPermissions() {
        return this.requiredPermissions;
    }

    public ArrayList<String> getPackageNamePatterns() {
        return this.packageNamePatterns;
    }

    // Replaces the last name segment with "a"
    public final ArrayList<String> toPatterns(ArrayList arrayList) {
        ArrayList<String> arrayList2 = new ArrayList<>();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Example: "com.example.Foo" becomes "com.example.a", and a name without a dot is left
            // unchanged.
            arrayList2.add(((String) it.next()).replaceFirst("\\.[^\\.]+?$", ".a"));
        }
        return arrayList2;
    }

    public HashSet<String> getTags() {
        return this.tags;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    @Override
    public String toString() {
        return this.packageName;
    }
}
