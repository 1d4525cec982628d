/*
 * Named set of flags that AppReport's setters check before they include classes, each manifest
 * form or multidex data; name appears only in toString.
 */
package app.collector;

public class ScanOptions {
    public boolean classes = false;
    public boolean manifestRaw = false;
    public boolean manifestNonRaw = false;
    public boolean nativeLibs = false;
    public boolean multiDex = false;
    public String name;

    public String toString(){
        return this.name+": classes:"+this.classes
                +" manifest_raw:"+this.manifestRaw
                +" manifest_non_raw:"+this.manifestNonRaw
                +" nativelibs:"+this.nativeLibs
                +" multiDexClasses:"+this.multiDex;
    }
}
