package app.recharge;

import java.io.Serializable;

/**
 * A VIP number on offer: the number, its price and the discount on it.
 */
public final class DiscountItem implements Serializable {

    public String number;
    public String amount;
    public String discount;

    public DiscountItem(String number, String amount, String discount) {
        this.number = number;
        this.amount = amount;
        this.discount = discount;
    }
}
