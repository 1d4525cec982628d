/*
 * Records the package's last update time and installer package name on the entry.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.scan.AddonEntry;

import java.util.Date;

public class InstallerInfoCollector implements PackageScanner{

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        Date lastUpdated = null;
        String installer = null;
        // Any failure resets both values to null, so a lastUpdated computed before
        // getInstallerPackageName throws is dropped too. The setters then still run and store the
        // nulls.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, 0);
            lastUpdated = new Date(packageInfo.lastUpdateTime);
            installer = pm.getInstallerPackageName(appInfo.packageName);
        }catch (Exception ex){
            lastUpdated = null;
            installer = null;
        }

        newEntry.setLastUpdated(lastUpdated);
        newEntry.setInstaller(installer);
    }
}
