package app.recharge;

import java.util.ArrayList;

/**
 * One DTH plan with its name, its description and its price options (PlanDetail, one per
 * validity).
 */
public final class PlanCategory {
    public final String name;
    public final String description;
    public final ArrayList validities;

    public PlanCategory(String str, String str2, ArrayList arrayList) {
        this.name = str;
        this.description = str2;
        this.validities = arrayList;
    }
}
