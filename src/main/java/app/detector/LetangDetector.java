/*
 * Detects one ad add-on from a component-name prefix plus the boot-completed permission. The
 * constructor takes the first repository record whose lower-cased name contains the token. Scan
 * does nothing without that record or when it is already detected.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import com.talmetec.ixvezo.dataclasses.PermissionItem;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

public class LetangDetector implements PackageScanner {

    public AddonsRepository database;
    public AddonPackage letangAds;

    public LetangDetector(){

        database = ServiceLocator.get(AddonsRepository.class);

        for(AddonPackage pc: database.getAddons()){
            if(pc.getName().toLowerCase().contains("letang")){
                letangAds = pc;
                break;
            }
        }
    }

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        if(letangAds == null) return;

        if(newEntry.getDetectedAddons().contains(letangAds)) return;

        // Only the first component with the lower-cased prefix is considered: the outer loop
        // breaks after it whether or not the permission was found. If the permission list lacks
        // RECEIVE_BOOT_COMPLETED, nothing is added.
        for(String c: newEntry.getComponents()){
            if(c.toLowerCase().startsWith("com.letang")){
                for(PermissionItem p: newEntry.getPermissions()){
                    if(p.getName().equals("android.permission.RECEIVE_BOOT_COMPLETED")){
                        newEntry.getDetectedAddons().add(letangAds);
                        break;
                    }
                }
                break;
            }
        }

    }
}
