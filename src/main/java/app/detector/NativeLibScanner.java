/*
 * scan adds the file name of every library found to the entry's identifier set, so a library seen
 * both in the install folder and inside the APK is stored there once. findNativeLibs reads the
 * extracted files first, then the APK's zip entries. Either source may be missing without failing
 * the call, and the result is empty when both are.
 */
package app.detector;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.collector.NativeLibEntry;
import app.scan.AddonEntry;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Finds an app's native libraries, in its library folder and in its APK's lib/ folder. Their file
 * names become the entry's identifiers, which add-ons with so_files match.
 */
public class NativeLibScanner implements PackageScanner {

    @Override
    public void scan(AddonEntry addonEntry, ApplicationInfo appInfo, PackageManager packageManager) {
        for (NativeLibEntry lib : findNativeLibs(appInfo)) {
            addonEntry.getIdentifiers().add(lib.getName());
        }
    }

    public HashSet<NativeLibEntry> findNativeLibs(ApplicationInfo app) {
        HashSet<NativeLibEntry> libs = new HashSet<>();
        // A null folder, or one that listFiles cannot read, yields null, and the folder step is
        // then skipped.
        File[] files = app.nativeLibraryDir == null ? null : new File(app.nativeLibraryDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".so")) {
                    libs.add(new NativeLibEntry(file, file.length(), file.getName()));
                }
            }
        }
        try (ZipFile apk = new ZipFile(app.sourceDir)) {
            for (Enumeration<? extends ZipEntry> entries = apk.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("lib/") && entry.getName().endsWith(".so")) {
                    // Keeps the part after the last slash, e.g. lib/arm64-v8a/libfoo.so gives
                    // libfoo.so, so one library built for several ABIs yields one name.
                    String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                    // getSize() is -1 when the zip does not record the entry's size.
                    libs.add(new NativeLibEntry(new File(app.sourceDir, entry.getName()), entry.getSize(), name));
                }
            }
        } catch (Exception e) {
            // no readable APK: the library folder alone counts
        }
        return libs;
    }
}
