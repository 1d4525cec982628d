/*
 * Converts between scan results and JSON and parses the downloaded definition files. toJsonArray
 * and toJsonString write each scanned app with its permissions and detected add-ons.
 * parseScanResults reads that layout back, matching add-on names against the repository's add-ons
 * and package names against the apps installed now. parseAddonTypes must run before parseAddons,
 * because parseAddons resolves each add-on's type through the list parseAddonTypes returned. The
 * package manager and repository taken at construction are shared by the parse and info methods.
 */
package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import app.addons.AddonDefinition;
import app.addons.AddonPackage;
import app.addons.AddonsRepository;
import app.addons.CrashReporter;
import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.logging.Logger;
import app.monitor.db.MonitoredNotification;
import app.packages.PackageLister;
import app.progress.ProgressListener;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import com.talmetec.ixvezo.dataclasses.PermissionItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultJson {

	/**
	 * Used to list the installed apps and to turn permission names back into full permission info
	 * while parsing.
	 */
	public PackageManager packageManager;
	/**
	 * Supplies the add-ons that names are matched against, and the definitions version for the
	 * scan info.
	 */
	public AddonsRepository definitions;
	
	public ScanResultJson(Context context) {
		this.definitions = ServiceLocator.get(AddonsRepository.class);
		this.packageManager = context.getPackageManager();
	}

    /**
     * Builds one object per AddonEntry. Any JSONException discards the partly built array and
     * returns null. With forUpload set, the upload and notify flags and the root addons are left
     * out. An add-on of an unknown type (no category) is written without addon_type.
     */
    public JSONArray toJsonArray(Context ctx, ArrayList results, boolean forUpload) {
        JSONArray jsonArray = null;
        try {
			jsonArray = new JSONArray();
			for (Object item1 : results) {
				AddonEntry result = (AddonEntry)item1;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appPackageName",result.getPackageName());
                jsonObject.put("appLabel", result.getName());
                jsonObject.put("appVersionName", result.getVersionName());
                jsonObject.put("appVersionCode", result.getVersionCode());
                JSONArray permissionsJa = new JSONArray();
                for (Object item : result.getPermissions()) {
                    PermissionItem pi = (PermissionItem)item;
                    String pd= pi.getName();
                    permissionsJa.put(pd);
                }
                jsonObject.put("appPermissions", permissionsJa);
                // The install date is stored as epoch milliseconds; parseScanResults reads it back
                // with getLong and requires it.
                jsonObject.put("installDate", result.getInstallDate().getTime());
                jsonObject.put("isSystemApp", result.isSystemApp());
                if (!forUpload) {
                    jsonObject.put("is_uploaded", result.isUploaded());
                	jsonObject.put("is_notified", result.isNotified());
                }
                // The detection date is a Calendar, so it goes through Date to milliseconds. The
                // key is left out when the date is unset.
                if (result.getDetectionDate() != null)
                    jsonObject.put("detection_date", result.getDetectionDate().getTime().getTime());

                // A linked notification without ticket text is still written, as an empty string,
                // so the key's presence shows that a notification existed.
                MonitoredNotification notification = result.getNotification();
                if (notification !=null)
                    jsonObject.put("suspiciousNotification", ((notification.ticketText != null)?notification.ticketText:""));

                JSONArray ja = new JSONArray();
                for (Object item : result.getDetectedAddons()) {
                    AddonPackage addon = (AddonPackage)item;
                    // Null list entries are skipped; parseScanResults adds them for add-on names
                    // that are missing from the definitions.
                    if (addon != null) {
                        JSONObject item2 = new JSONObject();
                        item2.put("name", addon.getName());
                        item2.put("addon_type", addon.getCategory() != null ? addon.getCategory().getIdentifier() : null);
                        ja.put(item2);
                    }
                }
                jsonObject.put("addons", ja);
                if (!forUpload) {
                    JSONArray ja2 = new JSONArray();
                    for (Object item : result.getRootAddons()) {
                        AddonPackage addon = (AddonPackage)item;
                        if (addon != null) {
                            JSONObject item2 = new JSONObject();
                            item2.put("name", addon.getName());
                            item2.put("addon_type", addon.getCategory() != null ? addon.getCategory().getIdentifier() : null);
                            ja2.put(item2);
                        }
                    }
                    jsonObject.put("root_addons", ja2);
                }
                
                jsonObject.put("app_category",result.getCategory());

                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * With prettyPrint the array is pretty-printed with an indent of 3 spaces; otherwise it is
     * compact. Returns null if building or printing failed.
     */
    public String toJsonString(ArrayList results, boolean prettyPrint, boolean forUpload) {
        String resultJson = null;
        // The context comes from the service locator; the context given to the constructor is not
        // used here.
        JSONArray jsonArray = toJsonArray(ServiceLocator.get(Context.class), results, forUpload);
        if (jsonArray != null) {
            try {
                if (prettyPrint)
                    resultJson = jsonArray.toString(3);
                else
                    resultJson = jsonArray.toString();
            } catch (JSONException jsonE1) {
                // result stays null
            }
        }
        return resultJson;
    }
	/**
	 * Rebuilds AddonEntry objects from JSON in the toJsonArray layout. A failure outside the inner
	 * guarded blocks is logged and rethrown unchanged, so a list is returned only if the whole
	 * array was read.
	 */
	public ArrayList parseScanResults(String json, ProgressListener progressListener) {
        ArrayList results = null;
        try {
            results = new ArrayList();
            HashMap addonsHashMap = new HashMap();
            List addons = this.definitions.getAddons();
            for (Object item1 : addons) {
                AddonPackage addon = (AddonPackage)item1;
                // This is the name lookup table; a later add-on with the same name replaces an
                // earlier one.
                addonsHashMap.put(addon.getName(), addon);
            }
            int i = 0;
            JSONArray jsonArray = new JSONArray(json);
            // The total counts every JSON entry, including entries that are skipped below because
            // their app is gone.
            if (progressListener != null)
                progressListener.onTotal(jsonArray.length());
            // Apps that are no longer installed have no ApplicationInfo in this map, so their
            // entries are left out of the result.
            List packages = new PackageLister(packageManager).installed(false);
            HashMap packageHashMap = new HashMap();
            for (Object item4 : packages) {
                ApplicationInfo packageInfo = (ApplicationInfo)item4;
                packageHashMap.put(packageInfo.packageName, packageInfo);
            }
            while (i < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String appPackage = jsonObject.getString("appPackageName");
                if (progressListener != null) {
                    progressListener.onProgress(i + 1);
                    progressListener.onMessage(appPackage);
                }
                // installDate is read even for skipped entries; if it is missing, getLong throws
                // and the whole parse aborts.
                Date installDate = new Date(jsonObject.getLong("installDate"));
                ApplicationInfo packageInfo = (ApplicationInfo)packageHashMap.get(appPackage);
                if (packageInfo != null) {
                    AddonEntry result = new AddonEntry(packageInfo, this.packageManager);
                    result.setInstallDate(installDate);
                    JSONArray addonsJson = jsonObject.getJSONArray("addons");
                    ArrayList detectedAddons = new ArrayList();
                    for (int j = 0; j < addonsJson.length(); ++j) {
                        JSONObject detectedAddon = addonsJson.getJSONObject(j);
                        // A name that is absent from the current definitions maps to null, and
                        // that null is added to the list as it is.
                        detectedAddons.add((AddonPackage)addonsHashMap.get(detectedAddon.getString("name")));
                    }
                    result.getDetectedAddons().addAll(detectedAddons);
                    try {
                        // Both keys are read before either is set. An entry missing one of them,
                        // as JSON written for upload lacks is_uploaded, keeps neither value.
                        boolean isUploaded = jsonObject.getBoolean("is_uploaded");
                        long timeMs = jsonObject.getLong("detection_date");
                        // If the default calendar is not a GregorianCalendar, the cast throws into
                        // the catch below and both fields stay unset.
                        GregorianCalendar detectionDate = (GregorianCalendar)Calendar.getInstance();
                        detectionDate.setTimeInMillis(timeMs);
                        result.setUploaded(isUploaded);
                        result.setDetectionDate(detectionDate);
                    } catch (Exception e1) {
                        // these fields are optional
                    }
                    result.setNotified(jsonObject.optBoolean("is_notified", false));
                    // root_addons is absent from JSON written for upload, so it is read only when
                    // present.
                    if (jsonObject.has("root_addons")) {
                        JSONArray rootAddonsJson = jsonObject.getJSONArray("root_addons");
                        ArrayList rootDetectedAddons = new ArrayList();
                        for (int j = 0; j < rootAddonsJson.length(); ++j) {
                            JSONObject rootAddon = rootAddonsJson.getJSONObject(j);
                            rootDetectedAddons.add((AddonPackage)addonsHashMap.get(rootAddon.getString("name")));
                        }
                        result.getRootAddons().addAll(rootDetectedAddons);
                    }
                    try {
                        if (jsonObject.has("appPermissions")) {
                            JSONArray permissionsJSONArray = jsonObject.getJSONArray("appPermissions");
                            if (permissionsJSONArray.length() > 0) {
                                for (int j = 0; j < permissionsJSONArray.length(); ++j) {
                                    String permissionName = permissionsJSONArray.optString(j);
                                    // Null, empty and whitespace-only names are skipped.
                                    if (permissionName != null && permissionName.trim().length() > 0) {
                                        PermissionInfo permission = null;
                                        try {
                                            // getPermissionInfo throws for names the system does
                                            // not know, which sends control to the name-only
                                            // fallback below.
                                            permission = packageManager.getPermissionInfo(permissionName, 0);
                                            if (permission != null) {
                                                PermissionItem p2 = new PermissionItem(permission, this.packageManager);
                                                result.getPermissions().add(p2);
                                            }
                                        } catch (Exception e3) {
                                            // unknown permission: keep it by name only
                                            PermissionItem p = new PermissionItem(permissionName, "", "");
                                            result.getPermissions().add(p);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        // An error here stops adding further permissions for this app, but the
                        // entry itself is still added.
                        CrashReporter.reportError(e2);
                    }
                    try {
                        // A missing app_category gives null; any failure here is reported and the
                        // entry is still added.
                        result.setCategory(jsonObject.has("app_category")?jsonObject.getInt("app_category"):null);
                    } catch (Exception e) {
                        CrashReporter.reportError(e);
                    }
                    results.add(result);
                }
                ++i;
            }
        } catch (Exception ex) {
            Logger.error(ex);
            // sneakyThrow lets the checked JSONException leave this method without a throws
            // clause.
            throw sneakyThrow(ex);
        }
        return results;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so nothing is checked at run time and the
		// original throwable is thrown as it is. The RuntimeException return type only lets
		// callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
	
	/**
	 * Records the scan type name, the definitions version, this app's version code and name, and
	 * the Android release and SDK level. Keys are added in that order, so a failing step leaves
	 * out its own key and every key after it.
	 */
	public String buildScanInfoJson(ScanResult.ScanType scanType) {
        JSONObject jo = null;
        try {
            Context ctx = ServiceLocator.get(Context.class);
       		jo = new JSONObject();
			jo.put("scan_type",scanType.name());
       		jo.put("definitions_version",definitions.getDefinitionsVersion());
       		PackageInfo pi = UiUtils.getPackageInfo(ctx);
       		jo.put("ixvezo_version_code", pi.versionCode);
       		jo.put("ixvezo_version_name", pi.versionName);
       		jo.put("android_version_name", Build.VERSION.RELEASE);
       		jo.put("android_version_code", Build.VERSION.SDK_INT);
       	} catch (Exception ex) {
       		// values that failed are left out
       	}
       	
		return jo.toString();
	}
	
	/**
	 * Reads the addon_types array into AddonDefinition objects and picks each label for the device
	 * language. Any error is wrapped in a RuntimeException.
	 */
	public ArrayList parseAddonTypes(String json) {
		ArrayList addonDefinitions = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray addons = jsonObject.getJSONArray("addon_types");
	        for (int i = 0; i < addons.length(); ++i) {
	            jsonObject = addons.getJSONObject(i);
	            String identifier           = jsonObject.getString("identifier");
	            // names holds language:label pairs separated by semicolons; the literal text null
	            // means there are none, and the identifier becomes the label.
	            String label = jsonObject.getString("names");
	            
	            if (label == null || label.equals("null")) {
	            	label = identifier;
	            } else {
		            String language = Locale.getDefault().getLanguage();
		            String[] names = label.split(";");
		            String enLabel = "";
		            label = "";
		            for (String itemName : names) {
		            	String[] mapping = itemName.split(":");
		            	if (mapping.length == 0)
		            		continue;
		            	// Parts that do not split into exactly two pieces, such as a label
		            	// containing a colon, are ignored; a later match overwrites an earlier
		            	// one.
		            	if (mapping.length == 2) {
		            		String itemLanguage = mapping[0];
		            		String itemLabel = mapping[1];
		            		if (itemLanguage.equalsIgnoreCase(language))
		            			label = itemLabel;
		            		if (itemLanguage.equalsIgnoreCase("en"))
		            			enLabel = itemLabel;
		            	}
		            }
		            // For example, with names en:Ads;de:Werbung a German device gets Werbung and a
		            // French one falls back to Ads. With no en pair either, the identifier is
		            // used.
		            if (label == null || label.length() == 0) {
		            	label = enLabel;
		            	if (label == null || label.length() == 0)
		            		label = identifier;
		            }
	            }
	           
	            AddonDefinition addonDefinition = new AddonDefinition(identifier, label);
	            addonDefinitions.add(addonDefinition);
	        }
        } catch (Exception ex) {
        	throw new RuntimeException("Failed loading addonTypes from downloaded definitions", ex);
        }
		return addonDefinitions;
	}
	/**
	 * Reads the addons array into AddonPackage objects and resolves each addon_type against the
	 * given definitions; an unknown type gives a null category. Only JSONException is wrapped in a
	 * RuntimeException.
	 */
	public ArrayList parseAddons(String json, ArrayList addonDefinitions) {
		ArrayList addonPackages = new ArrayList();
		HashMap addonsHashMap = new HashMap();
		for (Object item1 : addonDefinitions) {
			AddonDefinition addon = (AddonDefinition)item1;
			addonsHashMap.put(addon.getIdentifier(), addon);
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray addons = jsonObject.getJSONArray("addons");
	        for (int i = 0; i < addons.length(); ++i) {
	            jsonObject = addons.getJSONObject(i);
	            String packageName           = jsonObject.getString("name");
	            String identifiers = jsonObject.getString("identifier_classes");
	            ArrayList identifierList = new ArrayList();
	            // For example, "a.B; c.D;;" yields [a.B, c.D]: each part is trimmed and empty
	            // parts are dropped.
	            String[] identifierClasses = identifiers.split(";");
	            for (String item : identifierClasses) {
	            	item = item.trim();
	            	if (item.length() > 0)
	            		identifierList.add(item);
	            }
	            // These three flags are required; a missing one throws and fails the whole load.
	            boolean scanServices = jsonObject.getBoolean("scan_services");
	            boolean scanPackages = jsonObject.getBoolean("scan_packages");
	            boolean scanPermissionsOnly = jsonObject.getBoolean("scan_permissions_only");
	            AddonDefinition addonDefinition = (AddonDefinition)addonsHashMap.get(jsonObject.getString("addon_type"));
	            // The literal text null counts as no permissions.
	            String permissions = jsonObject.getString("permissions");
	            if (permissions == null || permissions.equals("null"))
	            	permissions = "";
	            ArrayList permissionsList = new ArrayList();
	            for (String permission : permissions.split(";")) {
	            	permission = permission.trim();
	            	if (permission.length() > 0)
	            		permissionsList.add(permission);
	            }
	            HashMap metadata = new HashMap();
	            try {
	            	JSONObject metadataObject = jsonObject.optJSONObject("metadata");
	            	if (metadataObject != null) {
	            		Iterator metadataKeys = metadataObject.keys();
	            		while( metadataKeys.hasNext() ) {
	            		    String key = (String)metadataKeys.next();
	            		    String value = metadataObject.getString(key);
	            		    // Keys and values are stored in lower case, so lookups must use lower
	            		    // case. A failure keeps the pairs read so far and drops the rest.
	            		    metadata.put(key.toLowerCase(), value.toLowerCase());
	            		}
	            	}
	            } catch (Exception e1) {
	            	// metadata that cannot be read is skipped
	            }
	            /*
	             * Special native library names
	             */
	            HashSet specialNativeLibs = new HashSet();
	            // optString gives an empty string when so_files is absent, and the length check
	            // below treats that like null.
	            String aux = jsonObject.optString("so_files");
	            if (aux != null && ! aux.equalsIgnoreCase("null") && aux.trim().length()>0) {
	            	for (String tok : aux.split(";")) {
	            		if (tok.trim().length()>0)
	            			specialNativeLibs.add(tok.trim());
	            	}
	            }
	            
	            AddonPackage addonPackage = new AddonPackage(packageName, identifierList, addonDefinition, permissionsList, metadata,
	            		scanServices, scanPackages, scanPermissionsOnly, specialNativeLibs);
	            // website and description must be present, but their value may be the text null,
	            // in which case they are not set; a missing key throws.
	            String displayName = jsonObject.getString("website");
	            if (displayName != null && ! displayName.equals("null")) {
	            	addonPackage.setWebsite(displayName);
	            }
	            String description = jsonObject.getString("description");
	            if (description != null && ! description.equals("null")) {
	            	addonPackage.setDescription(description);
	            }
	            addonPackages.add(addonPackage);
	        }
        } catch (JSONException ex) {
        	throw new RuntimeException("Failed loading Addons from downloaded definitions", ex);
        }
		return addonPackages;
	}
	
	public int parseVersionCode(String json) {
		// -1 means the JSON could not be parsed or had no integer version_code.
		int versionCode = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			versionCode = jsonObject.getInt("version_code");
		} catch (JSONException ex) {
			// version stays -1
		}		
		return versionCode;
	}
	
}
