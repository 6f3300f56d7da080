/*
 * Gson helpers for the replace-rule string and for JSON assets read as UTF-8.
 */
package com.obdara.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * Parses the replace rules. Malformed JSON throws JsonSyntaxException.
     */
    public static List<Map<String, String>> parseReplaceList(String json) {
        // The anonymous TypeToken subclass keeps the generic list-of-maps type that a plain class
        // literal would lose.
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * The asset's JSON read as the given type, or null when there is no such asset.
     */
    public static <T> T fromAsset(Context context, String name, Class<T> type) {
        // Only opening or closing the asset reaches the catch; Gson throws its own runtime
        // exceptions for malformed JSON, and an empty asset gives null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            return null;
        }
    }
}
