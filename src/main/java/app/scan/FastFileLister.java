/*
 * Lists an APK's entries through the native library loaded in the static block, parsing its text
 * result into name-and-size entries kept sorted by name; when the native call throws or returns
 * null, null comes back instead of a set.
 */
package app.scan;

import com.ixvezo.lib.dexreader.JNI;

import java.util.TreeSet;

public abstract class FastFileLister {
    static {
        System.loadLibrary("dexidizer");
    }

    public static TreeSet listFilesWithSize(String apkPath) {
        TreeSet files = new TreeSet();
        int flags = 0;
        String result = null;
        try {
            result = JNI.fastReaderListFilesWithSize(apkPath, flags);
        } catch (Exception ex) {

        }
        if (result == null) {
            return null;
        } else {
            // Native result format: "<name>size<name>size..."
            String[] list = result.split("<");
            for (String entry : list) {
                String[] data = entry.split(">");
                // Text before the first "<" splits into one part and is skipped; a piece such as
                // "a.dex>120" gives name "a.dex" and size 120.
                if (data.length == 2) {
                    String name = data[0];
                    long size = Long.parseLong(data[1]);
                    FileEntry fileEntry = new FileEntry(name, size);
                    files.add(fileEntry);
                }
            }
        }

        return files;
    }
}
