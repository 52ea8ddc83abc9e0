package app.keyboard;

/**
 * Told when the Enter key of the in-app keyboard is pressed; the screen then checks and submits
 * the code typed so far.
 */
public interface OtpSubmitListener {

    void onSubmit(Boolean submitted);
}
