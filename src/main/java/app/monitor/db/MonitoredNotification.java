/*
 * One row of monitored_notification; system is stored as 1 or 0, and when as a long.
 */
package app.monitor.db;

public class MonitoredNotification {

    public int id;

    public String packageName;

    public int iconId;

    public String iconResourceName;

    public String ticketText;

    public long when;

    public boolean system;

    public int count;
}
