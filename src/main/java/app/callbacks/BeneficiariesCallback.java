package app.callbacks;

import java.util.ArrayList;

/**
 * Receives a DMT remitter's details and beneficiaries (y_2 kind 3, BENEFICIARIES_URL): the reply
 * status and message, the remitter's name and address, the monthly limit used and left, and the
 * beneficiary rows.
 */
public interface BeneficiariesCallback {

    void onBeneficiariesLoaded(String status, String mobile, String firstName, String lastName, String address,
                               String city, String state, String pinCode, String limitConsumed,
                               String limitAvailable, ArrayList beneficiaries, String message);
}
