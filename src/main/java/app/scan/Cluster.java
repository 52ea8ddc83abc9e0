/*
 * Holds a group key, a horizontal span at one row, which becomes two ResultPoints, and an array of
 * levels. Equality and hashing use only the group key, so hash-based collections treat clusters
 * that share a key as one entry, even when their bounds differ.
 */
package app.scan;

import com.google.zxing.ResultPoint;

public final class Cluster {
    public final int groupKey;
    public final ResultPoint[] bounds;
    public final int[] levels;

    public Cluster(int groupKey, int xStart, int xEnd, int y, int[] levels) {
        this.groupKey = groupKey;
        this.levels = levels;
        // Both points lie on row y, one at xStart and one at xEnd.
        this.bounds = new ResultPoint[]{new ResultPoint(xStart, (float) y), new ResultPoint(xEnd, (float) y)};
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Cluster)) {
            return false;
        }
        return groupKey == ((Cluster) other).groupKey;
    }

    @Override
    public final int hashCode() {
        return groupKey;
    }
}
