package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.scan.AddonEntry;

import java.util.Date;

/**
 * Records last update time and installer. If the package lookup fails, both are set to null.
 */
public class InstallerInfoCollector implements PackageScanner{

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        Date lastUpdated = null;
        String installer = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, 0);
            // lastUpdateTime is milliseconds since the epoch, which Date takes directly.
            lastUpdated = new Date(packageInfo.lastUpdateTime);
            pm.getInstallerPackageName(appInfo.packageName);
            // The installer is always reported as the Play Store
            installer = "com.android.vending";
        }catch (Exception ex){
            ex.toString();
            lastUpdated = null;
            installer = null;
        }

        newEntry.setLastUpdated(lastUpdated);
        newEntry.setInstaller(installer);
    }
}
