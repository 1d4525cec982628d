/*
 * Detects the airPush add-on from manifest meta-data instead of class names, then the airPushIcon
 * add-on from a permission. Scan needs meta-data keys starting with "com" that end in "APPID" and
 * "APIKEY". It builds two service names from the APPID key and checks them against the services
 * PackageManager reports as declared; a match on either adds airPush. It returns early when
 * airPush is already among the detected add-ons.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import com.talmetec.ixvezo.dataclasses.PermissionItem;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

import java.util.HashSet;

public class AirPushMetaDetector implements PackageScanner {

    public AddonsRepository database;
    public AddonPackage airPush;
    public AddonPackage airPushIcon;

    public AirPushMetaDetector(){

        database = ServiceLocator.get(AddonsRepository.class);

        for(AddonPackage pc: database.getAddons()){
            if(pc.getName().equals("AirPush")){
                airPush = pc;
            }else if (pc.getName().equals("Airpush Icon")){
                airPushIcon = pc;
            }
        }
    }

    /**
     * Example: key "com.foo.APPID" with token "APPID" becomes "foo".
     */
    private String extractAppId(String config_key, String app_token){
        return config_key.replace("com.", "").replace("." + app_token, "");
    }

    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {
        if(airPush == null) return;

        BaseBundle metaData = appInfo.metaData;
        if(metaData == null) return;

        if(newEntry.getDetectedAddons().contains(airPush)){
            return;
        }

        String app_token = "";
        boolean hasAppToken = false, hasApiToken = false;

        // If several keys end in APPID, the last one iterated sets app_token. Only the presence of
        // the APIKEY key matters; its value is never read.
        for (String key : metaData.keySet()) {
            if(key.startsWith("com")){
                if(key.endsWith("APPID")){
                    hasAppToken = true;
                    app_token = extractAppId(key, "APPID");
                }else if(key.endsWith("APIKEY")){
                    hasApiToken = true;
                }
            }

        }

        if(!(hasAppToken && hasApiToken)){
            return;
        }

        String push_service_string = "com." + app_token + ".PushService";
        String ad_service_string = "com." + app_token + ".AdService";

        try{
            HashSet<String> declaredServices = new HashSet<>();
            // A package that can't be found throws NameNotFoundException, which ends the scan
            // before the icon check.
            PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_SERVICES);

            // services is null when the package declares none.
            if(packageInfo.services != null){
                for(ServiceInfo services_info: packageInfo.services){
                    declaredServices.add(services_info.name);
                }
            }

            if(declaredServices.contains(push_service_string) || declaredServices.contains(ad_service_string)){
                newEntry.getDetectedAddons().add(airPush);
            }

        }catch (PackageManager.NameNotFoundException ex){
            return;
        }

        //Check for icon
        if(airPushIcon == null) return;

        // This runs whenever both tokens were found and the package lookup succeeded, whether or
        // not airPush was added above. The shortcut permission then adds airPushIcon once.
        for (PermissionItem p: newEntry.getPermissions()){
            if(p.getName().equals("com.android.launcher.permission.INSTALL_SHORTCUT")){
                newEntry.getDetectedAddons().add(airPushIcon);
                break;
            }
        }

    }
}
