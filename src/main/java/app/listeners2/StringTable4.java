/*
 * Returns a fixed string for each kind from 0 to 6, built from a hard-coded byte array, and falls
 * back to Object.toString for any other kind. Each call to toString for kinds 0 to 6 also
 * overwrites key with a fixed number for that kind.
 */
package app.listeners2;

public final class StringTable4 {
    /**
     * Chooses which branch of toString runs; only 0 to 6 have their own strings.
     */
    public int kind;
    /**
     * Written only as a side effect of toString and never read in this class; it stays 0 until
     * toString runs for kinds 0 to 6.
     */
    public int key;

    /**
     * Default kind 7 has no case of its own, so toString returns the plain object description.
     */
    public StringTable4() {
        this(7);
    }

    public StringTable4(int i) {
        this.kind = i;
    }

    @Override
    public final String toString() {
        // Every case makes a new array and String on each call; no result is cached.
        switch (this.kind) {
            case 0: {
                byte[] bytes = new byte[15];
                // Casting an int to byte keeps only its low 8 bits, so each literal stands for the
                // single byte left after that cast.
                bytes[0] = (byte) 615;
                bytes[1] = (byte) 259618917;
                bytes[2] = (byte) 63578740;
                bytes[3] = (byte) 834464077;
                bytes[4] = (byte) 121;
                bytes[5] = (byte) 24643;
                bytes[6] = (byte) 111;
                bytes[7] = (byte) 2321773;
                bytes[8] = (byte) 96953709;
                bytes[9] = (byte) 2153;
                bytes[10] = (byte) 7027;
                bytes[11] = (byte) 132723;
                bytes[12] = (byte) 105;
                bytes[13] = (byte) 47921519;
                // Setting key here does not affect the bytes or the returned string.
                this.key = -1010209318;
                bytes[14] = (byte) 102648686;
                // new String(bytes) decodes with the platform default charset, so the result
                // depends on that charset for bytes above 127.
                return new String(bytes);
            }
            case 1: {
                // Seventeen bytes, filled and decoded the same way as kind 0.
                byte[] bytes = new byte[17];
                bytes[0] = (byte) 202094;
                bytes[1] = (byte) 104805;
                bytes[2] = (byte) 8055;
                bytes[3] = (byte) 90960;
                bytes[4] = (byte) 792193377;
                bytes[5] = (byte) 426361;
                bytes[6] = (byte) 927085;
                bytes[7] = (byte) 21093;
                bytes[8] = (byte) 308846;
                bytes[9] = (byte) 22694004;
                bytes[10] = (byte) 72;
                bytes[11] = (byte) 28757609;
                bytes[12] = (byte) 17523;
                bytes[13] = (byte) 1652;
                bytes[14] = (byte) 6573423;
                bytes[15] = (byte) 3698;
                this.key = -1141989785;
                bytes[16] = (byte) 49265273;
                return new String(bytes);
            }
            case 2: {
                // Ten bytes, with key set just before the last byte, as in the other cases.
                byte[] bytes = new byte[10];
                bytes[0] = (byte) 3065967;
                bytes[1] = (byte) 57921136;
                bytes[2] = (byte) 24883045;
                bytes[3] = (byte) 1650;
                bytes[4] = (byte) 9643361;
                bytes[5] = (byte) 116;
                bytes[6] = (byte) 175983;
                bytes[7] = (byte) 3583346;
                bytes[8] = (byte) 371;
                this.key = 701231506;
                bytes[9] = (byte) 42799;
                return new String(bytes);
            }
            case 3: {
                // Fourteen bytes for kind 3.
                byte[] bytes = new byte[14];
                bytes[0] = (byte) 75240559;
                bytes[1] = (byte) 38256;
                bytes[2] = (byte) 101;
                bytes[3] = (byte) 13170;
                bytes[4] = (byte) 6753;
                bytes[5] = (byte) 10356;
                bytes[6] = (byte) 261487;
                bytes[7] = (byte) 994418;
                bytes[8] = (byte) 338;
                bytes[9] = (byte) 357;
                bytes[10] = (byte) 5744;
                bytes[11] = (byte) 4975;
                bytes[12] = (byte) 29298;
                this.key = 434336915;
                bytes[13] = (byte) 1696628;
                return new String(bytes);
            }
            case 4: {
                // Eight bytes for kind 4, the shortest array here.
                byte[] bytes = new byte[8];
                bytes[0] = (byte) 886895;
                bytes[1] = (byte) 372;
                bytes[2] = (byte) 1619828;
                bytes[3] = (byte) 98640;
                bytes[4] = (byte) 5484;
                bytes[5] = (byte) 384097;
                bytes[6] = (byte) 151662;
                this.key = -90219312;
                bytes[7] = (byte) 65699187;
                return new String(bytes);
            }
            case 5: {
                // Twenty-four bytes for kind 5, the longest array here.
                byte[] bytes = new byte[24];
                bytes[0] = (byte) 240481;
                bytes[1] = (byte) 39205987;
                bytes[2] = (byte) 22115;
                bytes[3] = (byte) 79940463;
                bytes[4] = (byte) 373;
                bytes[5] = (byte) 78702;
                bytes[6] = (byte) 71043444;
                bytes[7] = (byte) 322389334;
                bytes[8] = (byte) 970493281;
                bytes[9] = (byte) 118636;
                bytes[10] = (byte) 350159721;
                bytes[11] = (byte) 3684;
                bytes[12] = (byte) 609;
                bytes[13] = (byte) 372;
                bytes[14] = (byte) 481619817;
                bytes[15] = (byte) 232303;
                bytes[16] = (byte) 366;
                bytes[17] = (byte) 3651;
                bytes[18] = (byte) 927080;
                bytes[19] = (byte) 10307681;
                bytes[20] = (byte) 13416818;
                bytes[21] = (byte) 277863;
                bytes[22] = (byte) 4179813;
                this.key = 358405511;
                bytes[23] = (byte) 21875;
                return new String(bytes);
            }
            case 6: {
                // Ten bytes for kind 6, the last kind with its own string.
                byte[] bytes = new byte[10];
                bytes[0] = (byte) 11111;
                bytes[1] = (byte) 22629;
                bytes[2] = (byte) 6837364;
                bytes[3] = (byte) 2946882;
                bytes[4] = (byte) 541111393;
                bytes[5] = (byte) 1463404;
                bytes[6] = (byte) 609;
                bytes[7] = (byte) 366;
                bytes[8] = (byte) 19061091;
                this.key = 744147351;
                bytes[9] = (byte) 186036837;
                return new String(bytes);
            }
            // Any kind outside 0 to 6, including the default 7, leaves key unchanged and returns
            // the class name and hash code.
            default:
                return super.toString();
        }
    }
}
