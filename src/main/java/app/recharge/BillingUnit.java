package app.recharge;

import java.io.Serializable;

/**
 * An electricity billing unit: the title is its name, the subtitle its code.
 */
public final class BillingUnit implements Serializable {

    // Billing unit code
    public String subtitle;
    // Billing unit name
    public String title;

    public BillingUnit(String subtitle, String title) {
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
