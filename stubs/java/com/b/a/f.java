// Stand-in for an obfuscated third-party logger (not served): prints through android.util.Log under one tag.
package com.b.a;

import android.util.Log;

public class f {
    final String tag;

    f(String tag) {
        this.tag = tag;
    }

    /** getSettings */
    public Settings a() {
        return d.settings;
    }

    void print(int priority, String message, Object... args) {
        if (d.settings.logLevel == b.NONE || message == null) {
            return;
        }
        Log.println(priority, tag, args == null || args.length == 0 ? message : String.format(message, args));
    }

    public void a(String message, Object... args) {
        print(Log.ERROR, message, args);
    }

    public void b(String message, Object... args) {
        print(Log.INFO, message, args);
    }

    public void c(String message, Object... args) {
        print(Log.WARN, message, args);
    }

    public void d(String message, Object... args) {
        print(Log.DEBUG, message, args);
    }

    public void e(String message, Object... args) {
        print(Log.VERBOSE, message, args);
    }
}
