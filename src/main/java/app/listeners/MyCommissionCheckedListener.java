/*
 * Filters the commission list by the payment mode printed on the chip that was just checked and
 * rebinds the list view. An empty chip label keeps the full list. Any other label keeps only items
 * whose service type matches it exactly, including case.
 */
package app.listeners;

import com.asfinpe.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.settings.MyCommission;

import java.util.ArrayList;

import app.listeners3.MultiViewArrayAdapter;

public final class MyCommissionCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final MyCommission commission;
    public MyCommissionCheckedListener(MyCommission commission) {
        this.commission = commission;
    }
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        Chip chip = group.findViewById(checkedId);
        // Null when no view has the checked id, for example when the selection is cleared; the
        // current list is then left as it is.
        if (chip != null) {
            String paymentMode = chip.getText().toString();

            // An empty chip label shows every commission
            ArrayList<CommissionItem> commissionList1 = new ArrayList<>();
            if (paymentMode.equals("")) {
                // The full list is passed by reference, not copied.
                commissionList1 = this.commission.arrayList;
            } else {
                for (CommissionItem c : this.commission.arrayList) {
                    if (c.serviceType.equals(paymentMode)) {
                        commissionList1.add(c);
                    }
                }
            }

            // A new adapter is built on every change, with layout type 3 over the filtered items.
            MultiViewArrayAdapter adapter = new MultiViewArrayAdapter(this.commission, this.commission, R.layout.list_item_commission, commissionList1, 3);
            this.commission. commissionList.setAdapter(adapter);
            // The empty view shows when the filter matches nothing.
            this.commission. commissionList.setEmptyView(this.commission. emptyView);
        }
    }
}
