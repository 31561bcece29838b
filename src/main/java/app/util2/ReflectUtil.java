/*
 * Reads a field value by name through reflection, including private and inherited fields.
 */
package app.util2;

import java.lang.reflect.Field;

/**
 * @file ReflectUtil.java
 */
public class ReflectUtil {

    /**
     * 获取对象中的字段值（包括私有字段）
     */
    public static Object getFieldValue(Object object, String fieldName) {
        if (object == null) {
            return null;
        }
        if (ValidateUtil.isBlank(fieldName)) {
            return null;
        }

        // Walks from the runtime class up to, but not including, Object, so a field in a subclass
        // shadows one with the same name higher up. Any exception, such as NoSuchFieldException,
        // moves on to the superclass. A null result means either not found or a stored null.
        Class base = object.getClass();
        Field field = null;
        while (base != Object.class) {
            try {
                field = base.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
            }
            base = base.getSuperclass();
        }
        return null;
    }

}
