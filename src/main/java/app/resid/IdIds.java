/*
 * Holds forty-eight distinct int values in public static fields that are not final, so any code
 * can overwrite one and every later read sees the new value.
 */
package app.resid;

/**
 * Abstract, so it cannot be created with new; all its members are static.
 */
public abstract class IdIds {
    /**
     * Neighbouring fields are not always neighbouring values: id3 is 2131296554 and id4 is
     * 2131296560, six apart.
     */
    public static int id1 = 2131296552;
    public static int id2 = 2131296553;
    public static int id3 = 2131296554;
    public static int id4 = 2131296560;
    public static int id5 = 2131296561;
    public static int id6 = 2131296563;
    public static int id7 = 2131296564;
    public static int id8 = 2131296565;
    public static int id9 = 2131296566;
    public static int id10 = 2131296567;
    public static int id11 = 2131296568;
    public static int id12 = 2131296575;
    public static int id13 = 2131296602;
    public static int id14 = 2131296605;
    public static int id15 = 2131296612;
    public static int id16 = 2131296613;
    public static int id17 = 2131296636;
    public static int id18 = 2131296637;
    public static int id19 = 2131296647;
    public static int id20 = 2131296648;
    public static int id21 = 2131296650;
    public static int id22 = 2131296652;
    /**
     * Numeric order restarts here: id1 through id22 ascend, id23 falls below id1, and id23 through
     * id48 ascend again, with id48 still below id1.
     */
    public static int id23 = 2131296299;
    public static int id24 = 2131296300;
    public static int id25 = 2131296301;
    public static int id26 = 2131296304;
    public static int id27 = 2131296305;
    public static int id28 = 2131296307;
    public static int id29 = 2131296311;
    public static int id30 = 2131296313;
    public static int id31 = 2131296314;
    public static int id32 = 2131296317;
    public static int id33 = 2131296332;
    public static int id34 = 2131296363;
    public static int id35 = 2131296382;
    public static int id36 = 2131296383;
    public static int id37 = 2131296387;
    public static int id38 = 2131296388;
    public static int id39 = 2131296392;
    public static int id40 = 2131296393;
    public static int id41 = 2131296404;
    public static int id42 = 2131296413;
    public static int id43 = 2131296427;
    public static int id44 = 2131296433;
    public static int id45 = 2131296438;
    public static int id46 = 2131296458;
    public static int id47 = 2131296469;
    public static int id48 = 2131296504;
}
