/*
 * Holds int arrays of ids, one array per name, and five int fields, two of which are set in the
 * static block at the end. In every array each value is larger than the one before it, with no
 * repeats. The same id often sits in several arrays at different positions, and some arrays are
 * equal in content. All members are public and non-final, so any code can reassign them or change
 * an array's elements in place.
 */
package preference.ui;

public abstract class StyleableAttrs {

    /**
     * DefaultCount and QuickIndex have no initializer, so they hold Java's default 0.
     */
    public static int DefaultCount;

    /**
     * Set to 2, and ModeSingle to 1, only in the static block at the end of the class.
     */
    public static int ModeMulti;

    public static int ModeSingle;

    public static int QuickIndex;

    /**
     * The explicit 0 is the same value that DefaultCount and QuickIndex get by default.
     */
    public static int UpdateIndex = 0;

    /**
     * Single-value arrays such as this one accept only index 0.
     */
    public static int[] ActivityStyleable = new int[]{16842931};

    public static int[] AttrPairStyleable = new int[]{16843436, 16843437};

    public static int[] BannerStyleable = new int[]{2130968623, 2130968624, 2130968636, 2130968722, 2130968778, 2130968837, 2130969018, 2130969106};

    public static int[] BoundsStyleable = new int[]{16843039, 16843040, 2130968925, 2130968927};

    /**
     * Values here recur in ChipStyleable at other positions. For example, 2130968840 is at index 3
     * here and at index 13 there, so an index taken from one array does not carry over to the
     * other.
     */
    public static int[] ButtonStyleable = new int[]{2130968631, 2130968632, 2130968717, 2130968840, 2130969038, 2130969125};

    public static int[] CardStyleable = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968761, 2130968762, 2130968763, 2130968767, 2130968936, 2130968958};

    public static int[] CheckStyleable = new int[]{16843161, 16843849, 16843850, 16843851};

    public static int[] ChipStyleable = new int[]{2130968631, 2130968632, 2130968633, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968756, 2130968769, 2130968770, 2130968791, 2130968840, 2130968845, 2130968850, 2130968851, 2130968853, 2130968866, 2130968878, 2130968919, 2130968934, 2130968956, 2130968979, 2130968980, 2130969035, 2130969038, 2130969115, 2130969125};

    public static int[] CollapseStyleable = new int[]{16842930, 16843256, 2130968797, 2130968798, 2130969138};

    public static int[] ColorOffsetStyleable = new int[]{16843173, 16844052};

    public static int[] ColorStyleable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843156 sits at index 4 here, at index 1 in ColorStyleable and at index 2 in
     * PopupStyleable.
     */
    public static int[] CompoundStyleable = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968610, 2130968622, 2130968736, 2130968860, 2130968861, 2130968938, 2130969005, 2130969131};

    /**
     * Contains the values of themeAttrC, themeAttrD and preferenceTheme from ThemeAttrs, at indexes 3,
     * 4 and 12.
     */
    public static int[] ConstraintSet = new int[]{2130968681, 2130968764, 2130968786, 2130968789, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968998, 2130969045, 2130969046};

    public static int[] DialogStyleable = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968770, 2130968772, 2130968928, 2130969006};

    public static int[] DividerStyleable = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968977, 2130969033};

    public static int[] DrawerStyleable = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * Has length 0, so any index into it throws ArrayIndexOutOfBoundsException, and a loop over it
     * runs zero times.
     */
    public static int[] EmptyStyleable = new int[0];

    public static int[] ExpandStyleable = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968823, 2130968832, 2130968833, 2130968834, 2130969135};

    public static int[] ExtraAttrStyleable = new int[]{2130968959};

    /**
     * Shares 16842754 and 16842766 with CompoundStyleable. They are at indexes 0 and 2 here and at
     * 0 and 1 there.
     */
    public static int[] FontStyleable = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968617, 2130968619, 2130968758, 2130968759, 2130968793, 2130968794, 2130968836, 2130968853, 2130968858, 2130968871, 2130968884, 2130968889, 2130968939, 2130968954, 2130969000, 2130969004, 2130969013, 2130969040, 2130969115, 2130969141};

    public static int[] FrameStyleable = new int[]{16843071};

    public static int[] GridStyleable = new int[]{16843247, 16843248, 16843249, 2130968768, 2130969041, 2130969042};

    public static int[] GuideStyleable = new int[]{2130968620};

    public static int[] HeaderStyleable = new int[]{16842752, 16842970, 2130968943, 2130968944, 2130969105};

    public static int[] IconStyleable = new int[]{16842960, 16842994, 16842995};

    public static int[] ImageStyleable = new int[]{16843161};

    /**
     * Equal in content to ColorStyleable, but a separate array, so changing an element of one
     * leaves the other unchanged.
     */
    public static int[] ItemStyleable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Its values from 2130968737 to 2130968742 sit at indexes 5 to 10 here and at indexes 3 to 8
     * in ChipStyleable.
     */
    public static int[] LayoutStyleable = new int[]{16842927, 16843072, 2130968664, 2130968718, 2130968719, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968919, 2130968920, 2130968924, 2130968929, 2130968932, 2130968933, 2130968956, 2130969035, 2130969036, 2130969037, 2130969115, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124};

    /**
     * Its first value, 16843173, is also the first value of ColorOffsetStyleable.
     */
    public static int[] ListStyleable = new int[]{16843173, 16843551, 16844359, 2130968621, 2130968886};

    public static int[] MenuItemStyleable = new int[]{16842994, 16843049, 16843050, 2130968618};

    public static int[] MenuStyleable = new int[]{16842931, 2130968891, 2130968892, 2130968893, 2130968896, 2130968897, 2130968898};

    /**
     * Equal in content to MenuItemStyleable, but kept as a separate array.
     */
    public static int[] MenuViewStyleable = new int[]{16842994, 16843049, 16843050, 2130968618};

    public static int[] NavStyleable = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static int[] PanelStyleable = new int[]{2130968965, 2130968966, 2130968967};

    public static int[] PopupStyleable = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * Contains all six values of GridStyleable, but not at the same indexes. For example,
     * 2130968768 is at index 3 in GridStyleable and at index 5 here.
     */
    public static int[] PrimaryTextStyleable = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968768, 2130969041, 2130969042, 2130969049, 2130969050};

    public static int[] ProgressStyleable = new int[]{16843033, 2130969022, 2130969113, 2130969114};

    public static int[] RadioStyleable = new int[]{2130968801, 2130968867};

    public static int[] RatingStyleable = new int[]{16842994, 16843062, 2130968612, 2130968930, 2130968997, 2130969008, 2130969136};

    public static int[] ScaleStyleable = new int[]{16843239, 2130968868, 2130968940};

    public static int[] ScrollStyleable = new int[]{16843126, 16843465, 2130968941};

    public static int[] SearchStyleable = new int[]{16843074, 2130969110, 2130969111, 2130969112};

    /**
     * Equal in content to PrimaryTextStyleable, but kept as a separate array.
     */
    public static int[] SecondaryTextStyleable = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130968768, 2130969041, 2130969042, 2130969049, 2130969050};

    public static int[] SeekStyleable = new int[]{2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831};

    public static int[] SingleAttrStyleable = new int[]{2130969024};

    public static int[] SliderStyleable = new int[]{2130968885, 2130969029};

    public static int[] SnackStyleable = new int[]{16843534, 2130969001};

    public static int[] SpinnerStyleable = new int[]{16842994, 2130968665, 2130968666, 2130968908, 2130968909, 2130968931, 2130969010, 2130969011};

    public static int[] StackStyleable = new int[]{16842964, 2130968634, 2130968635};

    public static int[] SwipeStyleable = new int[]{16842930, 16843126, 16843131, 16843362, 2130968956};

    public static int[] SwitchStyleable = new int[]{16842960, 16843161};

    public static int[] TabStyleable = new int[]{16843015, 2130968663, 2130968670, 2130968671};

    /**
     * Equal to CollapseStyleable without its last value, 2130969138, so indexes 0 to 3 read the
     * same ids in both arrays.
     */
    public static int[] TableStyleable = new int[]{16842930, 16843256, 2130968797, 2130968798};

    public static int[] TextInputStyleable = new int[]{16842931, 16842996, 16842997, 16843137};

    public static int[] TextStyleable = new int[]{16843044, 16843045, 16843074, 2130969009, 2130969021, 2130969043, 2130969044, 2130969048, 2130969107, 2130969108, 2130969109, 2130969132, 2130969133, 2130969134};

    /**
     * Holds ThemeAttrs.themeAttrA (2130968723) at index 50 and themeAttrB (2130968728) at index
     * 55, counting from its two smaller values at indexes 0 and 1. themeAttrC is not in this
     * array.
     */
    public static int[] ThemeStyleable = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591,
            2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968611,
            2130968613, 2130968614, 2130968615, 2130968616, 2130968625, 2130968644, 2130968658, 2130968659, 2130968660,
            2130968661, 2130968662, 2130968668, 2130968669, 2130968685, 2130968690, 2130968723, 2130968724, 2130968725,
            2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968734, 2130968749, 2130968760,
            2130968765, 2130968766, 2130968771, 2130968773, 2130968784, 2130968785, 2130968787, 2130968788, 2130968790,
            2130968850, 2130968865, 2130968904, 2130968905, 2130968906, 2130968907, 2130968910, 2130968911, 2130968912,
            2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968946, 2130968947, 2130968948,
            2130968955, 2130968957, 2130968984, 2130968985, 2130968986, 2130968987, 2130968996, 2130968999, 2130969001,
            2130969002, 2130969019, 2130969020, 2130969047, 2130969088, 2130969089, 2130969090, 2130969091, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969099, 2130969100, 2130969127, 2130969128, 2130969129, 2130969130,
            2130969139, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969150, 2130969151};

    /**
     * Its last value, 2130969138, is also the last value of CollapseStyleable.
     */
    public static int[] ToolbarStyleable = new int[]{2130968960, 2130969138};

    public static int[] TooltipStyleable = new int[]{16842948, 16842993, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968890, 2130968988, 2130969017, 2130969023};

    public static int[] TrackStyleable = new int[]{2130968942, 2130968945};

    /**
     * Its four values from 2130968824 upward all appear in ViewPagerStyleable too. 2130968824 is
     * at index 12 here and at index 16 there.
     */
    public static int[] ViewGroupStyleable = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968824, 2130968833, 2130969077, 2130969103};

    public static int[] ViewPagerStyleable = new int[]{16842804, 2130968626, 2130968627, 2130968628, 2130968629, 2130968630, 2130968774, 2130968775, 2130968776, 2130968777, 2130968779, 2130968780, 2130968781, 2130968782, 2130968792, 2130968821, 2130968824, 2130968833, 2130968888, 2130968902, 2130969077, 2130969103};

    public static int[] WidgetStyleable = new int[]{16842970, 16843039, 16843296, 16843364, 2130968710, 2130968735, 2130968757, 2130968838, 2130968862, 2130968889, 2130968981, 2130968982, 2130968994, 2130968995, 2130969034, 2130969039, 2130969140};

    static {
        // Static initializers run in source order, so this block runs after every array above is
        // built and before any code outside the class can read these fields.
        ModeSingle = 1;
        ModeMulti = 2;
    }
}
