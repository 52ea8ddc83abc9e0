/*
 * Returns the chosen DTH plan to the screen that opened the plans list. On click it builds a
 * result Intent carrying a "Description" and an "Amount" text. It then sets that Intent as the
 * RESULT_OK result of the adapter's owning DTHPlansActivity and finishes that activity. The
 * description joins the title, the detail text and the checked validity chip, if any.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.home.DTHPlansActivity;
import com.fennotro.home.Service;

import app.listeners2.MultiTypeListAdapter;
import app.misc.AppUtils;
import app.listeners2.FormUtils;

public final class PlanDetailsClickListener implements View.OnClickListener {
    public final MultiTypeListAdapter planAdapter;
    public final ChipGroup chipGroup;
    public final TextView titleView;
    public final TextView detailView;
    public final TextView amountView;

    public PlanDetailsClickListener(MultiTypeListAdapter multiTypeListAdapter, ChipGroup chipGroup, TextView textView, TextView textView2, TextView textView3) {
        this.planAdapter = multiTypeListAdapter;
        this.chipGroup = chipGroup;
        this.titleView = textView;
        this.detailView = textView2;
        this.amountView = textView3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String string = "";
        // Takes the first checked chip only; if no chip is checked, the validity line is left out
        // and the description has two lines.
        int i = 0;
        while (true) {
            ViewGroup chipGroup = this.chipGroup;
            if (i >= chipGroup.getChildCount()) {
                break;
            }
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked()) {
                string = "\nValidity: " + chip.getText().toString();
                break;
            }
            i++;
        }
        MultiTypeListAdapter multiTypeListAdapter = this.planAdapter;
        // The Intent names Service as its component but is only handed to setResult; nothing is
        // started with it here.
        Intent intent = new Intent(multiTypeListAdapter.context, Service.class);
        // Example: title "Gold ", detail "All channels" and checked chip "3 Months" give
        // "Gold\nAll channels\nValidity: 3 Months", with each part trimmed first.
        intent.putExtra("Description", this.titleView.getText().toString().trim() + "\n" + this.detailView.getText().toString().trim() + string);
        FormUtils.putTextExtra(this.amountView, intent, "Amount");
        ((DTHPlansActivity) multiTypeListAdapter.owner).setResult(-1, intent);
        ((DTHPlansActivity) multiTypeListAdapter.owner).finish();
    }
}
