// Stand-in for an obfuscated third-party logger (not served): its log levels.
package com.b.a;

public enum b {
    NONE, FULL
}
