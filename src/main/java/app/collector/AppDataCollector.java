/*
 * Gathers the data that a ScanOptions asks for about one installed app: a compressed class list,
 * multidex data, native libraries and a manifest scan, plus the package name, PackageInfo and
 * label. collect fills the public fields. Each optional piece is built inside its own try, so a
 * failure is reported to CrashReporter and leaves that field empty. The final PackageManager
 * lookup can still throw NameNotFoundException to the caller. The has* methods just test those
 * fields, so they mean something only after collect has run.
 */
package app.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.addons.CrashReporter;

public class AppDataCollector
{
	public Context context;
	public String appLabel;
	public ApkScanner manifestData;
	public CompressedClassList classesData;
	public MultiDexArchive multidexData;
	public NativeLibList nativeLibsData;
	public String packageName;
	public PackageInfo packageInfo;

	public AppDataCollector(Context ctx)
	{
		this.context = ctx;
	}

	/**
	 * Each option is checked on its own, and either manifestNonRaw or manifestRaw is enough to run
	 * the manifest scan. The package lookup at the end runs whatever the options say, so a package
	 * that is gone throws after the optional pieces were already built.
	 */
	public void collect(ApplicationInfo ai, ScanOptions options) throws PackageManager.NameNotFoundException
	{	
	    CrashReporter.leaveBreadcrumb("collectData: package:" + options.name);
		
		if (options.classes)
		{
			try
			{
				// fromApplication returns null when no class names are found, which hasClasses
				// then reports as false.
				classesData = CompressedClassList.fromApplication(ai);
			}
			catch (Exception e)
			{
			    CrashReporter.reportError(new RuntimeException("Could not collect classes", e));
			}
		}
        if (options.multiDex)
        {
            try
            {
                multidexData = MultiDexArchive.create(ai);
            }
            catch (Exception e)
            {
                CrashReporter.reportError(new RuntimeException("Could not collect multidexClasses", e));
            }
        }

		if (options.nativeLibs)
		{
			try
			{
				nativeLibsData = new NativeLibList(ai);
			}
			catch (Exception e)
			{
			    CrashReporter.reportError(new RuntimeException("Could not collect native libs", e));
			}
		}
		if (options.manifestNonRaw || options.manifestRaw)
		{
			try
			{
				manifestData = new ApkScanner(context);
				manifestData.scan(ai);
			}
			catch (Exception e)
			{
				// a scan that throws leaves no manifest, so hasManifest returns false
				manifestData = null;
                CrashReporter.reportError(new RuntimeException("Could not collect manifest", e));
			}
		}
		
		packageName = ai.packageName;
		PackageManager pm = this.context.getPackageManager();
		// Flags 0 asks only for the base PackageInfo.
		packageInfo = pm.getPackageInfo(this.packageName, 0);
		appLabel = ai.loadLabel(pm).toString();
	}
	public boolean hasClasses()
	{
		return classesData != null;
	}

	public boolean hasManifest()
	{
		return manifestData != null;
	}
	
	public String getAppLabel()
	{
		return appLabel;
	}

	public CompressedClassList getClassesData()
	{
		return classesData;
	}

	public ApkScanner getManifestData()
	{
		return manifestData;
	}
	
	public MultiDexArchive getMultidexData()
	{
		return multidexData;
	}
	
	public NativeLibList getNativeLibsData()
	{
		return nativeLibsData;
	}

	public PackageInfo getPackageInfo()
	{
		return packageInfo;
	}

	public String getPackageName()
	{
		return packageName;
	}
	
	public boolean hasMultidexData()
	{
		return multidexData != null;
	}
	
	public boolean hasNativeLibs()
	{
		// A NativeLibList that exists still counts as absent unless hasCompressed reports true.
		return nativeLibsData != null && nativeLibsData.hasCompressed();
	}
}
