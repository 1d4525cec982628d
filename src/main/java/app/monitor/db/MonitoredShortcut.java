/*
 * One row of monitored_shortcut; icon holds the raw bytes of a BLOB column.
 */
package app.monitor.db;

public class MonitoredShortcut {

    public int id;

    public String parentPackageName;

    public String parentAppLabel;

    public byte[] icon;

    public String label;

    public long when;

    public String uri;
}
