package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Fixed texts of the SDK that are used where no Context is at hand.
 */
public class Constants {

    public static final String PARSEDISPMSG = "Unable to read the server response";
    public static final String PARSEDETMSG = "The server response could not be parsed. Please try again.";
}
