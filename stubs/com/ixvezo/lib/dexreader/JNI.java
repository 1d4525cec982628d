// Stands in for the native (JNI) dex reader library, which can't be had here. Written in plain
// Java on dexlib2 (org.smali:dexlib2) and java.util.zip. The unused Object arguments are always
// null at the call sites.
package com.ixvezo.lib.dexreader;

import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JNI {
    private static final String MAIN_DEX = "classes.dex";
    private static final String CLASSES_DEX = "classes\\d*\\.dex";
    private static final String SECONDARY_DEX = "classes\\d+\\.dex";

    /** Class names of all classesN.dex files in the APK; null if unreadable. */
    public static HashSet<String> c(String apkPath, Object unused) {
        return classesOf(apkPath, name -> name.matches(CLASSES_DEX));
    }

    /** Class names of the secondary dex files only (classes2.dex, ...); null if unreadable. */
    public static HashSet<String> d(String apkPath, Object unused) {
        return classesOf(apkPath, name -> name.matches(SECONDARY_DEX));
    }

    /** Class names of the one named dex entry; empty if absent, null if unreadable. */
    public static HashSet<String> a(String apkPath, String dexEntryName, Object unused) {
        return classesOf(apkPath, name -> name.equals(dexEntryName));
    }

    /** Class names of every entry ending in .dex; null if unreadable. */
    public static HashSet<String> e(String path, Object unused) {
        return classesOf(path, name -> name.endsWith(".dex"));
    }

    /** Number of classesN.dex entries; 0 if unreadable. */
    public static int f(String apkPath, Object unused) {
        List<ZipEntry> entries = entriesOf(apkPath);
        if (entries == null) return 0;
        int count = 0;
        for (ZipEntry entry : entries) {
            if (entry.getName().matches(CLASSES_DEX)) count++;
        }
        return count;
    }

    /** All entry names joined with ';'; null if unreadable. */
    public static String fastReaderListFiles(String zipPath) {
        List<ZipEntry> entries = entriesOf(zipPath);
        if (entries == null) return null;
        StringBuilder sb = new StringBuilder();
        for (ZipEntry entry : entries) {
            if (sb.length() > 0) sb.append(';');
            sb.append(entry.getName());
        }
        return sb.toString();
    }

    /** Entries as name>size (uncompressed), joined with '<'; null if unreadable. */
    public static String fastReaderListFilesWithSize(String zipPath, int flags) {
        List<ZipEntry> entries = entriesOf(zipPath);
        if (entries == null) return null;
        StringBuilder sb = new StringBuilder();
        for (ZipEntry entry : entries) {
            if (sb.length() > 0) sb.append('<');
            sb.append(entry.getName()).append('>').append(entry.getSize());
        }
        return sb.toString();
    }

    private static List<ZipEntry> entriesOf(String zipPath) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            List<ZipEntry> entries = new ArrayList<>();
            Enumeration<? extends ZipEntry> en = zip.entries();
            while (en.hasMoreElements()) entries.add(en.nextElement());
            return entries;
        } catch (IOException | RuntimeException ex) {
            return null;
        }
    }

    private static HashSet<String> classesOf(String zipPath, Predicate<String> wanted) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            HashSet<String> names = new HashSet<>();
            Enumeration<? extends ZipEntry> en = zip.entries();
            while (en.hasMoreElements()) {
                ZipEntry entry = en.nextElement();
                if (entry.isDirectory() || !wanted.test(entry.getName())) continue;
                try (InputStream in = zip.getInputStream(entry)) {
                    addClassNames(in.readAllBytes(), names);
                }
            }
            return names;
        } catch (IOException | RuntimeException ex) {
            return null;
        }
    }

    /** Adds each class of the dex as a dotted name: Lcom/foo/Bar$Inner; becomes com.foo.Bar$Inner. */
    private static void addClassNames(byte[] dex, HashSet<String> names) {
        DexBackedDexFile file = new DexBackedDexFile(Opcodes.getDefault(), dex);
        for (DexBackedClassDef def : file.getClasses()) {
            String type = def.getType();
            names.add(type.substring(1, type.length() - 1).replace('/', '.'));
        }
    }
}
