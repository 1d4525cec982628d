/*
 * Combines the runtime permission check with the permission's app op and returns a
 * PermissionChecker code. A denied permission returns plain denial; a granted one with no app op
 * is granted outright; otherwise the app op decides between granted and app-op denial.
 * checkPermissionForSelf runs the same check with the calling process's own pid, uid and package.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.ObjectsCompat;

public abstract class PermissionChecks {
   public static int checkPermissionAndAppOp(Context context, String permission, int pid, int uid, String packageName) {
      if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
         return PermissionChecker.PERMISSION_DENIED;
      }

      // Permissions with no matching app op are decided by the runtime check alone.
      String op = AppOpsManagerCompat.permissionToOp(permission);
      if (op == null) {
         return PermissionChecker.PERMISSION_GRANTED;
      }

      if (packageName == null) {
         // Without a package name the first package registered for the uid is used, and a uid with
         // no packages is denied.
         String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
         if (packagesForUid == null || packagesForUid.length <= 0) {
            return PermissionChecker.PERMISSION_DENIED;
         }
         packageName = packagesForUid[0];
      }

      int myUid = Process.myUid();
      String ownPackageName = context.getPackageName();
      // The caller itself is checked directly, any other package through a proxy note
      int opResult = myUid == uid && ObjectsCompat.equals(ownPackageName, packageName)
            ? context.getSystemService(AppOpsManager.class).checkOpNoThrow(op, uid, packageName)
            : AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
      // Any mode other than allowed, such as ignored or errored, counts as an app-op denial.
      return opResult != AppOpsManager.MODE_ALLOWED ? PermissionChecker.PERMISSION_DENIED_APP_OP : PermissionChecker.PERMISSION_GRANTED;
   }

   public static int checkPermissionForSelf(Context context, String permission) {
      // Passing its own pid, uid and package name makes the check take the direct checkOpNoThrow
      // branch.
      return checkPermissionAndAppOp(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
   }
}
