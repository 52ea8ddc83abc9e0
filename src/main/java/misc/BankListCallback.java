package misc;

/**
 * Marks the screen that receives the bank list of y_2 kind 4 (BANK_LIST). That reply has no
 * method of its own: the request fills the screen's bank list and its bank drop-down (AddBank's
 * banks and bankNameInput).
 */
public interface BankListCallback {
}
