/*
 * Counter buffers and helpers for a ZXing one-dimensional reader subclass. The two static
 * adjusters change by one the counter whose score is lowest or highest. isValidRatio checks that
 * the first two counts make up a set share of the first four, and that no count is ten or more
 * times the smallest.
 */
package app.scan;

import com.google.zxing.oned.OneDReader;

public abstract class BinCounter extends OneDReader {
    public final int[] smallCounts = new int[4];
    public final int[] bigCounts = new int[8];
    public final float[] smallScores = new float[4];
    public final float[] smallWeights = new float[4];
    /**
     * Each of these two arrays is half the length of bigCounts, which gives 4 elements.
     */
    public final int[] lowCounts = new int[bigCounts.length / 2];
    public final int[] highCounts = new int[bigCounts.length / 2];

    // Decrements the counter whose score is the lowest.
    public static void decrementMin(float[] scores, int[] counters) {
        // The search starts at index 0, and the strict comparison keeps the first index on ties;
        // for example, scores {0.2, 0.1, 0.1} decrement counter 1. scores needs at least
        // counters.length entries.
        int min = 0;
        float minScore = scores[0];
        for (int i = 1; i < counters.length; i++) {
            if (scores[i] < minScore) {
                minScore = scores[i];
                min = i;
            }
        }
        counters[min]--;
    }

    // Increments the counter whose score is the highest.
    public static void incrementMax(float[] scores, int[] counters) {
        // The strict comparison keeps the earliest index when scores tie; for example, scores
        // {0.5, 0.9, 0.9} increment counter 1.
        int max = 0;
        float maxScore = scores[0];
        for (int i = 1; i < counters.length; i++) {
            if (scores[i] > maxScore) {
                maxScore = scores[i];
                max = i;
            }
        }
        counters[max]++;
    }

    public static boolean isValidRatio(int[] counters) {
        int bothDark = counters[0] + counters[1];
        int blackWhiteDark = bothDark + counters[2] + counters[3];
        // Example: counters {4, 4, 1, 1} give 8/10 = 0.8, which lies inside the range. If all four
        // are zero the ratio is NaN, every comparison fails, and the method returns false.
        float ratio = (float) bothDark / blackWhiteDark;
        if (ratio >= 0.7916667f) {
            if (ratio <= 0.89285713f) {
                int highestCount = Integer.MIN_VALUE;
                int lowestCount = Integer.MAX_VALUE;
                // The spread check covers every element of the array, while the ratio above uses
                // only the first four. With {4, 4, 1, 1}, 4 < 10 × 1, so the result is true.
                for (int counter : counters) {
                    highestCount = Math.max(highestCount, counter);
                    lowestCount = Math.min(lowestCount, counter);
                }
                return highestCount < 10 * lowestCount;
            }
        }
        return false;
    }
}
