package hb;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows its groups one after another (the adapter of a Groupie-style
 * grouped list). Each group's first adapter position is kept in a table, which
 * recalculatePositions() rebuilds after a group's size changes; subclasses add the groups and
 * bind the rows.
 */
public abstract class CompositeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<ItemGroup> groups = new ArrayList<>();
    private int[] groupStarts = new int[0];
    private int itemCount;

    public void recalculatePositions() {
        int[] starts = new int[groups.size()];
        int position = 0;
        for (int i = 0; i < starts.length; i++) {
            starts[i] = position;
            position += groups.get(i).getItemCount();
        }
        groupStarts = starts;
        itemCount = position;
    }

    /** The adapter position of the first row of the group at groupIndex. */
    public int groupStart(int groupIndex) {
        return groupStarts[groupIndex];
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
