// Stand-in for an obfuscated third-party logger (not served): the static entry points.
package com.b.a;

import android.util.Log;

public class d {
    static final Settings settings = new Settings();
    private static String defaultTag = "PRETTYLOGGER";

    /** init(tag) */
    public static Settings a(String tag) {
        defaultTag = tag;
        return settings;
    }

    /** t(tag): a printer for one tag */
    public static f b(String tag) {
        return new f(tag);
    }

    /** t(tag, methodCount) */
    public static f a(String tag, int methodCount) {
        return new f(tag);
    }

    /** e(message, args) under the default tag */
    public static void a(String message, Object... args) {
        new f(defaultTag).print(Log.ERROR, message, args);
    }

    /** i(message, args) under the default tag */
    public static void b(String message, Object... args) {
        new f(defaultTag).print(Log.INFO, message, args);
    }
}
