package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Thrown when a server answer cannot be parsed; the messages come from the SDK's string
 * resources (parse_display_msg, parse_detailed_msg).
 */
public class FingPayException extends Exception {

    private final String displayMessage;
    private final String detailedMessage;

    public FingPayException(String displayMessage, String detailedMessage) {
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
