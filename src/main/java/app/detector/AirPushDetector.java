/*
 * Detects three related ad add-ons by matching a naming scheme across the entry's component names,
 * class names and requested permissions. The constructor picks the three AddonPackage records by
 * exact name from AddonsRepository, and scan does nothing unless all three were found. Scan
 * derives a candidate name from each component of the form com.<name>.AdActivity, then checks
 * fixed classes under that name in tiers. The three view classes give airPushAds. The two extra
 * classes, with matching components and the boot permission, give airPush. The extra classes with
 * the shortcut permission give airPushIcon. Components and permissions come from
 * PackageInfoCollector, and classes from PackageAddonMatcher.scan through setClasses.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import com.talmetec.ixvezo.dataclasses.PermissionItem;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

import java.util.ArrayList;
import java.util.Set;

public class AirPushDetector implements PackageScanner{

    public AddonsRepository database;
    public AddonPackage airPushAds;
    public AddonPackage airPush;
    public AddonPackage airPushIcon;

    public AirPushDetector(){
        database = ServiceLocator.get(AddonsRepository.class);

        // The loop doesn't stop at a match, so a later record with the same name replaces an
        // earlier one.
        for(AddonPackage pc: database.getAddons()){
            if(pc.getName().equals("AirPush Ads")){
                airPushAds = pc;
            }else if(pc.getName().equals("AirPush")){
                airPush = pc;
            }else if (pc.getName().equals("Airpush Icon")){
                airPushIcon = pc;
            }
        }
    }

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        boolean is_air_push = false;
        boolean is_air_push_icon = false;

        // Returns before any work unless all three records exist, so a missing airPushIcon record
        // also disables detection of airPushAds.
        if(airPushIcon == null || airPush == null || airPushAds == null) return;

        Set<String> components = newEntry.getComponents();
        Set<String> classes = newEntry.getClasses();

        ArrayList<String> appNames = new ArrayList<>();
        boolean init_success = false;

        // Example: "com.foo.AdActivity" passes the prefix and suffix tests, and extractName yields
        // "foo". Several such activities give several candidate names, and each one is checked
        // below.
        for(String s: components){
            if(s.startsWith("com.") && s.endsWith(".AdActivity")){
                init_success = true;
                appNames.add(extractName(s, "AdActivity") );
            }
        }

        if(!init_success) {
            return;
        }

        for(String n: appNames){
            String class_name_1 = "com." + n + ".AbstractWebView";
            String class_name_2 = "com." + n + ".AdViewBase";
            String class_name_3 = "com." + n + ".AdView";

            String class_name_4 = "com." + n + ".AdService";
            String class_name_5 = "com." + n + ".BootReceiver";

            String [] up = {class_name_1, class_name_2, class_name_3};
            String [] down = {class_name_4, class_name_5};

            boolean adlib_success = true;
            boolean subadlib_success = false;

            // All three view classes must be present, and adlib_success gates the later tiers.
            for(String u: up){
                if(!classes.contains(u)){
                    adlib_success = false;
                }
            }

            if(adlib_success){
                subadlib_success = true;
                for(String d: down){
                    if(!classes.contains(d)){
                        subadlib_success = false;
                    }
                }
            }

            // Reset for each candidate name, so a result from a previous name isn't added again
            // for this one.
            is_air_push = false;
            is_air_push_icon = false;

            if(subadlib_success){
                // Both extra class names must also be declared components. The first missing one
                // clears the flag and stops the loop.
                for(String d: down){
                    if(components.contains(d)){
                        is_air_push = true;
                    }else{
                        is_air_push = false;
                        break;
                    }
                }

                if(is_air_push){
                    is_air_push = hasPermission("android.permission.RECEIVE_BOOT_COMPLETED", newEntry);
                }
            }

            // The icon tier needs only the extra classes and the shortcut permission, not the
            // component and boot-permission checks above.
            if(subadlib_success){
                is_air_push_icon = hasPermission("com.android.launcher.permission.INSTALL_SHORTCUT", newEntry);
            }

            if(adlib_success){
                newEntry.getDetectedAddons().add(airPushAds);
            }

            if(is_air_push){
                newEntry.getDetectedAddons().add(airPush);
            }

            if(is_air_push_icon){
                newEntry.getDetectedAddons().add(airPushIcon);
            }
        }



    }

    /**
     * Exact, case-sensitive comparison with the permission names gathered for the entry. It
     * returns false when none match or the list is empty.
     */
    public final boolean hasPermission(String permission, AddonEntry entry){
        for(PermissionItem p: entry.getPermissions()){
            if(p.getName().equals(permission)){
                return true;
            }
        }
        return false;
    }


    /**
     * String.replace removes every occurrence of "com." and of "." + token. For example,
     * "com.foo.AdActivity" with token "AdActivity" gives "foo".
     */
    public final String extractName(String s, String app_token){
        return s.replace("com.", "").replace("." + app_token, "");
    }
}
