/*
 * installed asks the package manager once for all apps, with their meta data and shared library
 * files filled in. It copies them into a new list in the order the manager returns them, and drops
 * system apps only when skipSystem is true.
 */
package app.packages;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps, with their meta data.
 */
public class PackageLister {
    public PackageManager packageManager;

    public PackageLister(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public List<ApplicationInfo> installed(boolean skipSystem) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : packageManager.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES)) {
            if (!skipSystem || !UiUtils.isSystemApp(app)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
