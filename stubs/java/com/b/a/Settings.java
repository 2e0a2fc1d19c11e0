// Stand-in for an obfuscated third-party logger (not served): its settings, shared by every tag.
package com.b.a;

public class Settings {
    int methodCount = 2;
    int methodOffset;
    b logLevel = b.FULL;

    /** methodCount */
    public Settings a(int count) {
        methodCount = count;
        return this;
    }

    /** logLevel */
    public Settings a(b level) {
        logLevel = level;
        return this;
    }

    /** methodOffset */
    public Settings b(int offset) {
        methodOffset = offset;
        return this;
    }

    /** getLogLevel */
    public b c() {
        return logLevel;
    }
}
