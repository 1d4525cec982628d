/*
 * Three dimension resource IDs kept as public, mutable static ints.
 */
package app.resources;

public abstract class DimenIds {
    public static int dimenFirst = 2131165321;
    public static int dimenSecond = 2131165322;
    public static int dimenThird = 2131165323;
}
