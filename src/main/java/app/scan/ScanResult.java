/*
 * Collects AddonEntry objects in the order they are added. sortBy reorders them in place, and
 * addonCount and appCount summarise the list. The constructor leaves completedAt and uploaded
 * unset for the caller to fill once the scan ends.
 */
package app.scan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * One scan: its type, the scanned apps and when it completed.
 */
public class ScanResult {

    public enum ScanType {
        Normal, Livescan, PreferredApps, PreferredAppsLiveScan, AppData, AppDataLiveScan
    }

    public enum SortKey {
        AppName
    }

    public ScanType scanType;
    public ArrayList<AddonEntry> apps = new ArrayList<>();
    public GregorianCalendar completedAt;
    public boolean uploaded;

    public ScanResult(ScanType scanType) {
        this.scanType = scanType;
    }

    public void add(AddonEntry entry) {
        apps.add(entry);
    }

    public void sortBy(SortKey key) {
        // AppName is the only SortKey, and the list is ordered by app name ignoring case, e.g.
        // "beta" and "Alpha" come out as Alpha, beta.
        Collections.sort(apps, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /** The number of add-ons found in all apps. */
    public int addonCount() {
        int count = 0;
        for (AddonEntry entry : apps) {
            // Add-ons are counted per app, so one found in two apps counts twice; apps with 2 and
            // 3 add-ons give 5.
            count += entry.getDetectedAddons().size();
        }
        return count;
    }

    public int appCount() {
        return apps.size();
    }

    public ArrayList<AddonEntry> getApps() { return apps; }
    public ScanType getScanType() { return scanType; }
    public GregorianCalendar getScanDate() { return completedAt; }
    public void setCompletedAt(GregorianCalendar completedAt) { this.completedAt = completedAt; }
    public void setUploaded(boolean uploaded) { this.uploaded = uploaded; }
}
