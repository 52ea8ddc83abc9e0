package app.misc;

import textutil.StringHelper;

import java.lang.reflect.Field;

public abstract class ReflectionUtils {

    /**
     * Built while this class initializes. If the View fields are missing, ReflectionUtils itself
     * fails to initialize.
     */
    public static final ViewListenerReflection instance = new ViewListenerReflection();

    /**
     * Finds only fields declared on the given class, not inherited ones. A miss is rethrown
     * unchecked, naming the field and the class.
     */
    public static Field getDeclaredField(Class type, String fieldName) {
        try {
            return type.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(StringHelper.joinParts("Can't get ", fieldName, " of ").append(type.getName()).toString());
        }
    }

}
