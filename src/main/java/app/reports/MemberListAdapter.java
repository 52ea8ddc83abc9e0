/*
 * Binds member rows to a list view and narrows them by a search query. The constructor points
 * shown at the same list object as members. getCount, getItem and getView read only shown. The
 * filter always scans the full members list, builds a new list of matches, swaps it into shown and
 * redraws the list.
 */
package app.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.asfinpe.R;
import com.fennotro.reports.MemberReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The rows of MemberReport: each member is a HashMap with the keys member_name, mobile_number,
 * balance, business_name, customer_display_id, package_name and customer_id. The search box
 * filters the rows (MemberSearchListener): a member is shown when its name, mobile number,
 * display id or business name contains the typed text, ignoring case.
 */
public final class MemberListAdapter extends BaseAdapter implements Filterable {

    public final MemberReport activity;
    public final Context context;
    // Every member from the server, and the ones the current search shows
    public final ArrayList<HashMap<String, String>> members;
    /**
     * Until the first filter result is published, shown is the very list passed in as members, so
     * a change to that list is what the view shows; after a filter it is a separate list made by
     * performFiltering.
     */
    public ArrayList<HashMap<String, String>> shown;
    public Filter filter;

    public MemberListAdapter(MemberReport activity, Context context, ArrayList<HashMap<String, String>> members) {
        this.activity = activity;
        this.context = context;
        this.members = members;
        this.shown = members;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the list is reused and only new rows are inflated, so every field
        // must be rewritten on each call or it would keep the previous member's text.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.member_report_view, parent, false);
        HashMap<String, String> member = getItem(position);
        ((TextView) row.findViewById(R.id.tvMemberName)).setText(member.get("member_name"));
        setOptional((TextView) row.findViewById(R.id.tvDisplayID), member.get("customer_display_id"));
        setOptional((TextView) row.findViewById(R.id.tvBusinessName), member.get("business_name"));
        ((TextView) row.findViewById(R.id.tvMobileNumber)).setText(member.get("mobile_number"));
        String packageName = member.get("package_name");
        // A null or empty package_name gives "", which hides the package line; otherwise the name
        // is placed into the member_package string.
        setOptional((TextView) row.findViewById(R.id.tvPackageName), packageName == null || packageName.equals("")
                ? "" : activity.getResources().getString(R.string.member_package, packageName));
        ((TextView) row.findViewById(R.id.tvBalance))
                .setText(activity.getResources().getString(R.string.member_balance, member.get("balance")));
        return row;
    }

    /** Optional fields come as "" when the server left them out; their line is then hidden. */
    private static void setOptional(TextView view, String text) {
        view.setText(text);
        // Visibility is set in both directions because a recycled row may have hidden this line
        // for an earlier member who lacked the field.
        view.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public Filter getFilter() {
        // The Filter is created on the first call and kept, so every search goes through this one
        // object.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // A null constraint counts as empty. The text is trimmed and lower-cased with
                    // Locale.ROOT, the same locale contains uses, so case folding agrees on both
                    // sides; for example "  RaM " becomes "ram" and matches a member_name of
                    // "Ramesh".
                    String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                    ArrayList<HashMap<String, String>> found = new ArrayList<>();
                    for (HashMap<String, String> member : members) {
                        // An empty query keeps every member. The scan runs over members rather
                        // than shown, so widening the query after a narrow one brings rows back.
                        if (query.equals("") || contains(member, "member_name", query)
                                || contains(member, "mobile_number", query)
                                || contains(member, "customer_display_id", query)
                                || contains(member, "business_name", query)) {
                            found.add(member);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The matches replace shown, and notifyDataSetChanged makes the list re-read
                    // getCount and getView.
                    shown = (ArrayList<HashMap<String, String>>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    private static boolean contains(HashMap<String, String> member, String key, String query) {
        String value = member.get(key);
        // A missing key never matches, so a member without a business_name can still match on its
        // other fields.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }
}
