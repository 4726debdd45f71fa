package com.garreren.csgozs.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Turns the lists and maps kept in the preferences into text and back. The text is JSON, so any
 * string, separators included, comes back unchanged.
 */
public class StringUtils {

    public static String ListToString(List list) {
        return new Gson().toJson(list);
    }

    public static List<Object> StringToList(String s) {
        return new Gson().fromJson(s, new TypeToken<List<Object>>() {}.getType());
    }

    public static String MapToString(Map map) {
        return new Gson().toJson(map);
    }

    public static Map<String, Object> StringToMap(String s) {
        return new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {}.getType());
    }
}
