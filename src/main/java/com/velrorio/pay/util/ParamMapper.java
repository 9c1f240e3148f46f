/*
 * Turns a request model into an insertion-ordered string map by reflection.
 */
package com.velrorio.pay.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamMapper {

    /** The request model's own fields as request parameters (name -> value, null sent as ""). */
    public static Map<String, String> objectToMap(Object model) {
        Map<String, String> map = new LinkedHashMap<>();
        // Only this class's fields are read, not inherited ones, in the order reflection returns
        // them.
        for (Field f : model.getClass().getDeclaredFields()) {
            // Skips synthetic fields, such as an inner class's reference to its outer instance,
            // and static fields, which belong to no single request.
            if (f.isSynthetic() || Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(model);
                map.put(f.getName(), v == null ? "" : v.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
