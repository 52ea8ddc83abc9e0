/*
 * Holds a shared ViewListenerReflection built when the class initializes, and turns a missing
 * declared field into an unchecked RuntimeException that names the field and the class.
 */
package app.misc;

import app.listeners2.FormUtils;

import java.lang.reflect.Field;

public abstract class ReflectionUtils {

    public static final ViewListenerReflection instance = new ViewListenerReflection();

    public static Field getDeclaredField(Class type, String fieldName) {
        try {
            return type.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(FormUtils.appendAll(new StringBuilder("Can't get "), fieldName, " of ").append(type.getName()).toString());
        }
    }

}
