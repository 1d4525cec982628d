/*
 * Turns the launcher's install-shortcut broadcast into a shortcut install, but only while the
 * shortcut service preference is on and the broadcast carries a shortcut intent. onReceive builds
 * a ShortcutInstaller from the broadcast and, if that installer has no source package,
 * setPackageFromRecentTasks picks one from the recent tasks before install runs.
 */
package com.talmetec.ixvezo.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import app.addons.UiUtils;
import com.talmetec.ixvezo.ui.ShortcutInstaller;

import java.util.List;

public class InstallShortcutReceiver extends BroadcastReceiver {

  public static final String TAG = InstallShortcutReceiver.class.getSimpleName();

  public PackageManager packageManager = null;
  public Context context = null;

  public ShortcutInstaller installer;
  
  /**
   * True only when the package holds the launcher's install-shortcut permission, so packages that
   * could not have sent the broadcast are passed over.
   */
  public final boolean hasInstallShortcutPermission(String packageName) {
    return packageManager.checkPermission("com.android.launcher.permission.INSTALL_SHORTCUT", packageName) == 
      PackageManager.PERMISSION_GRANTED;
  }
  
  public final void setPackageFromRecentTasks(){
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Asks for at most 99 recent tasks with no flags.
    List<RecentTaskInfo> recentTasks = am.getRecentTasks(99, 0);

    // The first task whose package passes both checks wins; if none does, the installer keeps a
    // null package name.
    for (RecentTaskInfo ti : recentTasks) {
      try {
        String packageName = ti.baseIntent.getComponent().getPackageName();
        if(!hasInstallShortcutPermission(packageName))
          continue;
        ApplicationInfo app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        if(UiUtils.isSystemApp(app))
          continue;
        installer.setPackageName(packageName);
        break;
      } catch (Exception e) {
        // tasks whose package cannot be resolved are skipped
      }
    }
  }

  @Override
  public void onReceive(Context c, Intent i) {
    
    String action = i.getAction();
    if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(action))
      return;

    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
    // Defaults to false, so nothing is installed until the setting has been stored as true.
    boolean enabled = settings.getBoolean(
        "preferences_shortcut_service_enabled", false);
    if(!enabled) {
      return;
    }
    
    Intent shortcutIntent = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    if(shortcutIntent==null)
      return;

    // These fields must be set before setPackageFromRecentTasks, which reads all three.
    packageManager = c.getPackageManager();
    context = c;
    installer = new ShortcutInstaller(context, i);
    // no source package known yet: take it from the recent tasks
    if(installer.packageName == null) {
      this.setPackageFromRecentTasks();
    }
    installer.install();
  }
  
}
