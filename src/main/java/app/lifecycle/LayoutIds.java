/*
 * Holds one static, mutable int resource id named layoutId.
 */
package app.lifecycle;

public abstract class LayoutIds {
    public static int layoutId = 2131296667;
}
