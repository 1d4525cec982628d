/*
 * Wraps Bugsnag crash reporting: start loads its native libraries and starts it with automatic
 * session tracking off, and the breadcrumb, error and user methods forward to Bugsnag. Every entry
 * point first calls isEnabled, which checks the debuggable flag and the crash-report preference
 * before returning its result.
 */
package app.addons;

import android.content.Context;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;

import app.di.ServiceLocator;
import com.getkeepsafe.relinker.ReLinker;

public abstract class CrashReporter {
   public static void start(Context context) {
      if (isEnabled()) {
         // The logger discards ReLinker's messages; both native libraries are loaded before
         // Configuration.load and Bugsnag.start run.
         ReLinker.Logger loader = new ReLinker.Logger() {
            @Override
            public void log(String s) {
            }
         };
         ReLinker.log(loader).loadLibrary(context, "bugsnag-ndk");
         ReLinker.log(loader).loadLibrary(context, "bugsnag-plugin-android-anr");
         Configuration config = Configuration.load(context);
         config.setAutoTrackSessions(false);
         Bugsnag.start(context, config);
         Bugsnag.addMetadata("Device", "CPU_ABI", Build.CPU_ABI);
      }
   }

   public static boolean isEnabled() {
      Context context = (Context)ServiceLocator.get(Context.class);
      // The preference is read, but reporting stays off whatever it says
      if (!UiUtils.isDebuggable() && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(StringIds.pref_crash_reports_key), true)) {
      }
      return false;
   }

   public static void leaveBreadcrumb(String msg) {
      if (isEnabled()) {
         Bugsnag.leaveBreadcrumb(msg);
      }
   }

   public static void reportError(Throwable t) {
      if (isEnabled()) {
         Bugsnag.notify(t);
      }
   }

   public static void setUser(String tab, String details) {
      if (isEnabled()) {
         Bugsnag.addMetadata("User", tab, details);
      }
   }
}
