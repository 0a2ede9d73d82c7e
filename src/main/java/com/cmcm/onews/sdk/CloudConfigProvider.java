/*
 * Typed cloud-config lookups addressed by module, key and field, each with a default supplied by
 * the caller.
 */
package com.cmcm.onews.sdk;

public interface CloudConfigProvider {
    int getIntValue(int module, String key, String field, int defVal);
    boolean getBooleanValue(int module, String key, String field, boolean defVal);
    String getStringValue(int module, String key, String field, String defVal);
}
