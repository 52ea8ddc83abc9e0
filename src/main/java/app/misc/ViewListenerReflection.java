/*
 * Looks up the View.mListenerInfo field and the mOnClickListener field of View's nested
 * ListenerInfo class; only the first is made accessible here. If either is missing, construction
 * throws RuntimeException.
 */
package app.misc;

import android.view.View;

import java.lang.reflect.Field;

public final class ViewListenerReflection extends ReflectionUtils {

    public final Field onClickListenerField;
    public final Field viewListenerInfoField = ReflectionUtils.getDeclaredField(View.class, "mListenerInfo");

    public ViewListenerReflection() {
        // The field initializer has already run by this point, so viewListenerInfoField is set
        // before setAccessible is called.
        viewListenerInfoField.setAccessible(true);
        Field field;
        try {
            Class onClickListenerType = Class.forName("android.view.View$ListenerInfo");
            field = ReflectionUtils.getDeclaredField(onClickListenerType, "mOnClickListener");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Can't find class: android.view.View$ListenerInfo");
        }

        this.onClickListenerField = field;
    }
}
