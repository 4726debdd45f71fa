/*
 * Reads and writes single values in one private preferences file, named by preferenceName, that
 * every screen shares for entries such as the login flag and saved user. Writes use commit, so
 * each value is stored synchronously before the call returns. Missing keys read as an empty string
 * or false, never null.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static String preferenceName = "ZQXW";

    public static SharedPreferences getPrefence(Context ctx) {
        return ctx.getSharedPreferences(preferenceName,
                Activity.MODE_PRIVATE);
    }

    public static void putString(Context ctx, String key, String value) {

        SharedPreferences perfences = ctx.getSharedPreferences(preferenceName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = perfences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getString(Context ctx, String key) {
        SharedPreferences perfences = ctx.getSharedPreferences(preferenceName,
                Activity.MODE_PRIVATE);
        return perfences.getString(key, "");
    }

    public static void putBoolean(Context ctx, String key, boolean value) {

        SharedPreferences perfences = ctx.getSharedPreferences(preferenceName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = perfences.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Returns a boxed Boolean; callers that assign it to a boolean rely on it never being null,
     * which the false default ensures.
     */
    public static Boolean getBoolean(Context ctx, String key) {
        SharedPreferences perfences = ctx.getSharedPreferences(preferenceName,
                Activity.MODE_PRIVATE);
        return perfences.getBoolean(key, false);
    }
}
