/*
 * Static helpers for the screens: pixel and date formatting, gzip plus Base64 encoding, permission
 * and category lookups, intents for app details and settings, text highlighting, and network,
 * debug and install checks. Most helpers fetch a Context from ServiceLocator rather than taking
 * one as a parameter, so that Context must be registered before they run. The permission list is
 * cached in a static field after the first call, and category labels merge resource arrays with
 * definitions held by AddonsRepository.
 */
package app.addons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import app.billing.Base64Codec;

import com.talmetec.ixvezo.dataclasses.PermissionItem;
import com.talmetec.ixvezo.ui.ApplicationDetails;

import app.di.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.ocpsoft.prettytime.PrettyTime;

public abstract class UiUtils {
   /**
    * Cache filled on the first getAllPermissions call; it stays null until then and is never
    * refreshed afterwards.
    */
   public static List permissionItems;

   /**
    * s must hold at least one character, and only the first is upper-cased: "wifi" gives "Wifi".
    */
   public static String capitalize(String s) {
      return s.substring(0, 1).toUpperCase() + s.substring(1);
   }

   public static int dpToPx(float dp) {
      Context context = ServiceLocator.get(Context.class);
      // Without a registered Context the result is 0 rather than a size.
      if (context == null) {
         return 0;
      } else {
         float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
         // The cast truncates: 1.5 dp at density 1.5 gives 2.25 pixels and returns 2.
         return (int)pixels;
      }
   }

   public static String gzipBase64(String s) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      OutputStream gzip = null;

      try {
         gzip = new GZIPOutputStream(bytes);
         gzip.write(s.getBytes("UTF-8"));
      } catch (Exception e) {
         // A write failure closes the stream and returns null; throwables that are not Exceptions
         // are rethrown after closing.
         if (gzip != null) {
            try {
               gzip.close();
            } catch (Exception closeError) {
            }
         }
         return null;
      } catch (Throwable t) {
         if (gzip != null) {
            try {
               gzip.close();
            } catch (Exception closeError) {
            }
         }
         throw t;
      }

      try {
         // Closing finishes the gzip stream and writes its trailer, so the bytes are read only
         // after it; a close failure also returns null.
         gzip.close();
      } catch (Exception e) {
         return null;
      }

      byte[] compressed = bytes.toByteArray();
      return Base64Codec.encode(compressed);
   }

   public static String formatRelativeDate(Date date) {
      Context context = ServiceLocator.get(Context.class);
      GregorianCalendar now = new GregorianCalendar();
      // Midnight at the start of today, which the next line moves forward to the coming midnight.
      GregorianCalendar tomorrow = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
      tomorrow.add(Calendar.DAY_OF_YEAR, 1);
      // Less than a day before the coming midnight counts as today
      long days = (tomorrow.getTimeInMillis() - date.getTime()) / DateUtils.DAY_IN_MILLIS;
      // For example, 10:00 today is 14 hours before the coming midnight and divides to 0; 10:00
      // yesterday is 38 hours before it, divides to 1 and goes to PrettyTime.
      return days == 0L ? context.getString(StringIds.today) : (new PrettyTime()).format(date);
   }

   public static String formatDate(Context context, long millis, boolean abbreviate) {
      Time time = new Time();
      time.set(millis);
      Time now = new Time();
      now.setToNow();
      int flags;
      // One of three flag sets is chosen by whether the time falls in another year, on another day
      // of this year, or today; yearDay is compared only when the years match.
      if (time.year != now.year) {
         flags = 527124;
      } else if (time.yearDay != now.yearDay) {
         flags = 527121;
      } else {
         flags = 527105;
      }

      int formatFlags;
      if (abbreviate) {
         // Abbreviating replaces all three sets with a fourth one.
         formatFlags = 527125;
      } else {
         formatFlags = flags;
      }

      return DateUtils.formatDateTime(context, millis, formatFlags);
   }

   public static PackageInfo getPackageInfo(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   public static List getAllPermissions() {
      // Built only once; the names set records each added permission so the overlay check below
      // can tell whether it is already present.
      if (permissionItems == null) {
         permissionItems = new ArrayList();
         HashSet names = new HashSet();
         PackageManager packageManager = ServiceLocator.get(Context.class).getPackageManager();
         Iterator groups = packageManager.getAllPermissionGroups(0).iterator();

         while(groups.hasNext()) {
            PermissionGroupInfo group = (PermissionGroupInfo)groups.next();

            try {
               Iterator permissions = packageManager.queryPermissionsByGroup(group.name, 0).iterator();

               while(permissions.hasNext()) {
                  PermissionInfo permission = (PermissionInfo)permissions.next();
                  permissionItems.add(new PermissionItem(permission, packageManager));
                  names.add(permission.name);
               }
            } catch (Exception e) {
            }
         }

         // The overlay permission belongs to no group, so it is added on its own
         try {
            if (!names.contains("android.permission.SYSTEM_ALERT_WINDOW")) {
               PermissionInfo permissionInfo = packageManager.getPermissionInfo("android.permission.SYSTEM_ALERT_WINDOW", 0);
               permissionItems.add(new PermissionItem(permissionInfo, packageManager));
            }
         } catch (Exception e) {
         }
      }

      return permissionItems;
   }

   public static Intent createAppSettingsIntent(String packageName) {
      // For example, com.example.app gives the URI package:com.example.app, opened with the system
      // app details settings action.
      Uri uri = Uri.parse("package:" + packageName);
      return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
   }

   public static Intent createDetailsIntent(Activity activity, String packageName, boolean fromLiveScanner, ApplicationDetails.Section sectionToOpen) {
      Intent intent = new Intent(activity, ApplicationDetails.class);
      intent.putExtra("intent_extra_package_name", packageName);
      // The live-scanner extra is added only when true, and the section only when given, as its
      // enum constant name.
      if (fromLiveScanner) {
         intent.putExtra("intent_extra_from_livescanner", true);
      }

      if (sectionToOpen != null) {
         intent.putExtra("intent_extra_scroll_to_section", sectionToOpen.name());
      }

      return intent;
   }

   public static HashMap loadCategoryNames() {
      HashMap names = new HashMap();
      Context context = ServiceLocator.get(Context.class);
      String[] values = context.getResources().getStringArray(ArrayIds.category_names);
      String[] keys = context.getResources().getStringArray(ArrayIds.category_keys);

      // Keys and labels are paired by index, so the keys array must have at least as many entries
      // as the labels array.
      for(int i = 0; i < values.length; ++i) {
         names.put(keys[i], values[i]);
      }

      // Definitions are added after the resources, so a definition whose identifier matches a
      // resource key replaces that key's label.
      Iterator definitions = ServiceLocator.get(AddonsRepository.class).getDefinitions().iterator();

      while(definitions.hasNext()) {
         AddonDefinition definition = (AddonDefinition)definitions.next();
         names.put(definition.getIdentifier(), definition.getLabel());
      }

      return names;
   }

   public static String[] getSortedCategoryKeys() {
      HashMap names = loadCategoryNames();
      String[] sortedKeys = new String[names.keySet().size()];
      ArrayList sortedNames = new ArrayList(names.values());
      // Labels must be distinct, since each key finds its slot through indexOf of its label; two
      // keys sharing a label would leave a slot null.
      Collections.sort(sortedNames);
      Context ctx = ServiceLocator.get(Context.class);
      // Three categories are pinned to the top, the rest stay alphabetical
      String name = ctx.getString(StringIds.pinned_category_first);
      // Each pinned label must be among the loaded ones so that remove then add keeps the list
      // size equal to the key count. For example, [A, B, C, D, E] with D first becomes [D, A, B,
      // C, E], and with B second becomes [D, B, A, C, E].
      sortedNames.remove(name);
      sortedNames.add(0, name);
      name = ctx.getString(StringIds.pinned_category_second);
      sortedNames.remove(name);
      sortedNames.add(1, name);
      name = ctx.getString(StringIds.pinned_category_third);
      sortedNames.remove(name);
      sortedNames.add(2, name);
      Iterator keys = names.keySet().iterator();

      while(keys.hasNext()) {
         String key = (String)keys.next();
         sortedKeys[sortedNames.indexOf(names.get(key))] = key;
      }

      return sortedKeys;
   }

   public static Spannable highlightMatches(Spannable str, String match) {
      // An empty match returns at once, because indexOf would keep finding it at the same index
      // and the search start would never advance.
      if (match.length() == 0) {
         return str;
      }

      int next;
      // Matching ignores case and never overlaps, since each search resumes after the previous
      // match: "aaa" with "aa" colours only the first two letters.
      for(int index = str.toString().toLowerCase().indexOf(match.toLowerCase(), 0); index >= 0; index = str.toString().toLowerCase().indexOf(match.toLowerCase(), next)) {
         ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
         int length = match.length();
         str.setSpan(span, index, length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         next = index + match.length();
      }

      return str;
   }

   public static Spannable highlight(String src, String match) {
      SpannableString spannable = new SpannableString(src);
      return highlightMatches(spannable, match);
   }

   public static boolean isDebuggable() {
      return (((Context)ServiceLocator.get(Context.class)).getApplicationInfo().flags & 2) != 0;
   }

   public static boolean isWifiConnected() {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager)ServiceLocator.get(Context.class).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      boolean result = false;
      // True only for a connected network of the Wi-Fi type; no active network gives false.
      if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
         if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            result = true;
         }
      }

      return result;
   }

   public static boolean isNetworkConnected() {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager)ServiceLocator.get(Context.class).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      boolean result = false;
      if (activeNetworkInfo != null) {
         if (activeNetworkInfo.isConnected()) {
            result = true;
         }
      }

      return result;
   }

   public static boolean isPackageInstalled(String packageName) {
      boolean installed;
      try {
         // The package counts as installed exactly when the package manager returns info for the
         // name.
         ServiceLocator.get(Context.class).getPackageManager().getPackageInfo(packageName, 0);
         installed = true;
      } catch (PackageManager.NameNotFoundException e) {
         installed = false;
      }

      return installed;
   }

   public static boolean isSystemApp(ApplicationInfo appInfo) {
      return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
   }

   public static String join(String separator, Iterable items) {
      String joined;
      // A null or empty iterable gives an empty string; items go through String.valueOf, so a null
      // item appears as "null". For example, "-" with [a, b] gives "a-b".
      if (items != null) {
         Iterator iterator = items.iterator();
         StringBuilder builder;
         if (iterator.hasNext()) {
            builder = new StringBuilder(String.valueOf(iterator.next()));

            while(iterator.hasNext()) {
               builder.append(separator);
               builder.append(iterator.next());
            }

            joined = builder.toString();
         } else {
            joined = "";
         }
      } else {
         joined = "";
      }

      return joined;
   }

   public static void shareApk(Activity activity, String packagename) {
      try {
         // Opens a chooser for a view action on a file URI of the app's installed APK; any
         // exception, including an unknown package, is caught and the call then does nothing.
         ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(packagename, 0);
         File apkFile = new File(applicationInfo.sourceDir);
         Uri uri = Uri.fromFile(apkFile);
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         intent = Intent.createChooser(intent, "APK");
         activity.startActivity(intent);
      } catch (Exception e) {
      }

   }
}
