package app.misc;

import java.util.ArrayList;

/**
 * Callback interface for receiving a list.
 */
public interface ListConsumer {

    // Invoked with the resulting list
    public void accept(ArrayList list);

}
