/*
 * Holds 142 public int arrays of numeric ids and nothing else. No method here reads or builds
 * them, so every use is in code that names a field directly. Each array is its own object, created
 * once when the class initializes. Because array fields are not compile-time constants, the first
 * read of any field triggers that initialization. Within every non-empty array the values rise
 * strictly, and where eight-digit and ten-digit values mix, all eight-digit ones come first. Many
 * arrays are empty, and several repeat or contain another array's values.
 */
package app.attrs;

/**
 * Styleable attribute id arrays.
 */
public final class AttributeIds {
    /**
     * The final modifier fixes only the reference, so any caller can still overwrite an element.
     * Because each field is one shared instance, such a write is seen by every later reader. New
     * values should go in their sorted position to keep the ascending order every array here
     * follows.
     */
    public static final int[] attrIdSet001 = {
            2130969069, 2130969070, 2130969225, 2130969228, 2130969235, 2130969237
    };

    /**
     * An empty initializer gives a zero-length array. A loop over it runs no iterations, and
     * reading index 0 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdSet002 = {
    };

    public static final int[] attrIdSet003 = {
            16842931
    };

    public static final int[] attrIdSet004 = {
            16843071
    };

    /**
     * Built with new int[0] instead of {}, but the result is the same kind of fresh zero-length
     * array. So attrIdSet005 == attrIdSet002 is false even though Arrays.equals reports them
     * equal.
     */
    public static final int[] attrIdSet005 = new int[0];

    public static final int[] attrIdSet006 = {
            2130968640, 2130968647, 2130968772, 2130969034, 2130969410, 2130969537
    };

    public static final int[] attrIdSet007 = {
            2130968970, 2130969071
    };

    public static final int[] attrIdSet008 = {
    };

    /**
     * Thirty-four ids in four parts: eight consecutive values ending at 2130968829, the single
     * value 2130969048, twenty-four consecutive values from 2130969442 to 2130969465, and finally
     * 2130969572.
     */
    public static final int[] attrIdSet009 = {
            2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828,
            2130968829, 2130969048, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448,
            2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
            2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969572
    };

    /**
     * Holds the same six values in the same order as attrIdSet116, but as a separate array, so
     * writing an element of one leaves the other unchanged.
     */
    public static final int[] attrIdSet010 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * The value 16843161 also opens attrIdSet012 and is the only entry of attrIdSet117. Each array
     * keeps its own copy, so editing it in one place does not update the others.
     */
    public static final int[] attrIdSet011 = {
            16842960, 16843161
    };

    public static final int[] attrIdSet012 = {
            16843161, 16843849, 16843850, 16843851
    };

    public static final int[] attrIdSet013 = {
    };

    public static final int[] attrIdSet014 = {
            2130969392, 2130969393, 2130969395, 2130969396
    };

    public static final int[] attrIdSet015 = {
            2130969172, 2130969173
    };

    public static final int[] attrIdSet016 = {
            16843033, 2130969383, 2130969525, 2130969526
    };

    public static final int[] attrIdSet017 = {
            16843074, 2130969522, 2130969523, 2130969524
    };

    public static final int[] attrIdSet018 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] attrIdSet019 = {
    };

    public static final int[] attrIdSet020 = {
    };

    /**
     * These two values are exactly the ones attrIdSet142 skips, so the two arrays together cover
     * 2130969560 to 2130969567 once each.
     */
    public static final int[] attrIdSet021 = {
            2130969563, 2130969564
    };

    public static final int[] attrIdSet022 = {
            2130968641, 2130968651, 2130968653, 2130969224, 2130969270
    };

    public static final int[] attrIdSet023 = {
    };

    public static final int[] attrIdSet024 = {
    };

    public static final int[] attrIdSet025 = {
    };

    public static final int[] attrIdSet026 = {
            2130968619
    };

    public static final int[] attrIdSet027 = {
            2130969317, 2130969359
    };

    public static final int[] attrIdSet028 = {
    };

    /**
     * Ten consecutive ids from 2130968712 to 2130968721, so the value at index i equals 2130968712
     * + i; index 9, for example, holds 2130968721.
     */
    public static final int[] attrIdSet029 = {
            2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
            2130968719, 2130968720, 2130968721
    };

    public static final int[] attrIdSet030 = {
    };

    public static final int[] attrIdSet031 = {
            2130968725, 2130968742, 2130968743, 2130968744, 2130969368, 2130969369
    };

    public static final int[] attrIdSet032 = {
            2130968753, 2130969404, 2130969509, 2130969510, 2130969511, 2130969579
    };

    public static final int[] attrIdSet033 = {
            2130968759, 2130968760, 2130968761, 2130968762
    };

    public static final int[] attrIdSet034 = {
    };

    public static final int[] attrIdSet035 = {
            2130969110, 2130969111
    };

    public static final int[] attrIdSet036 = {
            16843173, 16843551, 2130968620
    };

    public static final int[] attrIdSet037 = {
            16843015, 2130968695, 2130968702, 2130968703
    };

    public static final int[] attrIdSet038 = {
    };

    /**
     * The largest array in the class, with 115 entries: 25 eight-digit values, then 90 ten-digit
     * ones, still ascending across that boundary. The ten-digit run has gaps, for example
     * 2130969009, 2130969107 to 2130969111, 2130969158, 2130969168 and 2130969169. Because of
     * those gaps, an index cannot be computed by offset from the first value.
     */
    public static final int[] attrIdSet039 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968657, 2130968658, 2130968659,
            2130968722, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968816, 2130968819, 2130968820,
            2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
            2130969032, 2130969104, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
            2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
            2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969170, 2130969171, 2130969174
    };

    public static final int[] attrIdSet040 = {
            2130969323, 2130969324, 2130969325, 2130969326
    };

    public static final int[] attrIdSet041 = {
            2130968830, 2130969301
    };

    public static final int[] attrIdSet042 = {
    };

    public static final int[] attrIdSet043 = {
    };

    public static final int[] attrIdSet044 = {
            2130969100, 2130969398
    };

    /**
     * None of its seven values occurs in attrIdSet039. Its ten-digit entries 2130969107 to
     * 2130969109, 2130969158, 2130969168 and 2130969169 all fall in gaps of that array's run.
     */
    public static final int[] attrIdSet045 = {
            16842931, 2130969107, 2130969108, 2130969109, 2130969158, 2130969168, 2130969169
    };

    /**
     * Thirty-two consecutive ids with no gaps, so the length is last minus first plus one:
     * 2130968898 − 2130968867 + 1 = 32.
     */
    public static final int[] attrIdSet046 = {
            2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
            2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882,
            2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891,
            2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898
    };

    public static final int[] attrIdSet047 = {
    };

    public static final int[] attrIdSet048 = {
    };

    public static final int[] attrIdSet049 = {
    };

    public static final int[] attrIdSet050 = {
            2130968951, 2130968979, 2130969039, 2130969362, 2130969366
    };

    public static final int[] attrIdSet051 = {
            2130968660, 2130968661
    };

    public static final int[] attrIdSet052 = {
    };

    /**
     * Its one entry equals the first element of attrIdSet051, but the two arrays are independent
     * objects.
     */
    public static final int[] attrIdSet053 = {
            2130968660
    };

    public static final int[] attrIdSet054 = {
            2130969092, 2130969183
    };

    public static final int[] attrIdSet055 = {
            2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023
    };

    public static final int[] attrIdSet056 = {
    };

    public static final int[] attrIdSet057 = {
            16843017, 16843264, 2130969027
    };

    public static final int[] attrIdSet058 = {
            16842755, 16842960, 16842961
    };

    /**
     * Holds attrIdSet058 without its middle value 16842960. So index 1 here is 16842961, while in
     * attrIdSet058 index 1 is 16842960.
     */
    public static final int[] attrIdSet059 = {
            16842755, 16842961
    };

    public static final int[] attrIdSet060 = {
    };

    public static final int[] attrIdSet061 = {
            16843173, 16844052
    };

    public static final int[] attrIdSet062 = {
    };

    public static final int[] attrIdSet063 = {
    };

    public static final int[] attrIdSet064 = {
    };

    /**
     * This field and the next two are each built with new int[0]. Each is its own zero-length
     * array, not a shared instance.
     */
    public static final int[] attrIdSet065 = new int[0];

    public static final int[] attrIdSet066 = new int[0];

    public static final int[] attrIdSet067 = new int[0];

    public static final int[] attrIdSet068 = {
    };

    public static final int[] attrIdSet069 = {
    };

    public static final int[] attrIdSet070 = {
    };

    public static final int[] attrIdSet071 = {
    };

    public static final int[] attrIdSet072 = {
    };

    public static final int[] attrIdSet073 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] attrIdSet074 = {
            16843436, 16843437
    };

    public static final int[] attrIdSet075 = {
            2130968751, 2130969061, 2130969062
    };

    public static final int[] attrIdSet076 = {
            2130968642, 2130968643, 2130968644, 2130968645
    };

    public static final int[] attrIdSet077 = {
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205
    };

    public static final int[] attrIdSet078 = {
    };

    /**
     * The value 2130969369 is also the last element of attrIdSet031.
     */
    public static final int[] attrIdSet079 = {
            2130968724, 2130969369
    };

    public static final int[] attrIdSet080 = {
    };

    public static final int[] attrIdSet081 = {
    };

    public static final int[] attrIdSet082 = {
    };

    public static final int[] attrIdSet083 = {
            2130968702, 2130969571
    };

    /**
     * Same single value as attrIdSet120 and as the last element of attrIdSet083. The three arrays
     * are separate objects.
     */
    public static final int[] attrIdSet084 = {
            2130969571
    };

    public static final int[] attrIdSet085 = {
            2130969354, 2130969357
    };

    /**
     * Equals attrIdSet087 with its first element removed, so each shared value sits one index
     * lower here; 2130969182 is at index 1 here but at index 2 there.
     */
    public static final int[] attrIdSet086 = {
            16844159, 2130969182
    };

    public static final int[] attrIdSet087 = {
            16842804, 16844159, 2130969182
    };

    public static final int[] attrIdSet088 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] attrIdSet089 = {
    };

    public static final int[] attrIdSet090 = {
    };

    public static final int[] attrIdSet091 = {
            2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245
    };

    public static final int[] attrIdSet092 = {
    };

    public static final int[] attrIdSet093 = {
            2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254
    };

    public static final int[] attrIdSet094 = {
            2130969273, 2130969276
    };

    public static final int[] attrIdSet095 = {
    };

    public static final int[] attrIdSet096 = {
            2130968627, 2130968900, 2130969104, 2130969246, 2130969257, 2130969363
    };

    public static final int[] attrIdSet097 = {
            2130968917, 2130969105
    };

    public static final int[] attrIdSet098 = {
            2130969467, 2130969468, 2130969469
    };

    public static final int[] attrIdSet099 = {
    };

    public static final int[] attrIdSet100 = {
            2130968764, 2130969466
    };

    public static final int[] attrIdSet101 = {
    };

    public static final int[] attrIdSet102 = {
            16843126, 16843465, 2130969279
    };

    public static final int[] attrIdSet103 = {
            2130969391
    };

    public static final int[] attrIdSet104 = {
            16842972, 16843551, 2130969146, 2130969257, 2130969580
    };

    public static final int[] attrIdSet105 = {
            2130969281, 2130969284
    };

    public static final int[] attrIdSet106 = {
    };

    public static final int[] attrIdSet107 = {
            2130969072
    };

    public static final int[] attrIdSet108 = {
            2130968666
    };

    public static final int[] attrIdSet109 = {
    };

    /**
     * Ten ids from 2130968849 to 2130968859 with 2130968854 absent. So the value equals first +
     * index only up to index 4; from index 5 on it is first + index + 1, giving 2130968855 at
     * index 5.
     */
    public static final int[] attrIdSet110 = {
            2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968855, 2130968856,
            2130968857, 2130968858, 2130968859
    };

    public static final int[] attrIdSet111 = {
            2130968699, 2130968795, 2130969343
    };

    public static final int[] attrIdSet112 = {
            2130969371, 2130969372
    };

    /**
     * The value 16843039 also appears in attrIdSet039, and 2130968951 also opens attrIdSet050.
     */
    public static final int[] attrIdSet113 = {
            16843039, 2130968612, 2130968625, 2130968646, 2130968951, 2130969222
    };

    public static final int[] attrIdSet114 = {
            16842930, 16843126, 16843131, 16843362, 2130969305
    };

    public static final int[] attrIdSet115 = {
            16842960, 2130968821
    };

    /**
     * Arrays.equals with attrIdSet010 is true, but == is false.
     */
    public static final int[] attrIdSet116 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] attrIdSet117 = {
            16843161
    };

    public static final int[] attrIdSet118 = {
            2130968919
    };

    public static final int[] attrIdSet119 = {
    };

    public static final int[] attrIdSet120 = {
            2130969571
    };

    public static final int[] attrIdSet121 = {
            16842754, 16842994, 16843087
    };

    /**
     * Twenty-five ids from 2130969416 to 2130969441 with 2130969438 absent. Index 21 holds
     * 2130969437 and index 22 holds 2130969439.
     */
    public static final int[] attrIdSet122 = {
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422,
            2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431,
            2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969439, 2130969440, 2130969441
    };

    public static final int[] attrIdSet123 = {
    };

    public static final int[] attrIdSet124 = {
    };

    public static final int[] attrIdSet125 = {
    };

    public static final int[] attrIdSet126 = {
            16842804, 2130968961, 2130968962
    };

    public static final int[] attrIdSet127 = {
            2130968832, 2130968833, 2130969397, 2130969538
    };

    public static final int[] attrIdSet128 = {
    };

    public static final int[] attrIdSet129 = {
    };

    public static final int[] attrIdSet130 = {
    };

    public static final int[] attrIdSet131 = {
            2130968821, 2130969328, 2130969329, 2130969330, 2130969331
    };

    public static final int[] attrIdSet132 = {
            2130968954, 2130969578
    };

    public static final int[] attrIdSet133 = {
            16842752, 16842970, 2130969282, 2130969283, 2130969516
    };

    public static final int[] attrIdSet134 = {
            16842964, 2130968649, 2130968650
    };

    public static final int[] attrIdSet135 = {
            16842948
    };

    public static final int[] attrIdSet136 = {
            16842960, 16842994, 16842995
    };

    public static final int[] attrIdSet137 = {
    };

    /**
     * Together with attrIdSet139 and attrIdSet140, this array covers every value from 2130968800
     * to 2130968813 exactly once: 6 + 6 + 2 = 14 values with no overlap between the three.
     */
    public static final int[] attrIdSet138 = {
            2130968800, 2130968802, 2130968803, 2130968809, 2130968810, 2130968812
    };

    public static final int[] attrIdSet139 = {
            2130968801, 2130968805, 2130968806, 2130968807, 2130968808, 2130968813
    };

    public static final int[] attrIdSet140 = {
            2130968804, 2130968811
    };

    /**
     * Its one value 2130968816 also appears in attrIdSet039.
     */
    public static final int[] attrIdSet141 = {
            2130968816
    };

    public static final int[] attrIdSet142 = {
            2130969560, 2130969561, 2130969562, 2130969565, 2130969566, 2130969567
    };

}
