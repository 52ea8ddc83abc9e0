/*
 * Array adapter over list_item rows, with text in R.id.txt, whose filter is a FilterWrapper chosen
 * by mode.
 */
package app.listeners;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.asfinpe.R;

import java.util.ArrayList;

import filters.FilterWrapper;

public final class FilteredArrayAdapter extends ArrayAdapter {
    public final int mode;

    @Override
    public final Filter getFilter() {
        // A new wrapper is made on each call; mode 0 passes 3 and any other mode passes 4.
        switch (mode) {
            case 0:
                return new FilterWrapper(this, 3);
            default:
                return new FilterWrapper(this, 4);
        }
    }

    public FilteredArrayAdapter(Context context, ArrayList arrayList, int mode) {
        super(context, R.layout.list_item, R.id.txt, arrayList);
        this.mode = mode;
    }
}
