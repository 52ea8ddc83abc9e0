/*
 * Shows one page of mobile plans. onCreateView reads the plan list from the fragment's arguments,
 * inflates the plans layout, and hands the list to a MultiTypeListAdapter. That adapter draws each
 * row with plan_view_1 and gets 7 as its last argument.
 */
package app.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.asfinpe.R;

import java.util.ArrayList;

import app.listeners2.MultiTypeListAdapter;

public class MobilePlansFragment extends Fragment {
    public ArrayList plans;
    public ListView listView;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment must be created with arguments holding a serializable ArrayList under
        // "plansList". Without arguments, getArguments() returns null and this line throws.
        this.plans = (ArrayList) getArguments().getSerializable("plansList");
        View layoutInflaterInflate = layoutInflater.inflate(R.layout.fragment_mobile_plans, viewGroup, false);
        this.listView = (ListView) layoutInflaterInflate.findViewById(R.id.lvPlans);
        // The adapter receives this fragment as its owner and the plans field's list, so the list
        // shown is the one stored on the fragment.
        this.listView.setAdapter(new MultiTypeListAdapter(this, requireContext(), R.layout.plan_view_1, this.plans, 7));
        return layoutInflaterInflate;
    }
}
