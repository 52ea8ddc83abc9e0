package b9;

/**
 * The sizes of a WOTS+ one-time signature key (what BouncyCastle keeps in its package-private
 * WOTSPlusParameters): digestSize is the hash length n in bytes, and len the number of n-byte
 * chains a key holds for the Winternitz parameter w. For n = 32 and w = 16, len = 64 + 3 = 67.
 */
public final class OtsParameters {

    public final int digestSize;
    public final int winternitzParameter;
    public final int len;

    public OtsParameters(int digestSize, int winternitzParameter) {
        if (digestSize <= 0) {
            throw new IllegalArgumentException("digestSize must be positive");
        }
        if (winternitzParameter < 4 || Integer.bitCount(winternitzParameter) != 1) {
            throw new IllegalArgumentException("winternitzParameter must be a power of two, at least 4");
        }
        this.digestSize = digestSize;
        this.winternitzParameter = winternitzParameter;
        int logW = log2(winternitzParameter);
        // len1 chains carry the message digest in base w, len2 chains its checksum.
        int len1 = (8 * digestSize + logW - 1) / logW;
        int len2 = log2(len1 * (winternitzParameter - 1)) / logW + 1;
        this.len = len1 + len2;
    }

    private static int log2(int value) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }
}
