/*
 * Builds a query string of key=value pairs joined by '&', URL-encoding each key and value unless
 * constructed with encode false. addParam and the typed helpers skip an empty key or value, 'null'
 * in any case and '-1'; appendParam adds its pair unconditionally.
 */
package cn.talrolor.sdk.core.util;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlParamsBuilder {
    private StringBuilder builder;
    private boolean encode;

    public UrlParamsBuilder(boolean encode) {
        this.builder = new StringBuilder();
        this.encode = true;
        this.encode = encode;
    }

    public UrlParamsBuilder() {
        this(true);
    }
    /**
     * The copy gets its own StringBuilder, so later additions to either builder do not show in the
     * other.
     */
    public UrlParamsBuilder copy() {
        UrlParamsBuilder newBuilder = new UrlParamsBuilder(this.encode);
        newBuilder.builder = new StringBuilder(this.builder.toString());
        return newBuilder;
    }
    public UrlParamsBuilder addInt(String key, int value) {
        return addParam(key, String.valueOf(value));
    }
    public UrlParamsBuilder addLong(String key, long value) {
        if (value == -1) {
            return this;
        }
        return addParam(key, String.valueOf(value));
    }
    /**
     * Example: addInt("p", 2), then addInt("q", -1), then addParam("r", "a b") yields p=2&r=a+b,
     * because -1 becomes "-1" and is filtered out here.
     */
    public UrlParamsBuilder addParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || "-1".equals(value)) {
            return this;
        }
        return appendParam(key, value);
    }
    public UrlParamsBuilder appendParam(String key, String value) {
        if (builder.length() > 0) {
            builder.append("&");
        }
        if (encode) {
            builder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value));
        }else {
            builder.append(key + "=" + value);
        }
        return this;
    }
    @Override
    public String toString() {
        return builder.toString();
    }
}
