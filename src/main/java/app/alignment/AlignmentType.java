package app.alignment;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

/**
 * Alignment of a confirm dialog's title, in the dialog library's three positions.
 */
public enum AlignmentType {
    START(TextAlignment.START),
    CENTER(TextAlignment.CENTER),
    END(TextAlignment.END);

    public final TextAlignment textAlignment;

    AlignmentType(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
    }
}
