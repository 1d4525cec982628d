/*
 * Holds forty int values in public static fields that are not final, so any code can reassign
 * them; each of the forty also appears in the StyleableIds.styleable239 array.
 */
package app.resid;

/**
 * Abstract, so it cannot be created with new; all its members are static.
 */
public abstract class AttrIds {
    public static int attr1 = 2130968790;
    public static int attr2 = 2130968865;
    public static int attr3 = 2130968910;
    public static int attr4 = 2130968911;
    public static int attr5 = 2130968947;
    public static int attr6 = 2130968984;
    public static int attr7 = 2130968985;
    public static int attr8 = 2130968996;
    public static int attr9 = 2130968999;
    public static int attr10 = 2130969020;
    public static int attr11 = 2130969047;
    public static int attr12 = 2130969100;
    public static int attr13 = 2130969127;
    public static int attr14 = 2130969128;
    /**
     * Numeric order restarts here: attr1 through attr14 ascend, attr15 falls below attr1, and
     * attr15 through attr40 ascend again, ending six below attr1's value.
     */
    public static int attr15 = 2130968578;
    public static int attr16 = 2130968579;
    public static int attr17 = 2130968581;
    public static int attr18 = 2130968585;
    public static int attr19 = 2130968586;
    public static int attr20 = 2130968600;
    public static int attr21 = 2130968604;
    public static int attr22 = 2130968607;
    public static int attr23 = 2130968608;
    public static int attr24 = 2130968614;
    public static int attr25 = 2130968615;
    public static int attr26 = 2130968616;
    public static int attr27 = 2130968625;
    public static int attr28 = 2130968668;
    public static int attr29 = 2130968685;
    public static int attr30 = 2130968690;
    public static int attr31 = 2130968723;
    public static int attr32 = 2130968725;
    public static int attr33 = 2130968726;
    public static int attr34 = 2130968727;
    public static int attr35 = 2130968728;
    public static int attr36 = 2130968730;
    public static int attr37 = 2130968734;
    public static int attr38 = 2130968749;
    public static int attr39 = 2130968766;
    public static int attr40 = 2130968784;
}
