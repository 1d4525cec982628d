/*
 * Holds thirteen int values in public static fields that are not final, so any code may reassign
 * them; dimen1 through dimen13 are listed in ascending numeric order.
 */
package app.resid;

public abstract class DimenIds {
    public static int dimen1 = 2131165206;
    public static int dimen2 = 2131165207;
    public static int dimen3 = 2131165225;
    public static int dimen4 = 2131165226;
    public static int dimen5 = 2131165238;
    public static int dimen6 = 2131165239;
    public static int dimen7 = 2131165243;
    public static int dimen8 = 2131165244;
    public static int dimen9 = 2131165245;
    public static int dimen10 = 2131165405;
    public static int dimen11 = 2131165406;
    public static int dimen12 = 2131165408;
    public static int dimen13 = 2131165409;
}
