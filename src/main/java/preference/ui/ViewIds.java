/*
 * Copies two R.id values into static fields.
 */
package preference.ui;

public abstract class ViewIds {
    public static int viewIdA = R.id.preference;
    public static int viewIdB = R.id.spinner;
}
