/*
 * Records a tapped row as the selection of one of three operator adapters and redraws the list.
 * type picks the adapter class the stored adapter is cast to. position is the row index captured
 * when the row view was built.
 */
package app.recharge;

import android.view.View;
import android.widget.ArrayAdapter;

public final class SelectionClickListener implements View.OnClickListener {
    /**
     * 0 means OperatorSelectAdapter, 1 means OperatorAdapter, and any other value means
     * OperatorAdapter2. The adapter passed in must be of that class, or onClick throws a
     * ClassCastException.
     */
    public final int type;
    public final ArrayAdapter adapter;
    public final int position;

    public SelectionClickListener(ArrayAdapter arrayAdapter, int i, int i2) {
        this.type = i2;
        this.adapter = arrayAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        int i2 = this.position;
        ArrayAdapter arrayAdapter = this.adapter;
        switch (i) {
            case 0:
                OperatorSelectAdapter operatorSelectAdapter = (OperatorSelectAdapter) arrayAdapter;
                // Storing the index and then notifying makes getView run for the visible rows,
                // where the highlight is drawn. Example: tapping row 4 after row 1 moves the
                // border and triangle from row 1 to row 4.
                operatorSelectAdapter.selectedPosition = i2;
                operatorSelectAdapter.notifyDataSetChanged();
                return;
            case 1:
                OperatorAdapter operatorAdapter = (OperatorAdapter) arrayAdapter;
                operatorAdapter.selectedPosition = i2;
                operatorAdapter.notifyDataSetChanged();
                return;
            default:
                OperatorAdapter2 operatorAdapter2 = (OperatorAdapter2) arrayAdapter;
                operatorAdapter2.selectedPosition = i2;
                operatorAdapter2.notifyDataSetChanged();
                return;
        }
    }
}
