package app.callbacks;

/**
 * Receives the result of a bank account verification (y_2 kind 2, VERIFY_ACCOUNT): the account
 * holder name the bank returned, which the screen shows for the member to confirm.
 */
public interface AccountDialogCallback {

    void showAccountDialog(String accountHolderName);
}
