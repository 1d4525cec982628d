/*
 * Builds fake installed apps for tests and runs the Dashboard's full scan over them. app writes a
 * real zip APK to the cache directory, with generated dex files and zeroed native libs, and
 * returns a PackageInfo whose source paths point at it. install registers that info with
 * Robolectric's package manager. services and activities attach component infos to the same info
 * before installing.
 */
package com.talmetec.ixvezo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.talmetec.ixvezo.ui.Dashboard;

import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.writer.io.MemoryDataStore;
import org.jf.dexlib2.writer.pool.DexPool;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Installed test apps (an APK each) and the full scan of them that the Dashboard's Scan button runs. */
public final class TestApps {

    /**
     * A user app, version 3, whose APK holds a manifest, one classesN.dex for each group of class
     * names and a 100-byte lib/armeabi-v7a/ entry for each native lib name.
     */
    public static PackageInfo app(String packageName, String label, String[][] dexClasses, String... libs) throws IOException {
        // The file is named after the package, so building the same package again overwrites its
        // previous APK.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            // The manifest entry holds plain text, not a compiled manifest.
            zip.write(("manifest of " + packageName).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < dexClasses.length; i++) {
                // Multidex naming: with three groups the entries are classes.dex, classes2.dex and
                // classes3.dex.
                zip.putNextEntry(new ZipEntry(i == 0 ? "classes.dex" : "classes" + (i + 1) + ".dex"));
                zip.write(dex(dexClasses[i]));
            }
            for (String lib : libs) {
                zip.putNextEntry(new ZipEntry("lib/armeabi-v7a/" + lib));
                // Each native lib entry is 100 zero bytes.
                zip.write(new byte[100]);
            }
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 3;
        info.versionName = "1.3";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.metaData = new Bundle();
        // Both source paths point at the APK just written, so code that opens the installed app's
        // file reads this zip.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        return info;
    }

    /** Installs {@link #app} labelled with the package name's last part. */
    public static void install(String packageName, String[][] dexClasses, String... libs) throws IOException {
        // The label is the text after the last dot, for example "org.example.app" gives "app".
        // With no dot, lastIndexOf returns -1, so the whole name is used.
        install(app(packageName, packageName.substring(packageName.lastIndexOf('.') + 1), dexClasses, libs));
    }

    /**
     * Returns the same info so that a call can be chained inline.
     */
    public static PackageInfo install(PackageInfo info) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    public static void services(PackageInfo info, String... names) {
        // Replaces any earlier services array. Each entry shares the app's ApplicationInfo object,
        // so later changes to it show through every component.
        info.services = new ServiceInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            info.services[i] = new ServiceInfo();
            info.services[i].name = names[i];
            info.services[i].packageName = info.packageName;
            info.services[i].applicationInfo = info.applicationInfo;
        }
    }

    /**
     * Works the same way as services, but for activities, and replaces any earlier array.
     */
    public static void activities(PackageInfo info, String... names) {
        info.activities = new ActivityInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            info.activities[i] = new ActivityInfo();
            info.activities[i].name = names[i];
            info.activities[i].packageName = info.packageName;
            info.activities[i].applicationInfo = info.applicationInfo;
        }
    }

    static byte[] dex(String... classNames) throws IOException {
        DexPool pool = new DexPool(Opcodes.getDefault());
        for (String name : classNames) {
            // "a.b.C" becomes the descriptor "La/b/C;". Access flag 1 is public, the superclass is
            // Object, and the class has no interfaces or members.
            pool.internClass(new ImmutableClassDef("L" + name.replace('.', '/') + ";", 1, "Ljava/lang/Object;",
                    null, null, null, null, null));
        }
        MemoryDataStore store = new MemoryDataStore();
        pool.writeTo(store);
        // The store's buffer can be larger than what was written, so it is trimmed to getSize
        // bytes.
        return Arrays.copyOf(store.getData(), store.getSize());
    }

    /** Starts the Dashboard, waits for its definitions and runs a full scan with its Scan button. */
    public static Dashboard scan() throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Clicking before the button is enabled would start no scan, so the wait comes first.
        AppTestCase.waitFor(() -> dashboard.scanButton.isEnabled());
        dashboard.scanButton.performClick();
        // Returns only once the scan manager holds a model.
        AppTestCase.waitFor(() -> dashboard.scanManager.getModel() != null);
        return dashboard;
    }
}
