/*
 * Holds one int id in a public, non-final static field.
 */
package preference.ui;

public abstract class LayoutIds {
    public static int layoutIdA = 2131492957;
}
