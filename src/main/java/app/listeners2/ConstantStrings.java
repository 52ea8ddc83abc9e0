/*
 * Turns a numeric kind into a text label: each instance holds one kind, and toString builds the
 * matching label from a byte array, either inline in its switch or through one of the private
 * label helpers. Every array is written as int literals cast to byte, so only the low eight bits
 * of each literal reach the string. The bytes are decoded with the platform default charset. A new
 * String is built on every call and nothing is cached. The only state is the final kind field, so
 * an instance's label never changes after construction.
 */
package app.listeners2;

/**
 * Has no mutable state, so one instance can be shared freely and its toString result depends only
 * on kind.
 */
public final class ConstantStrings {
    /**
     * Selects the label. Values 0 through 28 each have their own branch in toString, and every
     * other value, negatives included, gets the getLabelK text.
     */
    public final int kind;

    /**
     * Accepts any int without a range check; an out-of-range kind is not an error here but quietly
     * maps to the fallback label at the end of toString.
     */
    public ConstantStrings(int kind) {
        this.kind = kind;
    }

    /**
     * Private and reached only from toString when kind is 22, not from a kind that matches its
     * letter; its 14 literals become a 14-byte array, one byte per literal.
     */
    private String getLabelA() {
        // Each (byte) cast keeps only the lowest eight bits and drops the rest, so even the large
        // decimal literals below end up in -128..127. For example, (byte) 0x1FF would become -1,
        // and two literals that differ only above bit 7 produce the same byte.
        return new String(new byte[]{
                (byte) 326128993,
                (byte) 33168485,
                (byte) 927793264,
                (byte) 550392179,
                (byte) 0x00000054,
                (byte) 449613944,
                (byte) 34139246,
                (byte) 465635144,
                (byte) 0x00000269,
                (byte) 516467,
                (byte) 2280308,
                (byte) 0x0000016F,
                (byte) 0x00000472,
                (byte) 1766521
        });
    }

    /**
     * Returned for kind 19; builds a 9-byte array.
     */
    private String getLabelB() {
        // new String(byte[]) decodes with the platform default charset, so for any byte that is
        // negative after the cast, the resulting characters depend on that charset.
        return new String(new byte[]{
                (byte) 191013223,
                (byte) 4197,
                (byte) 109172,
                (byte) 0x00006C43,
                (byte) 8297,
                (byte) 1892978,
                (byte) 232803,
                (byte) 0x00005C6C,
                (byte) 1725029
        });
    }

    /**
     * Returned for kind 20; 13 literals give 13 bytes.
     */
    private String getLabelC() {
        return new String(new byte[]{
                (byte) 50787,
                (byte) 17962869,
                (byte) 64677491,
                (byte) 8501876,
                (byte) 0x0000046F,
                (byte) 2071149,
                (byte) 5637733,
                (byte) 10610,
                (byte) 2144322,
                (byte) 0x00000361,
                (byte) 61806,
                (byte) 3435627,
                (byte) 1783390835
        });
    }

    /**
     * Returned for kind 21; at 19 bytes this is the longest of the helper arrays.
     */
    private String getLabelD() {
        return new String(new byte[]{
                (byte) 3367779,
                (byte) 1601640309,
                (byte) 23667,
                (byte) 0x00003C74,
                (byte) 0x00000F6F,
                (byte) 0x0000006D,
                (byte) 413049701,
                (byte) 4839538,
                (byte) 0x00000642,
                (byte) 0x0002BA61,
                (byte) 52078,
                (byte) 53471851,
                (byte) 0x00003344,
                (byte) 107548517,
                (byte) 76660,
                (byte) 53977185,
                (byte) 411540585,
                (byte) 48236,
                (byte) 1139
        });
    }

    /**
     * Returned for kind 23; builds an 11-byte array.
     */
    private String getLabelE() {
        return new String(new byte[]{
                (byte) 90215,
                (byte) 17765,
                (byte) 246711412,
                (byte) 0x00000050,
                (byte) 18017,
                (byte) 82086499,
                (byte) 0x0000256B,
                (byte) 20407393,
                (byte) 0x00000167,
                (byte) 1637,
                (byte) 484578931
        });
    }

    /**
     * Returned for kind 24; at 6 bytes this is the shortest helper array.
     */
    private String getLabelF() {
        return new String(new byte[]{
                (byte) 46377574,
                (byte) 0x00000074,
                (byte) 104513,
                (byte) 93707381,
                (byte) 2420,
                (byte) 872
        });
    }

    /**
     * Returned for kind 25; builds 15 bytes. Extra leading zeros in a hex literal such as
     * 0x0000173 change only how the number is written, not its value or the byte it yields.
     */
    private String getLabelG() {
        return new String(new byte[]{
                (byte) 138601316,
                (byte) 0x0006F969,
                (byte) 0x0000173,
                (byte) 0x00000E70,
                (byte) 0x00000E75,
                (byte) 0x00008674,
                (byte) 277349,
                (byte) 0x0000CE43,
                (byte) 365484143,
                (byte) 0x0000016D,
                (byte) 0x0000096D,
                (byte) 0x00000265,
                (byte) 0x0000006E,
                (byte) 0x00000074,
                (byte) 25459
        });
    }

    /**
     * Returned for kind 26; builds a 14-byte array, the same length as the kind 22 helper.
     */
    private String getLabelH() {
        return new String(new byte[]{
                (byte) 29472614,
                (byte) 305379436,
                (byte) 0x00000561,
                (byte) 0x00000174,
                (byte) 835,
                (byte) 3172719,
                (byte) 26512749,
                (byte) 312915012,
                (byte) 284773,
                (byte) 120692,
                (byte) 353,
                (byte) 31337,
                (byte) 0x0000006C,
                (byte) 735091
        });
    }

    /**
     * Returned for kind 27; builds an 18-byte array.
     */
    private String getLabelI() {
        return new String(new byte[]{
                (byte) 98151,
                (byte) 0x0000E565,
                (byte) 43960692,
                (byte) 3910,
                (byte) 0x0000B475,
                (byte) 15832942,
                (byte) 693404516,
                (byte) 3215954,
                (byte) 749157,
                (byte) 600490097,
                (byte) 111184757,
                (byte) 2102885,
                (byte) 116083,
                (byte) 7540,
                (byte) 492958284,
                (byte) 288041839,
                (byte) 6115683,
                (byte) 363144299
        });
    }

    /**
     * Returned for kind 28, the highest kind with its own branch; builds 10 bytes.
     */
    private String getLabelJ() {
        return new String(new byte[]{
                (byte) 182116,
                (byte) 116077,
                (byte) 0x00000974,
                (byte) 197990980,
                (byte) 9296485,
                (byte) 195188,
                (byte) 115809,
                (byte) 8333417,
                (byte) 485740,
                (byte) 0x00000173
        });
    }

    /**
     * Fallback for every kind outside 0..28, so kind 29, kind -1 and Integer.MIN_VALUE all return
     * this 12-byte label.
     */
    private String getLabelK() {
        return new String(new byte[]{
                (byte) 54895,
                (byte) 11120,
                (byte) 1742949,
                (byte) 14450,
                (byte) 0x00000261,
                (byte) 51060,
                (byte) 40588399,
                (byte) 3032178,
                (byte) 209561676,
                (byte) 102249,
                (byte) 117667699,
                (byte) 890228
        });
    }

    /**
     * Overrides Object.toString, so concatenating or logging an instance yields its label instead
     * of the class name and hash. A fresh String is allocated on each call, so callers comparing
     * two labels must use equals rather than ==.
     */
    @Override
    public final String toString() {
        // Every case returns directly, so no case falls through into the next. Only a kind that
        // matches no case leaves the switch and reaches the getLabelK return below it.
        switch (kind) {
            // Kinds 0 to 18 build their arrays inline instead of calling a helper; kind 0 yields
            // 11 bytes.
            case 0:
                return new String(new byte[]{
                        (byte) 0x00000262,
                        (byte) 0x00000161,
                        (byte) 3438,
                        (byte) 25963,
                        (byte) 0x00000044,
                        (byte) 0x00000165,
                        (byte) 8546932,
                        (byte) 6068321,
                        (byte) 69225,
                        (byte) 22636,
                        (byte) 1066378355
                });
            // Kind 1 yields 10 bytes.
            case 1:
                return new String(new byte[]{
                        (byte) 275302,
                        (byte) 77121136,
                        (byte) 9794,
                        (byte) 18810977,
                        (byte) 490094,
                        (byte) 0x00003D6B,
                        (byte) 888388940,
                        (byte) 516578409,
                        (byte) 316062067,
                        (byte) 2676
                });
            // Kind 2 yields 6 bytes, the shortest inline array.
            case 2:
                return new String(new byte[]{
                        (byte) 0x00004F66,
                        (byte) 0x0000D770,
                        (byte) 3513669,
                        (byte) 1135564907,
                        (byte) 117113,
                        (byte) 0x00000A63
                });
            // Kind 3 yields 13 bytes.
            case 3:
                return new String(new byte[]{
                        (byte) 1122289254,
                        (byte) 197557616,
                        (byte) 10472515,
                        (byte) 16498,
                        (byte) 111461,
                        (byte) 125518948,
                        (byte) 0x00000065,
                        (byte) 1512389486,
                        (byte) 873071732,
                        (byte) 19419241,
                        (byte) 15834721,
                        (byte) 5286508,
                        (byte) 431936627
                });
            // Kind 4 yields 9 bytes.
            case 4:
                return new String(new byte[]{
                        (byte) 63590,
                        (byte) 3127664,
                        (byte) 26959,
                        (byte) 884846,
                        (byte) 4530018,
                        (byte) 431983,
                        (byte) 268004193,
                        (byte) 7735922,
                        (byte) 6547812
                });
            // Kind 5 yields 13 bytes.
            case 5:
                return new String(new byte[]{
                        (byte) 336486,
                        (byte) 0x00000070,
                        (byte) 27296086,
                        (byte) 445336161,
                        (byte) 0x00002E6C,
                        (byte) 0x00000669,
                        (byte) 82914148,
                        (byte) 236996961,
                        (byte) 4468,
                        (byte) 794981,
                        (byte) 18286671,
                        (byte) 527745396,
                        (byte) 0x00000D70
                });
            // Kind 6 yields 7 bytes.
            case 6:
                return new String(new byte[]{
                        (byte) 1206643,
                        (byte) 41963621,
                        (byte) 44142,
                        (byte) 7521892,
                        (byte) 1104,
                        (byte) 0x0000169,
                        (byte) 1501294
                });
            // Kind 7 yields 17 bytes.
            case 7:
                return new String(new byte[]{
                        (byte) 25703,
                        (byte) 155945317,
                        (byte) 0x00000174,
                        (byte) 1349558096,
                        (byte) 1087416929,
                        (byte) 0x00001E79,
                        (byte) 621,
                        (byte) 130149,
                        (byte) 12142,
                        (byte) 1810292,
                        (byte) 2054728,
                        (byte) 26088553,
                        (byte) 0x00000073,
                        (byte) 27351412,
                        (byte) 2080579439,
                        (byte) 0x00000072,
                        (byte) 0x0000F679
                });
            // Kind 8 also yields 17 bytes.
            case 8:
                return new String(new byte[]{
                        (byte) 5690477,
                        (byte) 0x00000961,
                        (byte) 2414,
                        (byte) 516981,
                        (byte) 0x00001961,
                        (byte) 1410412,
                        (byte) 33606,
                        (byte) 745845,
                        (byte) 40558,
                        (byte) 2341476,
                        (byte) 1058898,
                        (byte) 163941,
                        (byte) 7698801,
                        (byte) 3971701,
                        (byte) 1061733,
                        (byte) 962906483,
                        (byte) 0x00000074
                });
            // Kind 9 yields 12 bytes.
            case 9:
                return new String(new byte[]{
                        (byte) 51302,
                        (byte) 94069,
                        (byte) 31086,
                        (byte) 1714412388,
                        (byte) 26145620,
                        (byte) 29301106,
                        (byte) 21058145,
                        (byte) 436078,
                        (byte) 642783347,
                        (byte) 1990502,
                        (byte) 101787493,
                        (byte) 14450
                });
            // Kind 10 yields 18 bytes.
            case 10:
                return new String(new byte[]{
                        (byte) 178032,
                        (byte) 1591031602,
                        (byte) 10521702,
                        (byte) 255311,
                        (byte) 0x0000026E,
                        (byte) 0x00000062,
                        (byte) 0x0000036F,
                        (byte) 0x00003E61,
                        (byte) 0x00000172,
                        (byte) 0x00004064,
                        (byte) 688969,
                        (byte) 115310,
                        (byte) 0x00000169,
                        (byte) 0x00000174,
                        (byte) 0x00006D69,
                        (byte) 915274593,
                        (byte) 348532,
                        (byte) 255729509
                });
            // Kind 11 yields 22 bytes, the longest array in the class.
            case 11:
                return new String(new byte[]{
                        (byte) 87137,
                        (byte) 4453,
                        (byte) 2928,
                        (byte) 22446707,
                        (byte) 12022098,
                        (byte) 29993061,
                        (byte) 229987,
                        (byte) 516200,
                        (byte) 22805345,
                        (byte) 0x00000072,
                        (byte) 0x00000067,
                        (byte) 3685,
                        (byte) 262381395,
                        (byte) 14733157,
                        (byte) 267636,
                        (byte) 0x00000374,
                        (byte) 71532,
                        (byte) 0x00000065,
                        (byte) 25600109,
                        (byte) 101,
                        (byte) 84659310,
                        (byte) 518646388
                });
            // Kind 12 yields 11 bytes.
            case 12:
                return new String(new byte[]{
                        (byte) 30052982,
                        (byte) 4684133,
                        (byte) 499314,
                        (byte) 3689,
                        (byte) 102,
                        (byte) 8569,
                        (byte) 283075141,
                        (byte) 29293,
                        (byte) 13113185,
                        (byte) 2665,
                        (byte) 1119154028
                });
            // Kind 13 yields 17 bytes.
            case 13:
                return new String(new byte[]{
                        (byte) 23905,
                        (byte) 406394723,
                        (byte) 122289524,
                        (byte) 51817,
                        (byte) 2166,
                        (byte) 39545441,
                        (byte) 27764,
                        (byte) 5737,
                        (byte) 8303,
                        (byte) 51566,
                        (byte) 617375043,
                        (byte) 54312296,
                        (byte) 35169,
                        (byte) 200732786,
                        (byte) 50023,
                        (byte) 62565,
                        (byte) 24214899
                });
            // Kind 14 yields 20 bytes.
            case 14:
                return new String(new byte[]{
                        (byte) 1223939175,
                        (byte) 42853,
                        (byte) 372,
                        (byte) 47681,
                        (byte) 40291,
                        (byte) 58886004,
                        (byte) 6238569,
                        (byte) 18591094,
                        (byte) 2187617,
                        (byte) 40308,
                        (byte) 441024873,
                        (byte) 623,
                        (byte) 2414,
                        (byte) 8269650,
                        (byte) 940901,
                        (byte) 7793,
                        (byte) 1889653,
                        (byte) 1125,
                        (byte) 883,
                        (byte) 6004
                });
            // Kind 15 yields 15 bytes.
            case 15:
                return new String(new byte[]{
                        (byte) 99,
                        (byte) 284917109,
                        (byte) 53440627,
                        (byte) 13940,
                        (byte) 252841071,
                        (byte) 101354349,
                        (byte) 1637,
                        (byte) 127551602,
                        (byte) 323,
                        (byte) 25192,
                        (byte) 42822753,
                        (byte) 7794,
                        (byte) 295015,
                        (byte) 2409573,
                        (byte) 677175923
                });
            // Kind 16 yields 11 bytes.
            case 16:
                return new String(new byte[]{
                        (byte) 515535719,
                        (byte) 2149,
                        (byte) 55924,
                        (byte) 13121,
                        (byte) 1900,
                        (byte) 108,
                        (byte) 578,
                        (byte) 97,
                        (byte) 90222,
                        (byte) 1362291563,
                        (byte) 490867
                });
            // Kind 17 yields 11 bytes.
            case 17:
                return new String(new byte[]{
                        (byte) 205666,
                        (byte) 3689,
                        (byte) 56684,
                        (byte) 166508,
                        (byte) 21065577,
                        (byte) 7705710,
                        (byte) 1127,
                        (byte) 114644053,
                        (byte) 37486,
                        (byte) 2665,
                        (byte) 33504628
                });
            // Kind 18 yields 9 bytes and is the last inline case. Kinds after it delegate to the
            // private helpers.
            case 18:
                return new String(new byte[]{
                        (byte) 98087011,
                        (byte) 53517672,
                        (byte) 586337,
                        (byte) 63858,
                        (byte) 4782964,
                        (byte) 4932,
                        (byte) 15457,
                        (byte) 97870452,
                        (byte) 37371489
                });
            // Kinds 19 to 28 delegate to helpers in an order that does not follow the letters. For
            // example, 19 goes to getLabelB, while getLabelA is reached only by 22. Changing a
            // helper therefore changes the label of the kind mapped here, not the kind its letter
            // suggests.
            case 19:
                return getLabelB();
            case 20:
                return getLabelC();
            case 21:
                return getLabelD();
            case 22:
                return getLabelA();
            case 23:
                return getLabelE();
            case 24:
                return getLabelF();
            case 25:
                return getLabelG();
            case 26:
                return getLabelH();
            case 27:
                return getLabelI();
            case 28:
                return getLabelJ();
        }
        // Reached for any kind with no case, such as 29 or -1, which falls out of the switch to
        // the fallback label.
        return getLabelK();
    }
}
