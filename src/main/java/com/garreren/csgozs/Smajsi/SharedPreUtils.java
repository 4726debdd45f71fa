package com.garreren.csgozs.Smajsi;

import android.content.Context;

import com.garreren.csgozs.PreferenceUtils;

/**
 * Boolean flags for the start screen (isFirst, isLogin). Kept in PreferenceUtils' file, so it sees
 * the isLogin flag the login screen writes.
 */
public class SharedPreUtils {

    public static void setBoolean(Context ctx, String key, boolean value) {
        PreferenceUtils.putBoolean(ctx, key, value);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return PreferenceUtils.getPrefence(ctx).getBoolean(key, def);
    }
}
