package hb;

/**
 * A run of consecutive rows that a CompositeAdapter shows as one unit (a group of a Groupie-style
 * grouped list).
 */
public interface ItemGroup {

    int getItemCount();
}
