/*
 * Holds five int values in public static, non-final fields listed in ascending order.
 */
package app.resid;

public abstract class StringIds {

    public static int string1 = 2131820549;
    public static int string2 = 2131820858;
    public static int string3 = 2131820906;
    public static int string4 = 2131820918;
    public static int string5 = 2131820919;
}
