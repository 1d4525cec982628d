/*
 * Flags the Android Backup Service add-on when the app's manifest meta-data holds the backup API
 * key entry. The constructor takes the first repository record whose name matches
 * case-insensitively. Without that record, or without meta-data, scan does nothing.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

public class BackupKeyDetector implements PackageScanner {

    public AddonsRepository database;
    public AddonPackage backupService;

    public BackupKeyDetector(){
        database = ServiceLocator.get(AddonsRepository.class);

        for(AddonPackage addonPackage: database.getAddons()){
            if(addonPackage.getName().equalsIgnoreCase("Android Backup Service")){
                backupService = addonPackage;
                break;
            }
        }
    }

    @Override
    public void scan(AddonEntry entry, ApplicationInfo appInfo, PackageManager pm) {
        checkBackupApiKey(entry, appInfo, pm);
    }

    public final void checkBackupApiKey(AddonEntry entry, ApplicationInfo appInfo, PackageManager pm){
        if(backupService == null) return;

        BaseBundle metaData = appInfo.metaData;
        if(metaData == null) return;

        // Only presence matters: any non-null value under that key adds the add-on, whatever its
        // content.
        if(metaData.get("com.google.android.backup.api_key") != null){
            entry.getDetectedAddons().add(backupService);
        }
    }

}
