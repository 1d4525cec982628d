/*
 * Holds two kinds of public static, non-final data: 226 int fields, styleable1 through
 * styleable226, each between 0 and 126, and 34 int arrays, styleable227 through styleable260.
 * Every array with more than one element lists its values in ascending order, so eight-digit
 * values always come before ten-digit ones. An array field refers to one shared object, so writing
 * an element through it changes what every other reader of that field sees. Many arrays repeat
 * values found in other arrays.
 */
package app.resid;

/**
 * Abstract, so it cannot be created with new; every member is static and needs no instance.
 */
public abstract class StyleableIds {

    /**
     * The int values repeat heavily, with 0 alone in many fields, so a value does not identify its
     * field; the fields interleave several counting runs rather than one sequence.
     */
    public static int styleable1 = 2;
    public static int styleable2 = 2;
    public static int styleable3 = 0;
    /**
     * One run climbs by one every fourth or fifth field: styleable4 is 15, styleable9 is 16,
     * styleable14 is 17, continuing up to styleable71 at 29.
     */
    public static int styleable4 = 15;
    public static int styleable5 = 3;
    public static int styleable6 = 0;
    public static int styleable7 = 3;
    public static int styleable8 = 1;
    public static int styleable9 = 16;
    public static int styleable10 = 4;
    public static int styleable11 = 1;
    public static int styleable12 = 4;
    public static int styleable13 = 2;
    public static int styleable14 = 17;
    public static int styleable15 = 5;
    /**
     * At 86 this is the only int field with a value between 29 and 116.
     */
    public static int styleable16 = 86;
    public static int styleable17 = 5;
    public static int styleable18 = 3;
    public static int styleable19 = 18;
    /**
     * Another run starts here: styleable20 is 116, then styleable25, 29, 33, 38, 43, 48, 53, 58,
     * 63 and 68 each add one, reaching 126, the largest int value in the class.
     */
    public static int styleable20 = 116;
    public static int styleable21 = 6;
    public static int styleable22 = 4;
    public static int styleable23 = 19;
    public static int styleable24 = 0;
    public static int styleable25 = 117;
    public static int styleable26 = 7;
    public static int styleable27 = 20;
    public static int styleable28 = 1;
    public static int styleable29 = 118;
    public static int styleable30 = 8;
    public static int styleable31 = 0;
    public static int styleable32 = 21;
    public static int styleable33 = 119;
    public static int styleable34 = 9;
    public static int styleable35 = 1;
    public static int styleable36 = 22;
    public static int styleable37 = 0;
    public static int styleable38 = 120;
    public static int styleable39 = 10;
    public static int styleable40 = 2;
    public static int styleable41 = 23;
    public static int styleable42 = 1;
    public static int styleable43 = 121;
    public static int styleable44 = 11;
    public static int styleable45 = 3;
    public static int styleable46 = 24;
    public static int styleable47 = 2;
    public static int styleable48 = 122;
    public static int styleable49 = 12;
    public static int styleable50 = 4;
    public static int styleable51 = 25;
    public static int styleable52 = 3;
    public static int styleable53 = 123;
    public static int styleable54 = 13;
    public static int styleable55 = 5;
    public static int styleable56 = 26;
    public static int styleable57 = 4;
    public static int styleable58 = 124;
    public static int styleable59 = 14;
    public static int styleable60 = 6;
    public static int styleable61 = 27;
    public static int styleable62 = 5;
    public static int styleable63 = 125;
    public static int styleable64 = 15;
    public static int styleable65 = 7;
    public static int styleable66 = 28;
    public static int styleable67 = 6;
    public static int styleable68 = 126;
    /**
     * A further run rises from 16 here through styleable73, 76, 79, 84 and 88 to 22 at
     * styleable93; from styleable94 through styleable137 every value stays below 10.
     */
    public static int styleable69 = 16;
    public static int styleable70 = 8;
    public static int styleable71 = 29;
    public static int styleable72 = 7;
    public static int styleable73 = 17;
    public static int styleable74 = 9;
    public static int styleable75 = 0;
    public static int styleable76 = 18;
    public static int styleable77 = 10;
    public static int styleable78 = 0;
    public static int styleable79 = 19;
    public static int styleable80 = 11;
    public static int styleable81 = 4;
    public static int styleable82 = 1;
    public static int styleable83 = 0;
    public static int styleable84 = 20;
    public static int styleable85 = 12;
    public static int styleable86 = 2;
    public static int styleable87 = 1;
    public static int styleable88 = 21;
    public static int styleable89 = 13;
    public static int styleable90 = 0;
    public static int styleable91 = 3;
    public static int styleable92 = 2;
    public static int styleable93 = 22;
    public static int styleable94 = 1;
    public static int styleable95 = 3;
    public static int styleable96 = 0;
    public static int styleable97 = 2;
    public static int styleable98 = 0;
    public static int styleable99 = 1;
    public static int styleable100 = 1;
    public static int styleable101 = 1;
    public static int styleable102 = 0;
    public static int styleable103 = 5;
    public static int styleable104 = 2;
    public static int styleable105 = 0;
    public static int styleable106 = 2;
    public static int styleable107 = 1;
    public static int styleable108 = 7;
    public static int styleable109 = 3;
    public static int styleable110 = 1;
    public static int styleable111 = 3;
    public static int styleable112 = 2;
    public static int styleable113 = 8;
    public static int styleable114 = 4;
    public static int styleable115 = 2;
    public static int styleable116 = 3;
    public static int styleable117 = 5;
    public static int styleable118 = 0;
    public static int styleable119 = 0;
    public static int styleable120 = 0;
    public static int styleable121 = 6;
    public static int styleable122 = 1;
    public static int styleable123 = 1;
    public static int styleable124 = 2;
    public static int styleable125 = 7;
    public static int styleable126 = 2;
    public static int styleable127 = 2;
    public static int styleable128 = 0;
    public static int styleable129 = 8;
    public static int styleable130 = 3;
    public static int styleable131 = 3;
    public static int styleable132 = 1;
    public static int styleable133 = 9;
    public static int styleable134 = 7;
    public static int styleable135 = 4;
    public static int styleable136 = 2;
    public static int styleable137 = 0;
    public static int styleable138 = 10;
    public static int styleable139 = 9;
    public static int styleable140 = 5;
    public static int styleable141 = 3;
    public static int styleable142 = 1;
    public static int styleable143 = 11;
    public static int styleable144 = 10;
    public static int styleable145 = 6;
    public static int styleable146 = 4;
    /**
     * Values come in equal pairs from here: styleable147 and 148 are both 12, 151 and 152 both 13,
     * 156 and 157 both 14, 161 and 162 both 15.
     */
    public static int styleable147 = 12;
    public static int styleable148 = 12;
    public static int styleable149 = 5;
    public static int styleable150 = 0;
    public static int styleable151 = 13;
    public static int styleable152 = 13;
    public static int styleable153 = 1;
    public static int styleable154 = 6;
    public static int styleable155 = 1;
    public static int styleable156 = 14;
    public static int styleable157 = 14;
    public static int styleable158 = 2;
    public static int styleable159 = 7;
    public static int styleable160 = 2;
    public static int styleable161 = 15;
    public static int styleable162 = 15;
    public static int styleable163 = 3;
    public static int styleable164 = 8;
    public static int styleable165 = 3;
    /**
     * Values rise unevenly from here: 17, then 20 at styleable170, 22, 25, 26, 27 and 28 at
     * styleable193.
     */
    public static int styleable166 = 17;
    public static int styleable167 = 4;
    public static int styleable168 = 4;
    public static int styleable169 = 0;
    public static int styleable170 = 20;
    public static int styleable171 = 5;
    public static int styleable172 = 5;
    public static int styleable173 = 2;
    public static int styleable174 = 22;
    public static int styleable175 = 6;
    public static int styleable176 = 0;
    public static int styleable177 = 6;
    public static int styleable178 = 3;
    public static int styleable179 = 25;
    public static int styleable180 = 7;
    public static int styleable181 = 1;
    public static int styleable182 = 7;
    public static int styleable183 = 4;
    public static int styleable184 = 26;
    public static int styleable185 = 8;
    public static int styleable186 = 8;
    public static int styleable187 = 5;
    public static int styleable188 = 27;
    public static int styleable189 = 9;
    public static int styleable190 = 0;
    public static int styleable191 = 9;
    public static int styleable192 = 6;
    public static int styleable193 = 28;
    public static int styleable194 = 10;
    public static int styleable195 = 1;
    public static int styleable196 = 10;
    public static int styleable197 = 7;
    public static int styleable198 = 11;
    public static int styleable199 = 2;
    public static int styleable200 = 11;
    public static int styleable201 = 8;
    public static int styleable202 = 0;
    public static int styleable203 = 12;
    public static int styleable204 = 3;
    public static int styleable205 = 12;
    public static int styleable206 = 9;
    public static int styleable207 = 13;
    public static int styleable208 = 4;
    public static int styleable209 = 13;
    public static int styleable210 = 10;
    public static int styleable211 = 0;
    public static int styleable212 = 14;
    public static int styleable213 = 5;
    public static int styleable214 = 14;
    public static int styleable215 = 11;
    public static int styleable216 = 15;
    public static int styleable217 = 15;
    public static int styleable218 = 12;
    /**
     * From styleable194 onward the largest values are 18 here and 19 at styleable224.
     */
    public static int styleable219 = 18;
    public static int styleable220 = 0;
    public static int styleable221 = 16;
    public static int styleable222 = 13;
    public static int styleable223 = 0;
    public static int styleable224 = 19;
    public static int styleable225 = 1;
    public static int styleable226 = 14;
    /**
     * Twenty-nine ten-digit values; five of them, including the first two, also appear in
     * styleable231, and the six consecutive values 2130968737 through 2130968742 also appear in
     * styleable257.
     */
    public static int[] styleable227 = new int[]{
            2130968631,
            2130968632,
            2130968633,
            2130968737,
            2130968738,
            2130968739,
            2130968740,
            2130968741,
            2130968742,
            2130968756,
            2130968769,
            2130968770,
            2130968791,
            2130968840,
            2130968845,
            2130968850,
            2130968851,
            2130968853,
            2130968866,
            2130968878,
            2130968919,
            2130968934,
            2130968956,
            2130968979,
            2130968980,
            2130969035,
            2130969038,
            2130969115,
            2130969125
    };
    /**
     * Its only value, 16842931, is also the first entry of styleable245.
     */
    public static int[] styleable228 = new int[]{ 16842931 };
    /**
     * One element, so index 0 is the only read that does not throw ArrayIndexOutOfBoundsException.
     */
    public static int[] styleable229 = new int[]{ 16843071 };
    /**
     * Zero length: any indexed read throws ArrayIndexOutOfBoundsException, while length checks and
     * for-each loops simply see no entries.
     */
    public static int[] styleable230 = new int[0];
    /**
     * Six ten-digit values; only 2130968717 is missing from styleable227.
     */
    public static int[] styleable231 = new int[]{
            2130968631,
            2130968632,
            2130968717,
            2130968840,
            2130969038,
            2130969125
    };
    /**
     * Two ten-digit values, neither of which occurs in any other array of this class.
     */
    public static int[] styleable232 = new int[]{
            2130968801,
            2130968867
    };
    /**
     * Eight values; 16842994 is also in styleable260, and 2130968665 and 2130968666, 2130968908
     * and 2130968909, and 2130969010 and 2130969011 are adjacent pairs.
     */
    public static int[] styleable233 = new int[]{
            16842994,
            2130968665,
            2130968666,
            2130968908,
            2130968909,
            2130968931,
            2130969010,
            2130969011
    };
    /**
     * Empty like styleable230, but a separate object, so the two fields compare unequal with ==.
     */
    public static int[] styleable234 = new int[0];
    /**
     * One eight-digit entry followed by three ten-digit ones, the last two adjacent.
     */
    public static int[] styleable235 = new int[]{
            16843033,
            2130969022,
            2130969113,
            2130969114
    };
    /**
     * Same shape as styleable235; its first entry, 16843074, also appears in styleable255.
     */
    public static int[] styleable236 = new int[]{
            16843074,
            2130969110,
            2130969111,
            2130969112
    };
    /**
     * Seven eight-digit values; 16842804 also opens styleable238, and the last two are adjacent.
     */
    public static int[] styleable237 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * Twenty-two entries; its last four, 2130968824, 2130968833, 2130969077 and 2130969103, are
     * also the last four of styleable256.
     */
    public static int[] styleable238 = new int[]{
            16842804,
            2130968626,
            2130968627,
            2130968628,
            2130968629,
            2130968630,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968779,
            2130968780,
            2130968781,
            2130968782,
            2130968792,
            2130968821,
            2130968824,
            2130968833,
            2130968888,
            2130968902,
            2130969077,
            2130969103
    };
    /**
     * The longest array at 127 entries, so its valid indexes run from 0 to 126, the same range as
     * the int fields above; it contains every value of AttrIds, and only its first two entries are
     * eight-digit.
     */
    public static int[] styleable239 = new int[]{
            16842839,
            16842926,
            2130968576,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968611,
            2130968613,
            2130968614,
            2130968615,
            2130968616,
            2130968625,
            2130968644,
            2130968658,
            2130968659,
            2130968660,
            2130968661,
            2130968662,
            2130968668,
            2130968669,
            2130968685,
            2130968690,
            2130968723,
            2130968724,
            2130968725,
            2130968726,
            2130968727,
            2130968728,
            2130968729,
            2130968730,
            2130968731,
            2130968734,
            2130968749,
            2130968760,
            2130968765,
            2130968766,
            2130968771,
            2130968773,
            2130968784,
            2130968785,
            2130968787,
            2130968788,
            2130968790,
            2130968850,
            2130968865,
            2130968904,
            2130968905,
            2130968906,
            2130968907,
            2130968910,
            2130968911,
            2130968912,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968917,
            2130968918,
            2130968946,
            2130968947,
            2130968948,
            2130968955,
            2130968957,
            2130968984,
            2130968985,
            2130968986,
            2130968987,
            2130968996,
            2130968999,
            2130969001,
            2130969002,
            2130969019,
            2130969020,
            2130969047,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969099,
            2130969100,
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969139,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969151
    };
    /**
     * A single ten-digit value; index 0 is the only valid read.
     */
    public static int[] styleable240 = new int[]{ 2130968620 };
    /**
     * One eight-digit value, then three consecutive ten-digit ones, 2130968682 to 2130968684.
     */
    public static int[] styleable241 = new int[]{
            16843016,
            2130968682,
            2130968683,
            2130968684
    };
    /**
     * Four values; 16843015 is one less than 16843016, the first entry of styleable241.
     */
    public static int[] styleable242 = new int[]{
            16843015,
            2130968663,
            2130968670,
            2130968671
    };
    /**
     * Eight values, all ten-digit.
     */
    public static int[] styleable243 = new int[]{
            2130968623,
            2130968624,
            2130968636,
            2130968722,
            2130968778,
            2130968837,
            2130969018,
            2130969106
    };
    /**
     * Nine values, five eight-digit then four ten-digit; 16842927 also opens styleable257, and
     * 2130968770 also appears in styleable227.
     */
    public static int[] styleable244 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968770,
            2130968772,
            2130968928,
            2130969006
    };
    /**
     * Four eight-digit values, the middle two adjacent.
     */
    public static int[] styleable245 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };
    /**
     * Two adjacent eight-digit values.
     */
    public static int[] styleable246 = new int[]{
            16843436,
            16843437
    };
    /**
     * Six eight-digit values; all but 16843232 also appear in styleable248.
     */
    public static int[] styleable247 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * Twenty-three entries: thirteen eight-digit, then ten ten-digit.
     */
    public static int[] styleable248 = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968589,
            2130968609,
            2130968610,
            2130968622,
            2130968736,
            2130968860,
            2130968861,
            2130968938,
            2130969005,
            2130969131
    };
    /**
     * Nine entries: seven eight-digit, with 16843052 through 16843057 consecutive, then two
     * ten-digit; 16842926 also appears in styleable239.
     */
    public static int[] styleable249 = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130968977,
            2130969033
    };
    /**
     * Three values; 16843126 is shared with styleable254.
     */
    public static int[] styleable250 = new int[]{
            16843126,
            16843465,
            2130968941
    };
    /**
     * A single ten-digit value; any index above 0 throws.
     */
    public static int[] styleable251 = new int[]{ 2130969024 };
    /**
     * Two ten-digit values, three apart.
     */
    public static int[] styleable252 = new int[]{
            2130968942,
            2130968945
    };
    /**
     * Seventeen entries, four eight-digit then thirteen ten-digit; 16842970 also appears in
     * styleable258.
     */
    public static int[] styleable253 = new int[]{
            16842970,
            16843039,
            16843296,
            16843364,
            2130968710,
            2130968735,
            2130968757,
            2130968838,
            2130968862,
            2130968889,
            2130968981,
            2130968982,
            2130968994,
            2130968995,
            2130969034,
            2130969039,
            2130969140
    };
    /**
     * Five values; 2130968956, the only ten-digit one, also appears in styleable227 and
     * styleable257.
     */
    public static int[] styleable254 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130968956
    };
    /**
     * Fourteen entries, three eight-digit then eleven ten-digit, with 2130969107 to 2130969109 and
     * 2130969132 to 2130969134 as consecutive runs.
     */
    public static int[] styleable255 = new int[]{
            16843044,
            16843045,
            16843074,
            2130969009,
            2130969021,
            2130969043,
            2130969044,
            2130969048,
            2130969107,
            2130969108,
            2130969109,
            2130969132,
            2130969133,
            2130969134
    };
    /**
     * Sixteen entries, twelve eight-digit and four ten-digit; 16844165 is the largest eight-digit
     * value in the class.
     */
    public static int[] styleable256 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130968824,
            2130968833,
            2130969077,
            2130969103
    };
    /**
     * Thirty entries, two eight-digit and twenty-eight ten-digit, ending in the eight consecutive
     * values 2130969117 through 2130969124.
     */
    public static int[] styleable257 = new int[]{
            16842927,
            16843072,
            2130968664,
            2130968718,
            2130968719,
            2130968737,
            2130968738,
            2130968739,
            2130968740,
            2130968741,
            2130968742,
            2130968919,
            2130968920,
            2130968924,
            2130968929,
            2130968932,
            2130968933,
            2130968956,
            2130969035,
            2130969036,
            2130969037,
            2130969115,
            2130969117,
            2130969118,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124
    };
    /**
     * Five values; 16842752 is the smallest value in any array of the class.
     */
    public static int[] styleable258 = new int[]{
            16842752,
            16842970,
            2130968943,
            2130968944,
            2130969105
    };
    /**
     * One eight-digit value, then two adjacent ten-digit ones.
     */
    public static int[] styleable259 = new int[]{
            16842964,
            2130968634,
            2130968635
    };
    /**
     * Three eight-digit values, the last two adjacent; 16842994 is shared with styleable233.
     */
    public static int[] styleable260 = new int[]{
            16842960,
            16842994,
            16842995
    };
}
