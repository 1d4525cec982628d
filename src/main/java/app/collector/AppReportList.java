/*
 * Holds the AppReports of one batch, adding their byte sizes and merging their JSON into a single
 * object keyed by package name.
 */
package app.collector;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppReportList {
    public ArrayList<AppReport> apps = new ArrayList<>();

    public void addApp( AppReport app ){
        this.apps.add( app );
    }

    public int getCount(){
        return this.apps.size();
    }

    public int getTotalSize(){
        int sum = 0;
        for( AppReport report : this.apps ){
            sum = sum + report.getTotalSize();
        }
        return sum;
    }

    /**
     * Gives the size the batch would reach if app were added, without adding it.
     */
    public int getTotalSizeWith( AppReport app ){
        return this.getTotalSize() + app.getTotalSize();
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        // for each app
        for( AppReport app: this.apps ){
            JSONObject perAppJson = app.toJson();

            if( perAppJson == null ){
                continue;
            }

            try {
                // AppReport.toJson puts exactly one key, the package name, so the first key is the
                // only one.
                String pkgName = perAppJson.keys().next().toString();
                // If two reports share a package name, the later one replaces the earlier in the
                // merged object.
                json.put(pkgName, perAppJson.get(pkgName));
            }catch(Exception e){
            }
        }

        return json;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder();
        for( AppReport app: this.apps ){
            sb.append( app.toString() );
            sb.append("\n");
        }
        return sb.toString();
    }
}
