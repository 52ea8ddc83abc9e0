package graphics;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

/**
 * Button handler of the profile-update dialogs that only closes the dialog: 0 = Cancel of the
 * KYC dialog, 1 = OK of the "could not read the reply" error dialog.
 */
public final class GlTexture implements ActionHandler {

    public final int kind;

    public GlTexture(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 0:
            case 1:
                context.dismiss();
                return;
            default:
                throw new IllegalStateException("No dialog action for kind " + kind);
        }
    }
}
