/*
 * Gathers two artifacts for one installed app: the AndroidManifest.xml bytes as stored in its APK,
 * and a JSON summary of the components, requested permissions and meta-data that PackageManager
 * reports for it. scan or collect runs both steps and stores each result Gzip-compressed in the
 * public fields, which getManifest, getComponents and the has* checks then read. Both builders
 * return null when they fail, so callers should test hasManifest or hasComponents before using the
 * data.
 */
package app.collector;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class ApkScanner {
    /**
     * Used only by scan to get a PackageManager; collect can be called directly with any
     * PackageManager.
     */
    public Context context = null;
    /**
     * This field and components hold the results of the most recent collect call and stay null
     * until it runs.
     */
    public byte[] manifest = null;
    public byte[] components = null;

    public ApkScanner(Context ctx){
        this.context = ctx;
    }

    /**
     * Convenience entry point: the same as collect with this context's PackageManager, so the
     * constructor's Context must be non-null.
     */
    public void scan(ApplicationInfo appInfo){
        this.collect( this.context.getPackageManager(), appInfo );
    }

    public final byte[] buildComponentsJson(PackageManager pm, ApplicationInfo appinfo) {

        JSONObject obj = new JSONObject();
        try {
            // One query asks for every component kind plus permissions and meta-data, so each
            // block below only reads fields of this PackageInfo.
            PackageInfo pak = pm.getPackageInfo(appinfo.packageName,
                    PackageManager.GET_ACTIVITIES |
                            PackageManager.GET_RECEIVERS |
                            PackageManager.GET_META_DATA |
                            PackageManager.GET_PERMISSIONS |
                            PackageManager.GET_PROVIDERS |
                            PackageManager.GET_SERVICES
            );

            // do it for activities
            if (pak.activities != null && pak.activities.length > 0) {
                // A key is written only when its list is non-empty, so an app without receivers
                // has no "receivers" key at all rather than an empty value.
                ArrayList<String> activities = new ArrayList<String>();
                for (ActivityInfo aInfo : pak.activities) {
                    activities.add(aInfo.name);
                }
                String activitiesOut = ClassNameFormatter.formatClasses(activities);
                obj.put("activities", activitiesOut);
            }

            // do it for services
            if (pak.services != null && pak.services.length > 0) {
                ArrayList<String> services = new ArrayList<String>();
                for (ServiceInfo aInfo : pak.services) {
                    services.add(aInfo.name);
                }
                String servicesOut = ClassNameFormatter.formatClasses(services);
                obj.put("services", servicesOut);
            }

            // for receivers
            if (pak.receivers != null && pak.receivers.length > 0) {
                ArrayList<String> receivers = new ArrayList<String>();
                for (ActivityInfo aInfo : pak.receivers) {
                    receivers.add(aInfo.name);
                }
                String recieversOut = ClassNameFormatter.formatClasses(receivers);
                obj.put("receivers", recieversOut);
            }

            // for providers
            if (pak.providers != null && pak.providers.length > 0) {
                ArrayList<String> providers = new ArrayList<String>();
                for (ProviderInfo aInfo : pak.providers) {
                    providers.add(aInfo.name);
                }
                String providersOut = ClassNameFormatter.formatClasses(providers);
                obj.put("providers", providersOut);
            }

            // for permissions
            if (pak.requestedPermissions != null && pak.requestedPermissions.length > 0) {
                ArrayList<String> permissions = new ArrayList<String>();
                // Permission strings go through the same formatter as class names, so all five
                // list keys share one format.
                for (String perm : pak.requestedPermissions) {
                    permissions.add(perm);
                }
                String permissionsOut = ClassNameFormatter.formatClasses(permissions);
                obj.put("permissions", permissionsOut);
            }

            // if metadata
            if (appinfo.metaData != null && !appinfo.metaData.isEmpty()) {
                JSONObject metaNode = new JSONObject();
                Set<String> keys = appinfo.metaData.keySet();
                for (String k : keys) {
                    // Every meta-data value becomes a string through String.valueOf: an int 3 is
                    // stored as "3", and a null value as "null".
                    String value = String.valueOf(appinfo.metaData.get(k));
                    metaNode.put(k, value);
                }
                obj.put("metadata", metaNode);
            }
            return obj.toString().getBytes("UTF-8");
        } catch (Exception e) {
        }
        // Reached when anything above throws, for example when the package is no longer installed,
        // so callers receive null rather than a partial JSON.
        return null;

    }

    public final byte[] extractManifest( ApplicationInfo appInfo ) {
        // publicSourceDir is tried first and sourceDir second; the first readable archive that has
        // a manifest entry wins.
        String sources[] = new String[] { appInfo.publicSourceDir, appInfo.sourceDir };
        for (String source : sources) {
            File apkFile = new File(source);
            // Paths that cannot be read are skipped without opening them, and the loop moves on to
            // the next path.
            if (apkFile.canRead() ) {
                ZipFile zip = null;
                try {
                    zip = new ZipFile( apkFile );
                    ZipEntry entry = zip.getEntry("AndroidManifest.xml");
                    if ( entry != null) {
                        // all - ok
                        byte[] xml = IOUtils.toByteArray(zip.getInputStream(entry));

                        // Closing before the return is repeated in finally, where ZipFile.close
                        // has no effect on an archive that is already closed.
                        zip.close();
                        return xml;
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (zip != null) {
                            zip.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Neither path gave a manifest, whether because it was unreadable, had no entry, or failed
        // while reading.
        return null;
    }

    public byte[] getComponents() {
        return this.components;
    }

    public byte[] getManifest() {
        return this.manifest;
    }

    /**
     * Overwrites both fields on each call, so a failed step replaces the previous result with
     * whatever Gzip.compressBytes gives for null input.
     */
    public final void collect(PackageManager pm, ApplicationInfo appInfo )
    {
        byte[] manifestData = this.extractManifest( appInfo );
        this.manifest = Gzip.compressBytes( manifestData );

        byte[] components = this.buildComponentsJson(pm, appInfo);
        this.components = Gzip.compressBytes( components );
    }

    /**
     * Treats a null or zero-length array as having no component data.
     */
    public boolean hasComponents(){
        return ( this.components != null && this.components.length > 0 );
    }

    public boolean hasManifest(){
        return ( this.manifest != null && this.manifest.length > 0 );
    }



}
