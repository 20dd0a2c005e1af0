/* Stand-in for Slim (field injection helper library, not available here): fills @Callback fields with the host activity and @Extra fields from a Bundle by reflection. */
package com.obtebex.slim;

import android.app.Activity;
import android.os.Bundle;

import com.obtebex.slim.annotation.Callback;
import com.obtebex.slim.annotation.Extra;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Slim {

    private Slim() {
    }

    /**
     * Sets every @Callback field of the target (its class and superclasses) to the activity.
     * Throws ClassCastException when the activity is not an instance of a field's type.
     */
    public static void injectCallbacks(Object target, Activity activity) {
        if (target == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Callback.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (!type.isInstance(activity)) {
                    throw new ClassCastException(activity + " must implement " + type.getName()
                            + " (required by " + cls.getName() + "." + field.getName() + ")");
                }
                setField(field, target, activity);
            }
        }
    }

    /**
     * Sets every @Extra field of the target (its class and superclasses) from the bundle, when the
     * bundle holds the field's key (the annotation's key, or the field name if that is empty).
     */
    public static void injectExtras(Bundle extras, Object target) {
        if (extras == null || target == null) {
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = extra.key();
                if (key == null || key.length() == 0) {
                    key = field.getName();
                }
                if (!extras.containsKey(key)) {
                    continue;
                }
                Object value = extras.get(key);
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                setField(field, target, value);
            }
        }
    }

    private static void setField(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to set " + field, e);
        }
    }
}
