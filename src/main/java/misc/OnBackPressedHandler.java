package misc;

/**
 * Receives the registration settings of the logged-in member (y_2 kind 5): the account type it
 * may create, the commission cap and the commission mode, which decide whether the registration
 * form asks for a commission or for a package.
 */
public interface OnBackPressedHandler {

    void updateCommissionFields(String accountType, String commissionValue, String commissionType);
}
