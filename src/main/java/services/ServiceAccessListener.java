package services;

/**
 * Receives which money transfer services the member may open (activation status request): one
 * flag each for DMT, AEPS and their second providers, in that order.
 */
public interface ServiceAccessListener {

    void openMoneyTransfer(boolean dmt, boolean aeps, boolean dmtAlt, boolean aepsAlt);
}
