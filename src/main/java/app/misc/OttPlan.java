package app.misc;

import java.io.Serializable;

/**
 * An OTT subscription plan: id and plan code, its duration as text and in days, and its price.
 * Sent back to Service as "Plan".
 */
public final class OttPlan implements Serializable {

    public String id;
    public String planCode;
    public String duration;
    public String days;
    public String amount;

    public OttPlan(String id, String planCode, String duration, String days, String amount) {
        this.id = id;
        this.planCode = planCode;
        this.duration = duration;
        this.days = days;
        this.amount = amount;
    }
}
