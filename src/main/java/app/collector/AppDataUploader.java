/*
 * Decides which installed apps to send to the server and uploads their data. collectAndUpload runs
 * the steps in order. First, fetchPreferredApps posts the non-archived apps with their versions
 * and gets back per-app ScanOptions plus Wi-Fi and mobile size limits. Next, selectApps collects
 * each app with AppDataCollector and packs the reports into an AppReportList under the limit for
 * the current network. Finally, uploadResults posts that list. runInBackground does this on a
 * worker thread, and the static uploadRunning flag lets only one run go ahead at a time. With
 * skipUpload set, neither server post is made and every listed app is requested with all options.
 */
package app.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.addons.ApiClient;
import app.addons.CrashReporter;
import app.addons.UiUtils;
import app.billing.Base64Codec;
import app.billing.ScanResultJson;
import app.progress.ProgressListener;
import app.scan.AddonEntry;
import app.scan.ScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataUploader
{
	/**
	 * When false, runInBackground returns without starting a thread.
	 */
	public static boolean enabled = true;
	/**
	 * Makes fetchPreferredApps build the request list locally, and makes uploadResults return true
	 * without posting.
	 */
	public static boolean skipUpload = false;

	public static boolean uploadRunning = false;
	public Context context;

	/**
	 * Default limits in kilobytes, used in skipUpload mode or when the server reply leaves out a
	 * limit.
	 */
	public int mobileLimitKb = 500;
	public int wifiLimitKb = 2048;

	/**
	 * LimitedSize makes selectApps trim or defer reports to fit the size limit. ForceAll adds
	 * every non-empty report and sends for_debug=true with the preferred-apps request.
	 */
	public enum UploadMode
	{
		LimitedSize,
		ForceAll;
		public static UploadMode[] allModes()
		{
			return new UploadMode[] { LimitedSize, ForceAll };
		}
	}
	/**
	 * Narrows the server's per-app options. Classes keeps only apps with classes and drops their
	 * manifests. Manifests keeps only apps with a manifest option and drops classes and multidex.
	 */
	public enum UploadScope
	{
		All,
		Manifests,
		Classes;

		public static UploadScope[] allScopes()
		{
			return new UploadScope[] { All, Manifests, Classes };
		}
	}

	public AppDataUploader(Context ctx)
	{
		context = ctx;
	}

	/**
	 * Returns false for no network, a failed server reply or a failed selection. Returns true when
	 * there is nothing to send or when the upload is answered with OK.
	 */
	public boolean collectAndUpload(final ScanResult scanResult, final UploadScope scope, final UploadMode mode, ProgressListener progressListener)
	{
	    if (!UiUtils.isNetworkConnected()) {
	        return false;
        }

	    recordStage("Retrieving preferred apps");
		PreferredAppsResponse preferredApps = fetchPreferredApps(scanResult, scope, mode);
		if (preferredApps == null)
		{
			return false;
		}
		
		ArrayList<ScanOptions> preferredAppSpecs = preferredApps.getApps();
		// A null list counts as a server error, while an empty one means there is nothing to do.
		if (preferredAppSpecs == null)
		{ // error communicating w/server
			return false;
		}
		if (preferredAppSpecs.size() == 0)
		{ // allright, no op
            return true;
		}

        AppReportList appDataList = selectApps(preferredAppSpecs, preferredApps.getLimits(), mode, progressListener);
        if (appDataList == null)
        {
            return false;
        }
        // A selection whose total size is zero counts as success without posting.
        if (appDataList.getTotalSize() == 0)
        {
            return true;
        }

		boolean result = uploadResults(appDataList, scanResult.getScanType());
		return result;
	}
	public void runInBackground(final ScanResult scanResult, final UploadScope scope, final UploadMode mode, final ProgressListener progressListener)
	{
		// Returns at once, and the result of collectAndUpload is dropped. A second call while a
		// run is active starts a thread that ends without doing anything.
		if (!enabled)
		{
			return;
		}

		// uploadRunning is read and set on the worker thread, in one step under the class lock. It
		// is cleared after the catch, so a failed run still frees it.
		Thread worker = new Thread(new Runnable(){
				@Override
				public void run()
				{
					synchronized (AppDataUploader.class)
					{
						if (uploadRunning)
						{
							return;
						}
						uploadRunning = true;
					}
					try
					{
						collectAndUpload(scanResult, scope, mode, progressListener);
					}
					catch (Exception e)
					{
					    CrashReporter.reportError(e);
					}
					uploadRunning = false;
				}
			});
		// Priority 2 is well below Thread.NORM_PRIORITY, which is 5.
		worker.setPriority(2);
		worker.start();
	}

    public final AppReportList selectApps(ArrayList<ScanOptions> appsToScan, Limits uploadLimits, UploadMode uploadMode, ProgressListener progressListener)
    {
        // Walks the requested apps in order and fills the list up to limit bytes. A report that
        // does not fit is shrunk by dropping its manifest or multidex parts, or is deferred to a
        // second pass if neither helps. Apps that cannot be looked up, are debuggable or yield no
        // data are skipped. An exception for one app is reported and the loop goes on.
        final PackageManager pm = context.getPackageManager();

        AppReportList appDataList = new AppReportList();
        ArrayList<AppReport> lowPriority = new ArrayList<AppReport>();

        if (progressListener != null) {
            progressListener.onTotal(appsToScan.size());
        }

		// The server limits are in kilobytes. For example, a Wi-Fi limit of 2048 becomes 2048 *
		// 1024 = 2097152 bytes.
		int limit = isOnWifi() ? uploadLimits.getWifiKb() : uploadLimits.getMobileKb();
        limit *= 1024;

        for (int i = 0; i < appsToScan.size(); i++)
        {
            try
            {
                final ScanOptions data = appsToScan.get(i);
                ApplicationInfo ai = null;
                try {
                    ai = pm.getApplicationInfo(data.name, PackageManager.GET_META_DATA);
                } catch (Exception ex) {
                    CrashReporter.reportError(new ScanException(String.format("Could not get ApplicationInfo from PackageManager for preferred app: '%s'", data.name), ex));
                }
                if (ai == null) {
                    continue;
                }
                if (progressListener != null) {
                    progressListener.onMessage(ai.loadLabel(pm).toString());
                    progressListener.onProgress(i);
                }
                // Debuggable apps are skipped before any data is collected from them.
                if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    continue;
                }

                AppDataCollector appData = new AppDataCollector(context);
                appData.collect(ai, data);
                AppReport currentApp = new AppReport(appData, data);

                if (currentApp.getTotalSize() == 0)
                {
                    // No data: the app is skipped.
                }
                else
                {

                    if (uploadMode == UploadMode.ForceAll)
                    {
                        appDataList.addApp(currentApp);
                    }
                    else			
                    {
                        // newTotalSize is the list total if this app were added whole.
                        int newTotalSize = appDataList.getTotalSizeWith(currentApp);

                        if (newTotalSize <= limit)
                        {
                            appDataList.addApp(currentApp);
                        }
                        else if (currentApp.getClassesSize() == 0 || newTotalSize - currentApp.getManifestSize() > limit)
                        {
                            // This branch is taken when there is no multidex part or when dropping
                            // it alone does not fit. Then multidex and manifest are both
                            // subtracted, and the app is kept with what remains only if that is
                            // positive and strictly below the limit. Otherwise it is deferred, and
                            // the loop stops once more than 10 apps are deferred.
                            if (currentApp.getMultiDexSize() == 0 || newTotalSize - currentApp.getMultiDexSize() > limit) {
                                newTotalSize -= currentApp.getMultiDexSize();
                                newTotalSize -= currentApp.getManifestSize();
                                if (newTotalSize > 0 && newTotalSize < limit) {
                                    currentApp.setManifestFlags(false);
                                    currentApp.setIncludeMultiDex(false);
                                    appDataList.addApp(currentApp);
                                } else {
                                    lowPriority.add(currentApp);
                                    if (lowPriority.size() > 10) {
                                        break;
                                    }
                                }
                            } else {
                                // Dropping multidex alone is enough to make the report fit.
                                currentApp.setIncludeMultiDex(false);
                                appDataList.addApp(currentApp);
                            }
                        } else {
                            currentApp.setManifestFlags(false);
                            appDataList.addApp(currentApp);
                        }
                    }
                }
            } catch (Exception ex) {
                CrashReporter.reportError(ex);
            }
        }
        // Deferred apps get a second pass with only their manifest parts, in the order they were
        // deferred, and each is added while the running total stays within the limit.
        if (lowPriority.size() > 0)
        {
            for(AppReport app : lowPriority)
            {
                app.setIncludeClasses(false);
                app.setIncludeMultiDex(false);
                app.setManifestFlags(true);
                // An app with no manifest data has nothing left to send.
                if (app.getTotalSize() == 0) {
                    continue;
                }
                if (appDataList.getTotalSizeWith(app) <= limit)
                {
                    appDataList.addApp(app);
                } else {
                    // Still over the limit: the app is skipped.
                }
            }
        }
        return appDataList;
    }

    public final PreferredAppsResponse fetchPreferredApps(ScanResult scanResult, UploadScope scope, UploadMode selectionMode)
	{
		// Returns null when there is no app to report, when the post fails, or when its reply
		// cannot be parsed. Exceptions here are swallowed.
		JSONObject availableApps = new JSONObject();
		ArrayList<String> packageNames = new ArrayList<String>();
		int count = 0;
		for(AddonEntry addon : scanResult.getApps())
		{
			try
			{
                if (addon.isArchived()) {
                    continue;
                }

                boolean isSystem = addon.isSystemApp();
                String packageName = addon.getPackageName();
                int versionCode = addon.getVersionCode();
                String versionName = addon.getVersionName();

                // System apps are reported only in skipUpload mode. A version with a name is sent
                // as "code;name", so code 42 and name 1.2 give "42;1.2"; otherwise just the code
                // is sent.
                if (!isSystem || skipUpload) {
                    if (versionName != null && versionName.length() > 0) {
                        availableApps.put(packageName, String.format("%d;%s", versionCode, versionName));
                    } else {
                        availableApps.put(packageName, versionCode);
                    }
                    count++;
                }
                // In skipUpload mode every non-archived app, system or not, is requested.
                if (skipUpload) {
                    packageNames.add(packageName);
                }
			}
			catch(Exception ex)
			{
			}
		}
		if (skipUpload) {
            // Shuffling changes the order that selectApps walks, and so which apps fit under the
            // limit, from run to run.
            Collections.shuffle(packageNames);
            ArrayList<ScanOptions> result = new ArrayList<ScanOptions>();
            for(String packageName : packageNames) {
                ScanOptions options = new ScanOptions();
                options.classes = true;
                options.manifestNonRaw = true;
                options.manifestRaw = true;
                options.nativeLibs = true;
                options.multiDex = true;
                options.name = packageName;
                result.add(options);
            }
            return new PreferredAppsResponse(new Limits(wifiLimitKb, mobileLimitKb), result);
        }
		// With no reportable app the server is not contacted.
		if (count == 0) {
			return null;
		}
		
		String json = UiUtils.gzipBase64(availableApps.toString());
		
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("available_apps", json);
			if (selectionMode == UploadMode.ForceAll)
			{
				params.put("for_debug", "true");
			}
			
			ScanResult.ScanType scanType;

			// Live scans are tagged with the live-scan variant in scan_info.
			if (scanResult.getScanType() == ScanResult.ScanType.Livescan) {
			    scanType = ScanResult.ScanType.PreferredAppsLiveScan;
            } else {
                scanType = ScanResult.ScanType.PreferredApps;
            }
			String scanInfo = new ScanResultJson(context).buildScanInfoJson(scanType);

			params.put("scan_info", scanInfo);

			String result = ApiClient.post("app_data/preferred_apps", params);

			if (result != null)
			{
				// The reply is decoded with Base64Codec.decode and then read as UTF-8 JSON.
				byte [] rawData = Base64Codec.decode(result);
				result = new String(rawData, "UTF-8");

				JSONObject json_response = new JSONObject(result);
				JSONArray json_preferred_apps = json_response.getJSONArray("preferred_apps");
				ArrayList<ScanOptions> preferredApps = new ArrayList<ScanOptions>();
				for(int i = 0; i < json_preferred_apps.length(); i++)
				{
					// Each entry of preferred_apps is an object whose first key is taken as the
					// package name, and that key holds the option flags.
					String packageName = json_preferred_apps.getJSONObject(i).keys().next().toString();			
					JSONObject data = json_preferred_apps.getJSONObject(i).getJSONObject(packageName);

					ScanOptions options = new ScanOptions();
					options.name = packageName;
					// A missing manifest_info, manifest_raw or classes key throws, and the whole
					// reply then yields null. native_libs defaults to true and multidex_classes to
					// false.
					options.manifestNonRaw = data.getBoolean("manifest_info");
					options.manifestRaw = data.getBoolean("manifest_raw");
					options.classes = data.getBoolean("classes");
					options.nativeLibs = data.optBoolean("native_libs", true);
                    options.multiDex = data.optBoolean("multidex_classes", false);

					if (scope != UploadScope.All)
					{
						if (scope == UploadScope.Classes)
						{
							if (!options.classes)
							{
								continue;
							}
							options.manifestNonRaw = false;
							options.manifestRaw = false;
						}
						else if (scope == UploadScope.Manifests)
						{
							if (!options.manifestNonRaw && !options.manifestRaw)
							{
								continue;
							}
							options.classes = false;
                            options.multiDex = false;
                        }
					}
					preferredApps.add(options);
				}

				// A missing limits object throws and the whole reply yields null. A missing wifi
				// or mobile value falls back to wifiLimitKb or mobileLimitKb.
				JSONObject limitsObject = json_response.getJSONObject("limits");
				int wifiLimit = limitsObject.optInt("wifi", wifiLimitKb);
				int mobileLimit = limitsObject.optInt("mobile", mobileLimitKb);

				return new PreferredAppsResponse(new Limits(wifiLimit, mobileLimit), preferredApps);
			}
		}
		catch (Exception ex)
		{
		}
		return null;
	}

	public final boolean isOnWifi()
	{
		return UiUtils.isWifiConnected();
	}

	public long stageStartTime = 0;
	public String currentStage;
	public HashMap<String, Long> stageTimes = new HashMap<String, Long>();
	public final void recordStage(String stage)
	{
		// Adds the milliseconds since the previous call to the previous stage's total, then starts
		// timing the new stage. Each stage gets an entry of 0 on first use, so the unboxing in the
		// sum never meets null.
		long now = new Date().getTime();
		if (stageStartTime != 0)
		{
			stageTimes.put(currentStage, stageTimes.get(currentStage) + (now - stageStartTime));
		}
		if (stageTimes.get(stage) == null)
		{
			stageTimes.put(stage, 0L);
		}
		stageStartTime = now;
		currentStage = stage;
	}

	public final boolean uploadResults(final AppReportList appDataList, ScanResult.ScanType scanType)
	{
        // The JSON is built even in skipUpload mode. The method returns true only when the server
        // answers exactly "OK".
        JSONObject jsonToSend = appDataList.toJson();

		if (skipUpload) {
		    return true;
        }
		ScanResult.ScanType dataScanType;
        if (scanType == ScanResult.ScanType.Livescan) {
            dataScanType = ScanResult.ScanType.AppDataLiveScan;
        } else {
            dataScanType = ScanResult.ScanType.AppData;
        }

        String scanInfo = new ScanResultJson(context).buildScanInfoJson(dataScanType);

		Map<String, String> params = new HashMap<String, String>();
		params.put("apps_data", jsonToSend.toString());
		params.put("scan_info", scanInfo);

		String result = ApiClient.post("app_data", params);

		if ("OK".equals(result))
		{
			return true;
		}
		return false;
	}
}
