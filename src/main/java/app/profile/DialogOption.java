package app.profile;

import androidx.appcompat.app.p_2;

import j6.b_2;

public final class DialogOption extends b_2 {
    /**
     * Set once with the dialog it belongs to; both fields are final.
     */
    public final int index;
    public final p_2 dialog;

    public DialogOption(p_2 dialog, int index) {
        super();
        this.index = index;
        this.dialog = dialog;
    }
}
