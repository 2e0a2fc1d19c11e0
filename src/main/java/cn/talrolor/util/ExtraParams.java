package cn.talrolor.util;

import java.util.Map;

/** The fields of one stats log line. */
class ExtraParams {
    String name;
    String sessionId;
    String extra1;
    String extra2;
    String extra3;
    Map params;
}
