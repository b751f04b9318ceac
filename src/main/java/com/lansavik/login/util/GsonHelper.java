/*
 * Hands out one lazily built Gson that maps Java field names to lowercase underscore JSON keys, so
 * userName reads and writes "user_name".
 */
package com.lansavik.login.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            gson = builder.create();
        }
        return gson;
    }
}
