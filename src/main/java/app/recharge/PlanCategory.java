package app.recharge;

import java.util.ArrayList;

/**
 * One category of plans, with its code, display label and plan list.
 */
public final class PlanCategory {
    public final String code;
    public final String label;
    public final ArrayList plans;

    public PlanCategory(String str, String str2, ArrayList arrayList) {
        this.code = str;
        this.label = str2;
        this.plans = arrayList;
    }
}
