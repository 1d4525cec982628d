/*
 * Public static tables of attribute resource IDs, one int array per styleable group, plus index
 * constants for picking entries out of those arrays. Every field is mutable.
 */
package app.resources;

public abstract class StyleableIds {
    public static int[] attrsButton = {
            16843173,
            16844052,
    };
    public static int[] attrsCard = {
            16842948,
            16842993,
            2130968816,
            2130968817,
            2130968818,
            2130968819,
            2130968820,
            2130968890,
            2130968988,
            2130969017,
            2130969023,
    };
    public static int[] attrsHeader = {
            2130968885,
            2130969029,
    };
    public static int[] attrsImage = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968823,
            2130968832,
            2130968833,
            2130968834,
            2130969135,
    };
    public static int[] attrsLayout = {
            16842931,
            2130968891,
            2130968892,
            2130968893,
            2130968896,
            2130968897,
            2130968898,
    };
    public static int[] attrsList = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };
    public static int[] attrsRoot = {
            16843173,
            16843551,
            16844359,
            2130968621,
            2130968886,
    };
    public static int[] attrsText = {
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968830,
            2130968831,
    };
    /**
     * Index0 through Index10 stand for array positions 0 to 10. Index10 is the last slot of
     * attrsCard, which has 11 entries.
     */
    public static int Index0 = 0;
    public static int Index1 = 1;
    public static int Index10 = 10;
    public static int Index2 = 2;
    public static int Index3 = 3;
    public static int Index4 = 4;
    public static int Index5 = 5;
    public static int Index6 = 6;
    public static int Index7 = 7;
    public static int Index8 = 8;
    public static int Index9 = 9;
}
