/*
 * Callback that receives the raw list of Circle objects that ServiceCallback parses.
 */
package app.misc;

import java.util.ArrayList;

public interface CircleCallback {
    void onCirclesLoaded(ArrayList circles);
}
