/*
 * Immutable pair of ints with value equality over both fields, and a "row(col)" string form.
 */
package app.scan;

public class IntPair {
    public final int row;
    public final int col;

    public IntPair(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) o;
        return row == other.row && col == other.col;
    }

    @Override
    public final int hashCode() {
        // The XOR hash is consistent with equals; swapped pairs such as (2,3) and (3,2) collide
        // but stay unequal.
        return row ^ col;
    }

    @Override
    public final String toString() {
        // Example: row 2 and col 5 print as "2(5)".
        return row + "(" + col + ')';
    }
}
