/*
 * Lets Gson write Joda DateTime values as strings and read them back from JSON strings. serialize
 * uses DateTime.toString, which produces ISO-8601 text, and deserialize passes the string to the
 * DateTime constructor, so values go out and come back in the same text format.
 */
package com.drasavik.depin.model.uitl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * 注意：
 * DateTime时区
 */
public class DateTimeTypeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString only works for primitive elements, so an object or array here fails instead
        // of being parsed.
        return new DateTime(json.getAsString());
    }
}
