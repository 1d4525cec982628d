/*
 * Detects a re-engagement add-on from component names and an ads add-on from class names. Scan
 * first runs the activity-plus-service regex check over the lower-cased, newline-joined component
 * names. It then calls detectAdClasses, which reads getClasses as filled by
 * PackageAddonMatcher.scan. Each check is skipped when its record is missing from AddonsRepository
 * or already detected. The instance keeps a running timing total across scans.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

import java.util.Date;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeadBoltReengagementDetector implements PackageScanner {

    public AddonsRepository database;
    public AddonPackage leadBoltAds;
    public AddonPackage reengagement;

    public Pattern reengagementPattern;
    public Pattern reengagementServicePattern;

    public String adControllerName;
    public String navigationEnumName;

    public Pattern adControllerPattern;
    public Pattern navigationEnumPattern;

    /**
     * timings[0] accumulates the milliseconds spent in detectAdClasses over every scan this
     * instance performs. It is only ever added to, never reset.
     */
    public long [] timings;
    public long [] timingCounts;

    public LeadBoltReengagementDetector(){
        database = ServiceLocator.get(AddonsRepository.class);

        for(AddonPackage pc: database.getAddons()){
            if(pc.getName().equals("Leadbolt Ads")){
                leadBoltAds = pc;
            }else if(pc.getName().equals("Leadbolt Re-engagement")){
                reengagement = pc;
            }
        }

        // MULTILINE makes $ match at each line end, so the activity pattern matches a name ending
        // in "reengagement" but not one ending in "reengagementservice".
        reengagementPattern = Pattern.compile("com\\..+\\.reengagement$", Pattern.MULTILINE);
        reengagementServicePattern = Pattern.compile("com\\..+\\.reengagementservice");

        adControllerName = "AdController";
        navigationEnumName = "AdNavigationStringEnum";

        adControllerPattern = Pattern.compile("^com\\.[^.]+\\." + adControllerName + "$", Pattern.MULTILINE);
        navigationEnumPattern = Pattern.compile("^com\\.[^.]+\\." + navigationEnumName + "$", Pattern.MULTILINE);

        timings = new long[5];
        timingCounts = new long[5];
    }


    @Override
    public void scan(AddonEntry newEntry, ApplicationInfo appInfo, PackageManager pm) {

        HashSet<String> components = newEntry.getComponents();
        String componentsAsString = UiUtils.join("\n", components).toLowerCase();

        if(appInfo.packageName.contains("leadbolt6test")){

        }

        // Look for re-engagement
        if (reengagement != null  && !newEntry.getDetectedAddons().contains(reengagement)) {
            Matcher activityMatch = reengagementPattern.matcher(componentsAsString);
            Matcher serviceMatch = reengagementServicePattern.matcher(componentsAsString);

            boolean hasActivity = activityMatch.find();
            boolean hasService = serviceMatch.find();

            // An activity name and a service name are both required, and they may come from
            // different middle segments.
            if (hasActivity && hasService) {
                newEntry.getDetectedAddons().add(reengagement);
            }
        }

        detectAdClasses(newEntry);
    }

    public final void detectAdClasses(AddonEntry entry){
        Date startAt = new Date();

        if (leadBoltAds != null  && !entry.getDetectedAddons().contains(leadBoltAds)){
            boolean hasAdController = false;
            boolean hasNavigationEnum = false;

            // The suffix tests are case-sensitive and not tied to a dot, so
            // "com.foo.MyAdController" also counts. The loop stops as soon as both kinds have been
            // seen.
            for(String className: entry.getClasses()){
                if(className.endsWith(adControllerName)){
                    hasAdController = true;
                }else if(className.endsWith(navigationEnumName)){
                    hasNavigationEnum = true;
                }

                if(hasAdController && hasNavigationEnum){
                    break;
                }
            }

            if(hasAdController == true && hasNavigationEnum == true){
                entry.getDetectedAddons().add(leadBoltAds);
            }
        }

        // Elapsed wall-clock milliseconds, recorded even when the check above was skipped.
        long endAt = (new Date()).getTime() - startAt.getTime();
        timings[0] += endAt;

        boolean dts = entry.getDetectedAddons().contains(leadBoltAds);
    }
}
