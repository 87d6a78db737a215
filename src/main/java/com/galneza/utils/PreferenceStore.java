package com.galneza.utils;

import android.content.Context;

/**
 * Reads the SDK's SharedPreferences files.
 */
public class PreferenceStore {

    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * The text under key in the file fileName, or "" when there is none.
     */
    public String getString(String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }
}
