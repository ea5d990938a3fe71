// Stand-in for Tencent MMKV (native-only): the default instance, kept in SharedPreferences "mmkv.default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context app;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context context) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return app.getFilesDir() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (app == null) throw new IllegalStateException("MMKV.initialize() was not called");
        return new MMKV(app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        // Always reports success, since apply() writes to disk later and gives no result, while
        // MMKV returns whether its own write succeeded.
        sp.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return true;
    }

    public String decodeString(String key) {
        return sp.getString(key, null);
    }

    public boolean decodeBool(String key) {
        return sp.getBoolean(key, false);
    }

    public int decodeInt(String key) {
        return sp.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return sp.getLong(key, 0L);
    }

    public boolean containsKey(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
