/*
 * Tests the content provider through the ContentResolver on its two tables, and the
 * INSTALL_SHORTCUT broadcast path that stores shortcut rows while its preference is on. The
 * helpers row, rows and one build values and read results; one also asserts that exactly one row
 * came back. Row ids and counts are asserted from an empty start, so each test relies on a fresh
 * database.
 */
package com.talmetec.ixvezo.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.provider.IxveZoProvider.NotifsContract;
import com.talmetec.ixvezo.provider.IxveZoProvider.ShortcutsContract;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IxveZoProviderTest extends AppTestCase {

    /**
     * JUnit creates a new instance for each test, so these are taken from that test's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void storesQueriesUpdatesAndDeletesBothTables() {
        // Both tables go through the same sequence, which checks that each supports row URIs,
        // /grouped and /count alike.
        for (Uri table : new Uri[] { NotifsContract.CONTENT_URI, ShortcutsContract.CONTENT_URI }) {
            // first keeps the row URI of the first insert so that this row can be addressed by id
            // later.
            Uri first = resolver.insert(table, row("a"));
            resolver.insert(table, row("a"));
            resolver.insert(table, row("b"));

            assertEquals(3, rows(table, null));
            assertEquals("a", one(first, "package_name"));
            // grouped returns one row per package_name with a counter: a, a, b give two groups,
            // and a's counter is 2.
            try (Cursor grouped = resolver.query(Uri.withAppendedPath(table, "grouped"), null, null, null, null)) {
                assertEquals(2, grouped.getCount());
                grouped.moveToFirst(); // "_id DESC": b's group first
                assertEquals("b", grouped.getString(grouped.getColumnIndexOrThrow("package_name")));
                grouped.moveToNext();
                assertEquals(2, grouped.getInt(grouped.getColumnIndexOrThrow("counter")));
            }
            // The count URI returns the count as a string column, here filtered to a's two rows.
            assertEquals("2", one(Uri.withAppendedPath(table, "count"), "count", "package_name = ?", "a"));

            // The row URI limits the update to that one row, turning it from a into c. The
            // table-wide update then matches the other two rows, a and b, and both become d.
            assertEquals(1, resolver.update(first, row("c"), null, null));
            assertEquals("c", one(first, "package_name"));
            assertEquals(2, resolver.update(table, row("d"), "package_name != ?", new String[] { "c" }));

            // Deleting by id removes the c row and leaves the two d rows. The table-wide delete
            // removes both, so the table is empty when the loop turns to the next one.
            assertEquals(1, resolver.delete(first, null, null));
            assertEquals(2, rows(table, null));
            assertEquals(2, resolver.delete(table, null, null));
            assertEquals("0", one(Uri.withAppendedPath(table, "count"), "count", null));
        }
    }

    @Test
    public void recordsInstalledShortcutsWhenTheSettingIsOn() {
        Intent target = new Intent(Intent.ACTION_VIEW).setClassName("org.example.app", "org.example.app.Main");
        // The recording preference is still off, so this broadcast must store nothing.
        sendInstallShortcut(target);
        assertEquals(0, rows(ShortcutsContract.CONTENT_URI, null));

        enableShortcutRecording();
        sendInstallShortcut(target);
        // The row has id 1 because the broadcast before the setting was turned on stored no row.
        Uri stored = ContentUris.withAppendedId(ShortcutsContract.CONTENT_URI, 1);
        // The label comes from EXTRA_SHORTCUT_NAME, the package from the target's component and
        // the intent URI from toUri(0) of the same target.
        assertEquals("Main", one(stored, ShortcutsContract.COLUMN_NAME_COL_INTENT_LABEL));
        assertEquals("org.example.app", one(stored, ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME));
        assertEquals(target.toUri(0), one(stored, ShortcutsContract.COLUMN_NAME_COL_INTENT_URI));
        try (Cursor c = resolver.query(stored, null, null, null, null)) {
            c.moveToFirst();
            byte[] png = c.getBlob(c.getColumnIndexOrThrow(ShortcutsContract.COLUMN_NAME_COL_INTENT_ICON));
            // The icon bitmap is stored as PNG, so the blob starts with the PNG signature bytes.
            assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
        }
    }

    @Test
    public void takesAnUnnamedSourceFromTheFirstNonSystemTaskAllowedToInstallShortcuts() {
        // In task order: system has the system flag, plain lacks the granted permission, and
        // sender is the first task that qualifies. later also qualifies but comes after sender, so
        // it must not be chosen.
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.installPackage(app("org.example.system", ApplicationInfo.FLAG_SYSTEM, true));
        packages.installPackage(app("org.example.plain", 0, false));
        packages.installPackage(app("org.example.sender", 0, true));
        packages.installPackage(app("org.example.later", 0, true));
        List<RecentTaskInfo> tasks = new ArrayList<>();
        for (String name : new String[] { "org.example.system", "org.example.plain", "org.example.sender", "org.example.later" }) {
            RecentTaskInfo task = new RecentTaskInfo();
            task.baseIntent = new Intent().setClassName(name, name + ".Main");
            tasks.add(task);
        }
        shadowOf(context.getSystemService(ActivityManager.class)).setRecentTasks(tasks);

        enableShortcutRecording();
        // The target names no component, only a URL, so the source package has to come from the
        // recent tasks.
        sendInstallShortcut(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertEquals("org.example.sender", one(ShortcutsContract.CONTENT_URI, ShortcutsContract.COLUMN_NAME_COL_PACKAGE_NAME));
    }

    private void enableShortcutRecording() {
        // commit writes the switch synchronously, before the next broadcast is sent.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("preferences_shortcut_service_enabled", true).commit();
    }

    /** Sends the launcher's broadcast as an app adding a shortcut to the home screen does. */
    private void sendInstallShortcut(Intent target) {
        context.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Main")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Running the queued main-looper work delivers the broadcast, so its row exists before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The permission and its granted flag are parallel arrays with one entry each; without them,
     * the app counts as not allowed to install shortcuts.
     */
    private static PackageInfo app(String name, int flags, boolean mayInstallShortcuts) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        if (mayInstallShortcuts) {
            info.requestedPermissions = new String[] { "com.android.launcher.permission.INSTALL_SHORTCUT" };
            info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
        }
        return info;
    }

    private static ContentValues row(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        return values;
    }

    private int rows(Uri uri, String selection) {
        try (Cursor c = resolver.query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Fails unless exactly one row comes back, then returns the column as a string; for the count
     * URI this gives values such as "2".
     */
    private String one(Uri uri, String column, String selection, String... args) {
        try (Cursor c = resolver.query(uri, null, selection, args, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    /**
     * The null binds to selection, so args is an empty array.
     */
    private String one(Uri uri, String column) {
        return one(uri, column, null);
    }
}
