/*
 * Fills an entry with the package's requested permissions, component names, meta-data and shared
 * library names, which the detectors read through getPermissions, getComponents and getMetaData.
 * Permission lookups go through permissionCache. The constructor preloads it from
 * UiUtils.getAllPermissions, and it grows as PackageManager resolves permissions not already in
 * it. The cache lives as long as the instance, so its items are reused across scans. Each
 * collector swallows every exception, leaving the entry with whatever was added before the
 * failure.
 */
package app.detector;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;

import app.addons.UiUtils;
import com.talmetec.ixvezo.dataclasses.PermissionItem;
import app.scan.AddonEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PackageInfoCollector implements PackageScanner {

    public Context context;
    /**
     * Maps a permission name to its item. The same item instance is shared by every entry that
     * requests that permission.
     */
    public HashMap<String, PermissionItem> permissionCache;

    public PackageInfoCollector(Context context){
        this.context = context;
        loadPermissionCache();
    }

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        collectPermissions(newEntry, appInfo, pm);
        collectComponents(newEntry, appInfo, pm);
    }

    public void loadPermissionCache(){
        // Rebuilds the cache from scratch. If two items share a name, the later one wins.
        permissionCache = new HashMap<>();

        List<PermissionItem> allPermissions = UiUtils.getAllPermissions();

        for(PermissionItem item: allPermissions){
            permissionCache.put(item.getName(), item);
        };
    }

    /**
     * Collects the components (services, activities and receivers)
     * from a PackageInfo, to later calculate the Addons detected
     * @param newEntry The package to Collect the permissions
     * @param appInfo The appInfo for the package name to be inspected
     * @param pm The Package Manager to use
     */
    public final void collectComponents(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm){
        // One set gathers services, receivers and activities, so a name declared as two kinds is
        // kept once.
        HashSet<String> components = newEntry.getComponents();

        try{

            // Any failure, such as NameNotFoundException, skips components, meta-data and
            // libraries alike.
            PackageInfo info = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES);

            if(info.services != null) {
                for (ServiceInfo service : info.services) {
                    components.add(service.name);
                }
            }

            if(info.receivers != null){
                for(ActivityInfo receiver: info.receivers){
                    components.add(receiver.name);
                }
            }

            if(info.activities != null) {
                for(ActivityInfo activity: info.activities){
                    components.add(activity.name);
                }
            }

            if(appInfo.metaData != null){
                BaseBundle metaData = appInfo.metaData;
                for(String key: metaData.keySet()){
                    // String.valueOf turns non-string values into text, so an Integer 5 becomes
                    // "5" and a null value becomes "null". Keys and values are lower-cased, as
                    // PackageAddonMatcher's attribute check expects.
                    String value = String.valueOf(metaData.get(key));
                    newEntry.getMetaData().put(key.toLowerCase(), value.toLowerCase());
                }
            }

            if(appInfo.sharedLibraryFiles != null){
                for(String library: appInfo.sharedLibraryFiles){
                    // Example: "/system/framework/foo.jar" loses its extension and then its
                    // directory, giving "foo". Every library is written under the same "library"
                    // key, so only the last one stays.
                    library = library.substring(0, library.lastIndexOf("."));
                    library = library.substring(library.lastIndexOf("/") + 1, library.length());
                    newEntry.getMetaData().put("library", library.toLowerCase());
                }
            }
        }catch (Exception ex){
        }
    }

    /**
     * Collects the permissions used by a certain package, so
     * partial addon matches can be done. Sometimes permissions
     * must match to detect an addon.
     * @param newEntry the package detected to scan for permissions
     * @param appInfo the appInfo for the package name to be inspected
     * @param pm the Package Manager to use
     */
    public final void collectPermissions(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm){
        try {
            PackageInfo info = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            ArrayList<PermissionItem> requestingPermissionItems = newEntry.getPermissions();

            if(permissions != null) {
                for(String permission: permissions){
                    // A cache hit reuses the shared item without a PackageManager call.
                    PermissionItem cached = permissionCache.get(permission);
                    if(cached != null) {
                        requestingPermissionItems.add(cached);
                        continue;
                    }

                    PermissionInfo deepPermissionInfo = null;

                    // Lookup failures, such as for a permission the system doesn't define, are
                    // swallowed, so the permission falls through to a name-only item.
                    try {
                        deepPermissionInfo = pm.getPermissionInfo(permission, 0);
                    }catch (Exception ignored){

                    }

                    if(deepPermissionInfo == null){
                        // Name-only items are not cached, so the lookup is retried for the next
                        // package that requests the same permission.
                        PermissionItem weakItem = new PermissionItem(permission, "", "");
                        requestingPermissionItems.add(weakItem);
                    }else{
                        PermissionItem item =  new PermissionItem(deepPermissionInfo, pm);
                        requestingPermissionItems.add(item);
                        // Resolved items are cached by name for later packages.
                        permissionCache.put(permission, item);
                    }
                }
            }
        }catch (Exception ex){

        }
    }

}
