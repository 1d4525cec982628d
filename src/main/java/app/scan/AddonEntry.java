/*
 * The constructor takes an app's fixed facts from its ApplicationInfo and PackageInfo. The package
 * scanners then fill the identifier, class, component, permission and add-on collections through
 * the getters, which return the live collections. After all scanners have run, dropDuplicateAddons
 * removes repeated add-ons, and getAddonsOfType filters them by category. Equality and hash code
 * rest only on the package name, so sets and list lookups treat two scans of one app as the same
 * entry. The upload, notify and detection fields stay unset until setters or direct field writes
 * fill them later.
 */
package app.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.addons.AddonPackage;
import app.addons.UiUtils;
import app.model2.UniqueIds;
import app.monitor.db.MonitoredNotification;
import com.talmetec.ixvezo.dataclasses.PermissionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The scan result of one app: what the detectors collected from it and the add-ons they found.
 */
public class AddonEntry {
    /**
     * Set from UniqueIds.next() at construction; it plays no part in equals or hashCode, so equal
     * entries may carry different ids.
     */
    public int id = UniqueIds.next();
    public String packageName;
    public String name;
    public String path;
    public String versionName;
    public int versionCode;
    public Date installDate;
    public Date lastUpdated;
    public String installer;
    public Integer category;
    public boolean systemApp;
    public boolean debugBuild;
    public boolean archived;
    public boolean ignored;
    public boolean uploaded;
    public boolean notified;
    public GregorianCalendar detectionDate;
    public MonitoredNotification notification;
    public ArrayList<PermissionItem> permissions = new ArrayList<>();
    public HashSet<String> components = new HashSet<>();
    public HashSet<String> classes = new HashSet<>();
    /**
     * NativeLibScanner puts native library file names here; the set keeps each name once.
     */
    public HashSet<String> identifiers = new HashSet<>();
    public HashMap<String, String> metaData = new HashMap<>();
    public ArrayList<AddonPackage> detectedAddons = new ArrayList<>();
    public ArrayList<AddonPackage> rootAddons = new ArrayList<>();
    public ArrayList<AddonPackage> otherAddons = new ArrayList<>();

    public AddonEntry(ApplicationInfo appInfo, PackageManager pm) {
        packageName = appInfo.packageName;
        // loadLabel falls back to the package name when the app declares no label, so name is
        // never null here.
        name = appInfo.loadLabel(pm).toString();
        path = appInfo.sourceDir;
        systemApp = UiUtils.isSystemApp(appInfo);
        debugBuild = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // ApplicationInfo.category exists from API 26 (O) on; on older devices the field stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            category = appInfo.category;
        }
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            installDate = new Date(info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that has vanished since its ApplicationInfo was read gets the epoch (1 Jan
            // 1970 UTC) as its install date, a null versionName and a versionCode of 0.
            installDate = new Date(0);
        }
    }

    /**
     * Runs after every detector: the detectors add independently, so each add-on is kept once.
     */
    public void dropDuplicateAddons() {
        // LinkedHashSet keeps the first occurrence in its original order, e.g. [A, B, A, C]
        // becomes [A, B, C]; what counts as a duplicate is decided by AddonPackage's equals and
        // hashCode.
        LinkedHashSet<AddonPackage> unique = new LinkedHashSet<>(detectedAddons);
        // The same list object is cleared and refilled rather than replaced, so callers already
        // holding it through getDetectedAddons see the result.
        detectedAddons.clear();
        detectedAddons.addAll(unique);
    }

    public List<AddonPackage> getAddonsOfType(String identifier) {
        ArrayList<AddonPackage> ofType = new ArrayList<>();
        for (AddonPackage addon : detectedAddons) {
            // Skips null add-ons and those without a category. The match on the category's
            // identifier is exact and case-sensitive, and the result is a new list, empty when
            // nothing matches.
            if (addon != null && addon.getCategory() != null && addon.getCategory().getIdentifier().equals(identifier)) {
                ofType.add(addon);
            }
        }
        return ofType;
    }

    public int getId() { return id; }
    public String getPackageName() { return packageName; }
    public String getName() { return name; }
    public String getPath() { return path; }
    public String getVersionName() { return versionName; }
    public int getVersionCode() { return versionCode; }
    public Date getInstallDate() { return installDate; }
    public void setInstallDate(Date installDate) { this.installDate = installDate; }
    public void setLastUpdated(Date lastUpdated) { this.lastUpdated = lastUpdated; }
    public void setInstaller(String installer) { this.installer = installer; }
    public Integer getCategory() { return category; }
    public void setCategory(Integer category) { this.category = category; }
    public boolean isSystemApp() { return systemApp; }
    public boolean isDebugBuild() { return debugBuild; }
    public boolean isArchived() { return archived; }
    public boolean isIgnored() { return ignored; }
    public boolean isUploaded() { return uploaded; }
    public void setUploaded(boolean uploaded) { this.uploaded = uploaded; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean notified) { this.notified = notified; }
    public GregorianCalendar getDetectionDate() { return detectionDate; }
    public void setDetectionDate(GregorianCalendar detectionDate) { this.detectionDate = detectionDate; }
    public MonitoredNotification getNotification() { return notification; }
    public ArrayList<PermissionItem> getPermissions() { return permissions; }
    public HashSet<String> getComponents() { return components; }
    public HashSet<String> getClasses() { return classes; }
    /**
     * Replaces the set object itself, so references taken earlier from getClasses keep pointing at
     * the old set.
     */
    public void setClasses(HashSet<String> classes) { this.classes = classes; }
    public HashSet<String> getIdentifiers() { return identifiers; }
    public HashMap<String, String> getMetaData() { return metaData; }
    public ArrayList<AddonPackage> getDetectedAddons() { return detectedAddons; }
    public ArrayList<AddonPackage> getRootAddons() { return rootAddons; }
    public ArrayList<AddonPackage> getOtherAddons() { return otherAddons; }

    /**
     * Entries of one app are equal, so a set keeps one result per package.
     */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null and for other types, so those are never equal.
        return other instanceof AddonEntry && ((AddonEntry) other).packageName.equals(packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so entries of one package land in the same
        // hash bucket.
        return packageName.hashCode();
    }
}
