/*
 * Holds one ignored package row: its key and the package name.
 */
package app.monitor.db;

public class IgnoredNotifPackage {

    public int id;

    public String packageName;
}
