/*
 * Describes how much of one app's collected data goes into a report, and renders it as JSON or as
 * a one-line text summary. The constructor sets every include flag to true through setters that
 * also require the data to exist and, for classes, manifest and multidex, the matching ScanOptions
 * flag. The size getters add up raw byte lengths of the chosen parts, and AppReportList sums them
 * across apps.
 */
package app.collector;

import org.json.JSONObject;

import app.billing.Base64Codec;

public class AppReport {
    public AppDataCollector apk;
    public ScanOptions options;

    /**
     * These flags decide what toJson writes and what the size getters count; the setters below are
     * what give them their values.
     */
    public boolean includeClasses = false;
    public boolean rawManifest = false;
    public boolean nonRawManifest = false;
    public boolean includeNativeLibs  = false;
    public boolean includeMultiDex = false;

    public AppReport(AppDataCollector dataCollector, ScanOptions options)
    {
        this.apk = dataCollector;
        this.options = options;

        // The setters read this.apk and this.options, so both fields must be assigned first.
        this.setManifestFlags(true);
        this.setIncludeClasses(true);
        this.setIncludeNativeLibs(true);
        this.setIncludeMultiDex(true);
    }

    /**
     * Counts compressed bytes before Base64 encoding, so the text toJson produces is about a third
     * larger.
     */
    public int getClassesSize(){
        int size = 0;
        if( this.includeClasses ) {
            size = this.apk.getClassesData().getCompressedData().length;
        }
        return size;
    }

    /**
     * Every part is in bytes, so the sum matches the raw payload, not the encoded JSON.
     */
    public int getTotalSize(){
        int manifestSize = this.getManifestSize();
        int multidexSize = this.getMultiDexSize();
        int nativeSize = this.getNativeLibsSize();
        int classesSize = this.getClassesSize();
        return (classesSize+manifestSize+nativeSize+multidexSize);
    }

    public String getLabel(){
        return this.apk.getAppLabel();
    }

    public String getPackageName(){
        return this.apk.getPackageName();
    }

    /**
     * Uses the same raw-before-non-raw order as toJson, so it sizes exactly the manifest form that
     * would be sent.
     */
    public int getManifestSize(){
        if(this.rawManifest ) {
            return this.apk.getManifestData().getManifest().length;
        }
        if(this.nonRawManifest) {
            return this.apk.getManifestData().getComponents().length;
        }
        return 0;
    }

    public int getMultiDexSize(){
        if( this.includeMultiDex ) {
            return this.apk.getMultidexData().getCompressed().length;
        }
        return 0;
    }

    /**
     * Counts whenever the app has native libs, whatever includeNativeLibs holds; toJson checks
     * both conditions.
     */
    public int getNativeLibsSize(){
        if( this.apk.hasNativeLibs() ) {
            return this.apk.getNativeLibsData().getCompressed().length;
        }
        return 0;
    }

    /**
     * Produces {packageName: {...}} with the included parts passed through Base64Codec.encode, plus
     * version and label. Any exception returns null.
     */
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        JSONObject app = new JSONObject();
        try {
            if( this.includeClasses ) {
                app.put("classes", Base64Codec.encode(this.apk.getClassesData().getCompressedData()));
            }

            if( this.includeNativeLibs && this.apk.hasNativeLibs() ) {
                app.put("so_files", Base64Codec.encode(this.apk.getNativeLibsData().getCompressed()));
            }

            // else-if means a report carries at most one manifest form.
            if( this.rawManifest) {
                app.put("manifest_raw", Base64Codec.encode(this.apk.getManifestData().getManifest()));
            }
            else if(this.nonRawManifest) {
                app.put("manifest_nonraw", Base64Codec.encode(this.apk.getManifestData().getComponents()));
            }

            if( this.includeMultiDex ) {
                app.put("multidex_classes", Base64Codec.encode(this.apk.getMultidexData().getCompressed()));
            }

            // Version and label are always written; if any getter here throws, the catch makes the
            // whole result null.
            app.put("version_code", this.apk.getPackageInfo().versionCode);
            app.put("version_name", this.apk.getPackageInfo().versionName);
            app.put("app_label", this.getLabel() );

            json.put(this.getPackageName(), app);
            return json;
        } catch(Exception e){
        }
        return null;
    }

    public void setIncludeClasses( boolean flag ){
        // True only when the caller asks for classes, the collector has class data and the options
        // allow classes.
        this.includeClasses = ( flag == true && this.apk.hasClasses() && this.options.classes );
    }

    public void setManifestFlags( boolean flag ){
        this.rawManifest = false;
        this.nonRawManifest = false;

        // Both flags are cleared first, so passing false, or an app with no manifest data, leaves
        // neither manifest form included.
        if( flag == false || ! this.apk.hasManifest() ){
            return;
        }

        // Raw is preferred; the non-raw components form is used only when the raw option is off or
        // no raw manifest was collected.
        if( this.options.manifestRaw && this.apk.getManifestData().hasManifest() ){
            this.rawManifest = true;
        }
        else if( this.options.manifestNonRaw && this.apk.getManifestData().hasComponents() ){
            this.nonRawManifest = true;
        }

    }

    public void setIncludeMultiDex( boolean flag ){
        this.includeMultiDex = ( flag == true && this.apk.hasMultidexData() && this.options.multiDex );
    }

    public void setIncludeNativeLibs( boolean flag ){
        // Unlike the other setters, this one checks neither the data nor ScanOptions.
        this.includeNativeLibs = flag;
    }

    public String toString(){
        // manifest, native_libs, multidex
        String manifest = ( this.nonRawManifest )? "nonraw" : ( this.rawManifest )?"raw":"false";
        // classes
        // Rounds up to whole KiB: 1500 bytes gives 2, and 0 gives 0.
        String classSize = "" + (int) Math.ceil( this.getClassesSize() / 1024f);
        // multidex
        String mulitiDexSize = "" + (int) Math.ceil( this.getMultiDexSize() / 1024f);
        // manifest size
        String manifestSize = "" + (int) Math.ceil( this.getManifestSize() / 1024f);
        String nativeSize = "" + (int) Math.ceil( this.getNativeLibsSize() / 1024f);

        String lib = this.getPackageName()
                +": " +"classes:"+ this.includeClasses
                +"("+ classSize+"kb)"
                +" manifest:"+ manifest
                +"("+ manifestSize+"kb)"
                +" nativeLibNames: "+ this.includeNativeLibs +" "
                +"("+ nativeSize+"kb)"
                +" multidexClasses:"+ this.includeMultiDex
                +"("+ mulitiDexSize+"kb)";
        return lib;
    }

}
