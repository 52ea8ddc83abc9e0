package app.ui;

import android.view.View;

import app.misc.DebouncedClickListener;
import app.misc.ReflectionUtils;
import app.misc.ViewListenerReflection;

/**
 * Guards the click listeners already set on the given views against double taps: each listener is
 * wrapped in a DebouncedClickListener, and the views of one call share one guard, so a tap on any
 * of them drops further taps on all of them for the guard's delay. Call it after setOnClickListener.
 * The other method names are the names the screens call it by.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void setTouchFeedback(View... views) {
        clickguard.ViewHelper guard = new clickguard.ViewHelper();
        for (View view : views) {
            if (view == null) {
                continue;
            }
            View.OnClickListener listener = getOnClickListener(view);
            // A view already guarded keeps its guard, so calling this twice does not nest wrappers.
            if (listener instanceof DebouncedClickListener) {
                continue;
            }
            view.setOnClickListener(new DebouncedClickListener(listener, guard));
        }
    }

    // Reads View.mListenerInfo.mOnClickListener; a view that never had a listener has no
    // ListenerInfo yet.
    static View.OnClickListener getOnClickListener(View view) {
        ViewListenerReflection reflection = ReflectionUtils.instance;
        try {
            Object listenerInfo = reflection.viewListenerInfoField.get(view);
            if (listenerInfo == null) {
                return null;
            }
            reflection.onClickListenerField.setAccessible(true);
            return (View.OnClickListener) reflection.onClickListenerField.get(listenerInfo);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Can't read the click listener of " + view, e);
        }
    }

    public static void applyStyle(View... views) { setTouchFeedback(views); }
    public static void applyClickEffect(View... views) { setTouchFeedback(views); }
    public static void addClickEffect(View... views) { setTouchFeedback(views); }
    public static void setupViews(View... views) { setTouchFeedback(views); }
    public static void setup(View... views) { setTouchFeedback(views); }
    public static void prepareViews(View... views) { setTouchFeedback(views); }
    public static void styleButton(View... views) { setTouchFeedback(views); }
    public static void setUpView(View... views) { setTouchFeedback(views); }
    public static void styleViews(View... views) { setTouchFeedback(views); }
    public static void setupClickable(View... views) { setTouchFeedback(views); }
    public static void applyTheme(View... views) { setTouchFeedback(views); }
    public static void animate(View... views) { setTouchFeedback(views); }
    public static void styleView(View... views) { setTouchFeedback(views); }
    public static void setupClickableViews(View... views) { setTouchFeedback(views); }
    public static void setupButton(View... views) { setTouchFeedback(views); }
    public static void prepareClickableViews(View... views) { setTouchFeedback(views); }
    public static void applyFeedback(View... views) { setTouchFeedback(views); }
    public static void applyEffect(View... views) { setTouchFeedback(views); }
}
