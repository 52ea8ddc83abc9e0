package app.misc;

/**
 * Receives a retailer's details (y_2 kind 7, GET_RETAILER_DETAILS).
 */
public interface DetailsConsumer {

    void onDetailsReady(String retailerId, String retailerName, String displayId, String businessName, String profileImage);

}
