/*
 * Holds a single static, non-final icon resource id, which can be reassigned.
 */
package app.res;

public abstract class ResourceIds {
   public static int iconResId = 2131230843;
}
