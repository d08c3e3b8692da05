/*
 * Holds one shared Gson instance, built once when the class loads, with DateTimeTypeAdapter
 * registered for DateTime fields; the private constructor blocks instances.
 */
package com.drasavik.depin.model.uitl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

/**
 * Helper class for Entity operations.
 *
 */
public class EntityUtils {
    public static final Gson gson;
    static {
        gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter() ).create();
    }

    private EntityUtils() {
    }
}
