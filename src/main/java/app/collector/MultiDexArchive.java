/*
 * Builds a Gzip-compressed class list for apps whose code spans more than one dex file. create
 * counts the dex files across the base APK and its splits, then gathers class names with
 * PackageAddonMatcher. It gives a real list, a stub archive for one dex file, or null. The
 * constructor throws when compression gives nothing, so any instance holds non-empty bytes.
 */
package app.collector;

import android.content.pm.ApplicationInfo;

import app.detector.PackageAddonMatcher;

import com.ixvezo.lib.dexreader.JNI;

import java.util.Collection;
import java.util.HashSet;

public class MultiDexArchive  {
    public byte[] compressed;

    /**
     * A null or empty collection still gives a compressed stub string, so the exception is thrown
     * only when Gzip fails.
     */
    public MultiDexArchive(Collection<String> classList) throws Exception {
        byte[] compressed = this.compressClasses( classList );
        if( compressed == null || compressed.length == 0 ){
            throw new Exception("could not compress multidex classes");
        }
        this.compressed  = compressed;
    }

    public static MultiDexArchive create( ApplicationInfo appInfo ) throws Exception {
        // count multidex files
        int numFiles = MultiDexArchive.countDexFiles( appInfo );

        // Cases: more than one file with classes gives a real list; more than one file but no
        // classes falls through to null; exactly one file gives the stub archive.
        if( numFiles > 1 ){
            // -- found multidex files
            // -- collect uniq classes
            HashSet<String> classes = MultiDexArchive.collectUniqueClasses( appInfo );
            if( classes != null && classes.size() != 0 ){
                // have classes (some multiDex)
                return new MultiDexArchive( classes );
            }
        }
        // 0 or 1
        if( numFiles == 1 ) {
            // empty archive
            return new MultiDexArchive( null );
        }
        // Reached for counts of zero or less, and for multi-dex apps whose class set came back
        // empty or null.
        return null;
    }

    public static HashSet<String> collectUniqueClasses( ApplicationInfo appInfo ){
        HashSet<String> classList = new HashSet<String>();
        try {
            // A failed collection is swallowed, and the empty set created above is returned
            // instead.
            classList = PackageAddonMatcher.collectNativeClasses( appInfo );
        } catch(Exception exc) {
        }
        return classList;
    }

    public static int countDexFiles( ApplicationInfo appInfo ){
        // Adds the JNI.f result for the base APK path to the result for each split path.
        int classesDexFiles = JNI.f(appInfo.sourceDir, null);
        // check split apks for more classes
        if( appInfo.splitSourceDirs != null && appInfo.splitSourceDirs.length > 0 ) {
            for( String c : appInfo.splitSourceDirs ){
                classesDexFiles = classesDexFiles + JNI.f(c, null );
            }
        }

        return classesDexFiles;
    }

    public final byte[] compressClasses( Collection<String> classList ){
        // Null and empty input both give the same stub text, so the report still carries a
        // multidex entry.
        if( classList == null || classList.size() == 0 ){
            try {
                byte[] content = Gzip.compressString("app_has_no_multidex_classes");
                return content;
            }catch(Exception e){
                return null;
            }
        }

        String content = ClassNameFormatter.formatClasses(classList);
        try {
            byte[] compressed = Gzip.compressBytes(content.getBytes("UTF-8"));
            return compressed;
        }catch(Exception e){

        }
        return null;
    }

    public byte[] getCompressed(){
        return this.compressed;
    }


}
