/*
 * Maps an integer tag, fixed at construction, to one constant string that toString rebuilds on
 * every call. Each entry is a list of int literals, each cast to byte, handed to the
 * String(byte[]) constructor, which decodes with the platform default charset. Tags 0 to 18 are
 * built inline in the switch, tags 19 to 28 through one private helper each, and every other int,
 * negatives included, yields the default entry. Nothing is cached, so each call allocates a fresh
 * array and a fresh String.
 */
package app.listeners2;

public final class StringTable2 {
    /**
     * Final and set once, so one instance returns equal strings on every call, given an unchanged
     * default charset.
     */
    public final int tag;

    // obfuscated strings.
    @Override
    public final String toString() {
        // A switch instead of an array index means an out-of-range tag never throws an exception;
        // it simply reaches the default branch.
        switch (this.tag) {
            case 0:
                // The (byte) cast keeps only the low eight bits of each int as a signed value, so
                // for example 300 becomes 44, and every large literal collapses into the range
                // -128 to 127; only those truncated bytes decide the text. If they are not valid
                // in the default charset, the constructor substitutes replacement characters
                // rather than throwing.
                return new String(new byte[]{(byte) 536721270, (byte) 4119137, (byte) 1279852, (byte) 11881, (byte) 24660068, (byte) 78689, (byte) 208976244, (byte) 101, (byte) 5836368, (byte) 11122, (byte) 14703, (byte) 4717, (byte) 460143, (byte) 130775395, (byte) 3695, (byte) 78948, (byte) 120165});
            case 1:
                // Under a multi-byte charset the String's length can differ from the array's
                // length, so 18 bytes here does not guarantee 18 characters.
                return new String(new byte[]{(byte) 2672, (byte) 4259890, (byte) 2918, (byte) 239731535, (byte) 366, (byte) 248930, (byte) 43425391, (byte) 48156769, (byte) 4611954, (byte) 356, (byte) 107729750, (byte) 2657, (byte) 2412, (byte) 112025449, (byte) 213092, (byte) 181857, (byte) 19654260, (byte) 1144165});
            case 2:
                return new String(new byte[]{(byte) 491875, (byte) 7036520, (byte) 47091553, (byte) 110, (byte) 271719, (byte) 357, (byte) 24144, (byte) 119401, (byte) 110});
            case 3:
                return new String(new byte[]{(byte) 127282295, (byte) 97, (byte) 7788, (byte) 5856620, (byte) 34050917, (byte) 116, (byte) 2065834835, (byte) 117, (byte) 103964525, (byte) 109, (byte) 609, (byte) 67279218, (byte) 377});
            case 4:
                return new String(new byte[]{(byte) 51839350, (byte) 132961, (byte) 108, (byte) 25193, (byte) 43108, (byte) 2512737, (byte) 116, (byte) 9573, (byte) 1385541, (byte) 1901, (byte) 62397025, (byte) 8406633, (byte) 108});
            case 5:
                return new String(new byte[]{(byte) 630, (byte) 9825, (byte) 9580, (byte) 1174889, (byte) 1376356, (byte) 97, (byte) 6500468, (byte) 57189, (byte) 66912077, (byte) 1118575, (byte) 611324002, (byte) 49822057, (byte) 6764, (byte) 1262309733});
            case 6:
                return new String(new byte[]{(byte) 33891, (byte) 4664680, (byte) 1771365, (byte) 7530851, (byte) 7046763, (byte) 1364, (byte) 228216, (byte) 451770222, (byte) 2633, (byte) 89700});
            case 7:
                return new String(new byte[]{(byte) 4323683, (byte) 270701, (byte) 16755, (byte) 7585608, (byte) 105, (byte) 371, (byte) 492404, (byte) 1903, (byte) 97906, (byte) 121});
            case 8:
                return new String(new byte[]{(byte) 21730919, (byte) 799589, (byte) 116, (byte) 7390787, (byte) 86639, (byte) 365, (byte) 365, (byte) 5888105, (byte) 16022899, (byte) 3835763, (byte) 56335977, (byte) 12259439, (byte) 110, (byte) 74578, (byte) 4169573, (byte) 242564976, (byte) 7614319, (byte) 32373618, (byte) 116});
            case 9:
                // At 7 bytes this is the shortest entry in the table.
                return new String(new byte[]{(byte) 34696289, (byte) 108467300, (byte) 48947300, (byte) 66, (byte) 1537377, (byte) 6254, (byte) 619627});
            case 10:
                return new String(new byte[]{(byte) 418913, (byte) 252004, (byte) 11876, (byte) 216821584, (byte) 108641, (byte) 99, (byte) 12139, (byte) 7521, (byte) 5262183, (byte) 213893221});
            case 11:
                return new String(new byte[]{(byte) 349537, (byte) 3683, (byte) 1635, (byte) 1753436773, (byte) 787315, (byte) 333654387, (byte) 4419, (byte) 24780911, (byte) 14948, (byte) 5221});
            case 12:
                return new String(new byte[]{(byte) 22628, (byte) 112997, (byte) 29036, (byte) 101, (byte) 463101812, (byte) 29541, (byte) 475718, (byte) 845161, (byte) 25671794, (byte) 2945125, (byte) 4894562, (byte) 4705, (byte) 126538611, (byte) 357, (byte) 264276, (byte) 224367, (byte) 1643, (byte) 6006373, (byte) 26553966});
            case 13:
                return new String(new byte[]{(byte) 11084135, (byte) 613, (byte) 1140, (byte) 122692, (byte) 105, (byte) 7027, (byte) 25239664, (byte) 206453, (byte) 116});
            case 14:
                return new String(new byte[]{(byte) 420978, (byte) 97, (byte) 731497, (byte) 115, (byte) 101, (byte) 111707716, (byte) 105, (byte) 2675, (byte) 562544, (byte) 526197, (byte) 14475636});
            case 15:
                return new String(new byte[]{(byte) 2018404, (byte) 14445, (byte) 160628, (byte) 588601670, (byte) 935875445, (byte) 114625902, (byte) 356, (byte) 31572, (byte) 1138301042, (byte) 4583777, (byte) 1134, (byte) 3806579, (byte) 47206, (byte) 3459685, (byte) 407666});
            case 16:
                return new String(new byte[]{(byte) 156659815, (byte) 163685, (byte) 116, (byte) 580, (byte) 109, (byte) 1140, (byte) 68, (byte) 873074287, (byte) 1119441527, (byte) 5486, (byte) 2183020, (byte) 1008037737, (byte) 3438, (byte) 15717});
            case 17:
                return new String(new byte[]{(byte) 5698660, (byte) 524909, (byte) 21312628, (byte) 7731540, (byte) 7841144, (byte) 125661294, (byte) 206575176, (byte) 871785, (byte) 12652915, (byte) 121751156, (byte) 321647, (byte) 882, (byte) 7545});
            case 18:
                return new String(new byte[]{(byte) 56420, (byte) 109, (byte) 17268, (byte) 51103063, (byte) 199009, (byte) 876, (byte) 2558572, (byte) 892261, (byte) 8052, (byte) 10323, (byte) 1857068661, (byte) 90287725, (byte) 3895405, (byte) 908170081, (byte) 5234, (byte) 1145});
            // Each of tags 19 to 28 delegates to its own private method; the result is built
            // exactly as in the inline cases above, only moved out of toString.
            case 19:
                return getEntry19();
            case 20:
                return getEntry20();
            case 21:
                return getEntry21();
            case 22:
                return getEntry22();
            case 23:
                return getEntry23();
            case 24:
                return getEntry24();
            case 25:
                return getEntry25();
            case 26:
                return getEntry26();
            case 27:
                return getEntry27();
            case 28:
                return getEntry28();
            // Reached by any tag outside 0 to 28, so StringTable2 accepts every int without
            // failing.
            default:
                return getDefaultEntry();
        }
    }

    /**
     * No range check is done here: the tag is stored as given and interpreted only when toString
     * runs.
     */
    public StringTable2(int tag) {
        this.tag = tag;
    }

    /**
     * The helpers appear out of tag order, with 20 before 19; only the switch binds tags to
     * helpers, so reordering these methods changes nothing.
     */
    private String getEntry20() {
        return new String(new byte[]{(byte) 373, (byte) 59248, (byte) 13083241, (byte) 121158, (byte) 280949, (byte) 347442798, (byte) 1028452, (byte) 1456978, (byte) 477541, (byte) 514288753, (byte) 1564021, (byte) 869, (byte) 451558771, (byte) 71378036});
    }

    private String getEntry19() {
        return new String(new byte[]{(byte) 24692066, (byte) 111, (byte) 165240, (byte) 336, (byte) 57475937, (byte) 131095651, (byte) 28523, (byte) 204641, (byte) 6503, (byte) 532090213, (byte) 1834813811});
    }

    private String getEntry21() {
        return new String(new byte[]{(byte) 307044, (byte) 66902900, (byte) 1177448, (byte) 132930, (byte) 50546, (byte) 13679, (byte) 2935, (byte) 2419, (byte) 412884325, (byte) 413008, (byte) 745991020, (byte) 8545, (byte) 387438});
    }

    private String getEntry22() {
        return new String(new byte[]{(byte) 9063, (byte) 357, (byte) 242804, (byte) 48452, (byte) 121204, (byte) 10088, (byte) 67, (byte) 41845, (byte) 611955, (byte) 884, (byte) 111, (byte) 591356269, (byte) 2810469, (byte) 37234});
    }

    private String getEntry23() {
        return new String(new byte[]{(byte) 100, (byte) 21620, (byte) 6870888, (byte) 7536211, (byte) 9573, (byte) 1844596, (byte) 1922933, (byte) 22384, (byte) 663906, (byte) 879, (byte) 7407480});
    }

    private String getEntry24() {
        return new String(new byte[]{(byte) 41833, (byte) 6304110, (byte) 611, (byte) 30212463, (byte) 31602, (byte) 2560114, (byte) 6501, (byte) 867, (byte) 14887284, (byte) 15923538, (byte) 8457829, (byte) 152038499, (byte) 19573864, (byte) 3937, (byte) 569714, (byte) 103, (byte) 57445});
    }

    private String getEntry25() {
        return new String(new byte[]{(byte) 192495465, (byte) 10866, (byte) 1197148744, (byte) 105, (byte) 162675, (byte) 10868, (byte) 923503, (byte) 55943538, (byte) 1450873, (byte) 60227, (byte) 467823, (byte) 13419381, (byte) 9326, (byte) 859252});
    }

    private String getEntry26() {
        return new String(new byte[]{(byte) 860009, (byte) 342689650, (byte) 328, (byte) 29723497, (byte) 609395, (byte) 66420, (byte) 26991, (byte) 485234, (byte) 233081});
    }

    private String getEntry27() {
        // At 35 bytes this is the longest entry, about twice the size of most others.
        return new String(new byte[]{(byte) 14440, (byte) 863117684, (byte) 9256564, (byte) 50562160, (byte) 40285299, (byte) 1737503290, (byte) 568623, (byte) 303, (byte) 609, (byte) 1727841, (byte) 621, (byte) 535922018, (byte) 953444713, (byte) 7531, (byte) 1648225, (byte) 880, (byte) 33381, (byte) 627, (byte) 39644517, (byte) 3678578, (byte) 7398006, (byte) 361, (byte) 192099, (byte) 30474085, (byte) 222067, (byte) 6090798, (byte) 131714928, (byte) 61777505, (byte) 103, (byte) 13669, (byte) 8750, (byte) 71788, (byte) 1814377, (byte) 878, (byte) 18027});
    }

    private String getEntry28() {
        return new String(new byte[]{(byte) 163181, (byte) 88697, (byte) 325, (byte) 24129889, (byte) 2103666, (byte) 110, (byte) 2409, (byte) 7534, (byte) 33550695});
    }

    /**
     * Returned for every tag the switch does not list; like the numbered entries it builds a new
     * String on each call, so callers comparing results must use equals rather than ==.
     */
    private String getDefaultEntry() {
        return new String(new byte[]{(byte) 1894, (byte) 3184, (byte) 3137, (byte) 281951589, (byte) 1392, (byte) 1651, (byte) 126004562, (byte) 33381, (byte) 1126494321, (byte) 3957, (byte) 1909605, (byte) 5545331, (byte) 5492});
    }
}
