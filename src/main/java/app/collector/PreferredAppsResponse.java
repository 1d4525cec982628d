/*
 * Holds final references to the limits and the app list as the server sent them. The list itself
 * stays mutable, and getApps hands out that same list, so changes reach every holder.
 */
package app.collector;

import java.util.ArrayList;

/**
 * The server's answer to which apps it wants data for: the apps, with the parts asked for, and the
 * size limits.
 */
public final class PreferredAppsResponse {
    public final Limits limits;
    public final ArrayList<ScanOptions> apps;

    public PreferredAppsResponse(Limits limits, ArrayList<ScanOptions> apps) {
        this.limits = limits;
        this.apps = apps;
    }

    public Limits getLimits() {
        return limits;
    }

    public ArrayList<ScanOptions> getApps() {
        return apps;
    }
}
