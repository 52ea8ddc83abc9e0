/*
 * Filters a picker screen's list as the user types. Each query change reads the screen's full
 * list, keeps the items one of whose public String fields contains the trimmed, lower-cased query,
 * and hands the kept items to the screen's display method. fullList and show switch on the same
 * kind, so each screen is read from and written to through its own field and method. The full list
 * itself is never changed; only a new list is shown.
 */
package app.banking.listeners;

import android.widget.SearchView;

import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.aeps.pay2new.Pay2NewSelectBank;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectState;
import com.fennotro.home.SelectVIPNumber;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The search box of the picker screens: each change of the query shows the items of the screen's
 * full list that have a text field containing the query (ignoring case); an empty query shows them
 * all. kind picks the screen: 0 Pay2NewAEPSBeneficiaries, 1 Pay2NewSelectBank, 2
 * Pay2NewDMTBeneficiaries, 3 SelectBillingUnit, 4 SelectCircle, 5 SelectDTHBoxPackage, 6
 * SelectOperator, 7 SelectSetTopBox, 8 SelectState, 9 SelectVIPNumber.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * Must be the screen class that kind names, because both switches cast it without a check.
     */
    public final Object screen;
    public final int kind;

    public SearchQueryListener(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        // Not consumed, so the search view still closes the keyboard.
        return false;
    }

    /**
     * Returning true tells the SearchView the change was handled here.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    private void filter(String query) {
        ArrayList all = fullList();
        // Until the screen's list has loaded there is nothing to filter.
        if (all == null) {
            return;
        }
        // Trimmed and lower-cased with Locale.ROOT, as the field values are, so " Axis " matches
        // "AXIS BANK"; a null or blank query becomes "" and keeps every item.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        // A fresh list each time, so the full list stays whole for the next, shorter query.
        ArrayList shown = new ArrayList();
        for (Object item : all) {
            if (needle.isEmpty() || matches(item, needle)) {
                shown.add(item);
            }
        }
        show(shown);
    }

    // An item matches when one of its public text fields contains the query.
    static boolean matches(Object item, String needle) {
        if (item == null) {
            return false;
        }
        // A plain text item, such as a String held directly in the list, is matched on its own
        // text.
        if (item instanceof CharSequence) {
            return item.toString().toLowerCase(Locale.ROOT).contains(needle);
        }
        // getFields returns only public fields, inherited ones included; non-public fields are
        // never searched.
        for (Field field : item.getClass().getFields()) {
            // Only non-static String fields count: an int or a static field is passed over even if
            // its text would match.
            if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(item);
                if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(needle)) {
                    return true;
                }
            } catch (IllegalAccessException ignored) {
                // public fields are always readable
            }
        }
        return false;
    }

    /**
     * Hands back the screen's own list field, not a copy; a null one makes filter stop without
     * showing anything.
     */
    private ArrayList fullList() {
        switch (kind) {
            case 0:
                return ((Pay2NewAEPSBeneficiaries) screen).beneficiaries;
            case 1:
                return ((Pay2NewSelectBank) screen).bankList;
            case 2:
                return ((Pay2NewDMTBeneficiaries) screen).beneficiaries;
            case 3:
                return ((SelectBillingUnit) screen).billingUnits;
            case 4:
                return ((SelectCircle) screen).circles;
            case 5:
                return ((SelectDTHBoxPackage) screen).packages;
            case 6:
                return ((SelectOperator) screen).operators;
            case 7:
                return ((SelectSetTopBox) screen).setTopBoxes;
            case 8:
                return ((SelectState) screen).states;
            default:
                // Kind 9, and any value outside 0 to 8, lands here and casts the screen to
                // SelectVIPNumber.
                return ((SelectVIPNumber) screen).number;
        }
    }

    /**
     * Passes the filtered list to the display method for the same kind; the default again covers
     * kind 9 and any unlisted value.
     */
    private void show(ArrayList items) {
        switch (kind) {
            case 0:
                ((Pay2NewAEPSBeneficiaries) screen).showBeneficiaries(items);
                return;
            case 1:
                ((Pay2NewSelectBank) screen).populateBankList(items);
                return;
            case 2:
                ((Pay2NewDMTBeneficiaries) screen).showBeneficiaries(items);
                return;
            case 3:
                ((SelectBillingUnit) screen).showBillingUnits(items);
                return;
            case 4:
                ((SelectCircle) screen).showCircles(items);
                return;
            case 5:
                ((SelectDTHBoxPackage) screen).showPackages(items);
                return;
            case 6:
                ((SelectOperator) screen).showOperators(items);
                return;
            case 7:
                ((SelectSetTopBox) screen).showSetTopBoxes(items);
                return;
            case 8:
                ((SelectState) screen).showStates(items);
                return;
            default:
                ((SelectVIPNumber) screen).showNumbers(items);
        }
    }
}
