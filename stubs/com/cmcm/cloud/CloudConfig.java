/*
 * Stand-in for the cloud config library, which no registry serves (its server is absent). Values
 * are what the loader was given through put, else the caller's default.
 */
package com.cmcm.cloud;

import java.util.HashMap;
import java.util.Map;

public class CloudConfig {

    private static final Map<String, Object> values = new HashMap<>();

    private static String keyOf(int module, String key, String field) {
        return module + "/" + key + "/" + field;
    }

    public static synchronized void put(int module, String key, String field, Object value) {
        values.put(keyOf(module, key, field), value);
    }

    private static synchronized Object get(int module, String key, String field) {
        return values.get(keyOf(module, key, field));
    }

    public static int getIntValue(int module, String key, String field, int defVal) {
        Object v = get(module, key, field);
        return v instanceof Integer ? (Integer) v : defVal;
    }

    public static boolean getBooleanValue(int module, String key, String field, boolean defVal) {
        Object v = get(module, key, field);
        return v instanceof Boolean ? (Boolean) v : defVal;
    }

    public static String getStringValue(int module, String key, String field, String defVal) {
        Object v = get(module, key, field);
        return v instanceof String ? (String) v : defVal;
    }
}
