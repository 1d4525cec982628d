/*
 * Detects two ad add-ons, a notification one and an icon one, with regular expressions over the
 * entry's component names. Each add-on counts only when both an activity-style name and a
 * service-style name are present. The constructor resolves both records by exact name, and scan
 * skips any record that is missing or already detected.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.scan.AddonEntry;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeadBoltDetector implements PackageScanner {

    public AddonsRepository database;
    public AddonPackage leadBolt;
    public AddonPackage leadBoltIcon;

    public Pattern notificationPattern;
    public Pattern notificationServicePattern;
    public Pattern iconPattern;
    public Pattern iconServicePattern;

    public LeadBoltDetector(){
        database = ServiceLocator.get(AddonsRepository.class);

        for(AddonPackage pack: database.getAddons()){
            if(pack.getName().equals("LeadBolt")){
                leadBolt = pack;
            }else if(pack.getName().equals("LeadBolt Icon")){
                leadBoltIcon = pack;
            }
        }

        // Lower-case patterns; the activity patterns end at a line's end, so they don't match the
        // service names. Since '.' doesn't match the newline separators, each match stays within
        // one component name.
        notificationPattern = Pattern.compile("com\\..+\\.adnotification$", Pattern.MULTILINE);
        notificationServicePattern = Pattern.compile("com\\..+\\.adnotificationservice");
        iconPattern = Pattern.compile("com\\..+\\.adicon$", Pattern.MULTILINE);
        iconServicePattern = Pattern.compile("com\\..+\\.adiconservice");

    }

    @Override
    public void scan(AddonEntry entry, ApplicationInfo appInfo, PackageManager pm) {
        HashSet<String> components = entry.getComponents();
        // Lower-casing lets the lower-case patterns match names such as "com.foo.AdNotification".
        // Joining the names into one string means each pattern runs once with find instead of once
        // per component.
        String componentsAsString = UiUtils.join("\n", components).toLowerCase();

        // Look for standard notification addon
        if (leadBolt != null  && !entry.getDetectedAddons().contains(leadBolt)) {
            Matcher activityMatch = notificationPattern.matcher(componentsAsString);
            Matcher serviceMatch = notificationServicePattern.matcher(componentsAsString);

            boolean hasActivity = activityMatch.find();
            boolean hasService = serviceMatch.find();

            // The two names need not share a middle segment: "com.a.adnotification" and
            // "com.b.adnotificationservice" together satisfy both finds. The unanchored service
            // pattern also matches inside any longer name.
            if (hasActivity && hasService) {
                entry.getDetectedAddons().add(leadBolt);
            }
        }

        //  Look for the icon addon
        if (leadBoltIcon != null && !entry.getDetectedAddons().contains(leadBoltIcon)) {
            Matcher activityMatch = iconPattern.matcher(componentsAsString);
            Matcher serviceMatch = iconServicePattern.matcher(componentsAsString);

            boolean hasActivity = activityMatch.find();
            boolean hasService = serviceMatch.find();

            // The icon add-on uses the same activity-plus-service rule. "com.foo.adicon$" can't
            // match "com.foo.adiconservice" because $ needs the line end right after "adicon".
            if (hasActivity && hasService) {
                entry.getDetectedAddons().add(leadBoltIcon);
            }
        }
    }

}
