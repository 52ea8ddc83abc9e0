package app.listeners;

import java.io.Serializable;

/**
 * A complaint reason offered in the dispute form. The drop-down shows the comment.
 */
public final class ComplaintOption implements Serializable {

    public String id;
    public String comment;

    public ComplaintOption(String id, String comment) {
        this.id = id;
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return comment;
    }
}
