package filters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners.CommissionItem;
import app.misc.MemberDetails;
import settingsui.Member;

/**
 * The search filter of the app's own list adapters. The kind picks what a row is matched on:
 * - no kind: members (MemberDetails, MultiViewArrayAdapter type 1): name, display id, business
 *   name, mobile number;
 * - 0: fund-transfer wallets (settingsui.Member, MultiViewArrayAdapter type 2): the same fields;
 * - null: commission rows (CommissionItem, MultiViewArrayAdapter type 3): operator and service;
 * - 3, 4: fixed pick lists (FilteredArrayAdapter, account type / customer type): every choice
 *   always stays listed, whatever has been typed, so the field works as a drop-down.
 * A query matches when any of those fields contains it, ignoring case; an empty query lists all.
 * The adapter's list is replaced by the matches, so the full list is kept here.
 */
public final class FilterWrapper extends Filter {

    private static final int KIND_MEMBERS = -1;
    private static final int KIND_COMMISSIONS = -2;

    private final ArrayAdapter adapter;
    private final int kind;
    private final List<Object> allItems = new ArrayList<>();

    public FilterWrapper(ArrayAdapter adapter) {
        this(adapter, KIND_MEMBERS);
    }

    public FilterWrapper(ArrayAdapter adapter, Integer kind) {
        this.adapter = adapter;
        this.kind = kind == null ? KIND_COMMISSIONS : kind;
        for (int i = 0; i < adapter.getCount(); i++) {
            allItems.add(adapter.getItem(i));
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<Object> source;
        synchronized (allItems) {
            source = new ArrayList<>(allItems);
        }
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        List<Object> matches;
        if (query.isEmpty() || kind == 3 || kind == 4) {
            matches = source;
        } else {
            matches = new ArrayList<>();
            for (Object item : source) {
                if (matches(item, query)) {
                    matches.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    private boolean matches(Object item, String query) {
        String[] fields;
        if (item instanceof MemberDetails) {
            MemberDetails member = (MemberDetails) item;
            fields = new String[]{member.firstName + " " + member.lastName, member.displayId, member.businessName, member.mobileNumber};
        } else if (item instanceof Member) {
            Member member = (Member) item;
            fields = new String[]{member.firstName + " " + member.lastName, member.displayId, member.businessName, member.mobileNumber};
        } else if (item instanceof CommissionItem) {
            CommissionItem commission = (CommissionItem) item;
            fields = new String[]{commission.operatorName, commission.serviceType};
        } else {
            fields = new String[]{String.valueOf(item)};
        }
        for (String field : fields) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<Object> matches = results.values == null ? new ArrayList<>() : (List<Object>) results.values;
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(matches);
        adapter.notifyDataSetChanged();
    }
}
