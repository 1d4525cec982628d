/*
 * Lists an app's native libraries through NativeLibScanner and stores them, deduplicated by name
 * and size, as one Gzip-compressed string. The constructor compresses right away, so getCompressed
 * holds either the list or a stub when no libraries are found.
 */
package app.collector;

import android.content.pm.ApplicationInfo;

import app.addons.UiUtils;
import app.detector.NativeLibScanner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

public class NativeLibList {
    public HashSet<NativeLibEntry> soFiles = new HashSet<>();
    public byte[] compressed = null;

    public NativeLibList(ApplicationInfo app){
        NativeLibScanner scan = new NativeLibScanner();
        HashSet<NativeLibEntry> files = scan.findNativeLibs(app);

        // Copying into a fresh set drops entries that match on name and size.
        soFiles = new HashSet<>();
        if ( files.size() > 0 ){
            for (NativeLibEntry entry : files) {
                this.soFiles.add( entry );
            }
        }

        this.compressSoFiles();
    }

    public final void compressSoFiles(){
        if ( this.soFiles.size() > 0 ) {
            ArrayList<String> soFiles = new ArrayList<>();
            for (NativeLibEntry entry : this.soFiles) {
                // Each entry becomes "name:size", e.g. libfoo.so of 2048 bytes gives
                // "libfoo.so:2048"; the order follows HashSet iteration.
                soFiles.add( entry.getName()+":"+entry.getSize() );
            }
            String input = UiUtils.join(",", soFiles)   ;
            try {
                this.compressed = Gzip.compressString( input );
            }catch(UnsupportedEncodingException e){
            }
        }
        else {
            // add stub for report
            try {
                // The stub keeps hasCompressed true for apps without libraries.
                this.compressed = Gzip.compressString("app_has_no_sofiles");
            }catch(Exception e){}
        }
    }

    public byte[] getCompressed(){
        return this.compressed;
    }

    public boolean hasCompressed(){
        return ( this.compressed != null && this.compressed.length > 0 );
    }

}
