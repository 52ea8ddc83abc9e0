package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Thrown when a server answer cannot be parsed. Carries a short message for display and a
 * detailed one.
 */
public class BankSahayakException extends Exception {

    private final String displayMessage;
    private final String detailedMessage;

    public BankSahayakException(String displayMessage, String detailedMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
        this.detailedMessage = detailedMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDetailedMessage() {
        return detailedMessage;
    }
}
