package cn.talrolor.sdk.core.http;

import java.util.HashMap;
import java.util.Map;

/** Client-wide settings: headers sent with every request, and the request used when none is given. */
public class HttpClientConfig {
    boolean debug;
    RequestConfig defaultRequest = new RequestConfig();
    Map<String, String> headers = new HashMap<String, String>();
    HashMap cache;

    public static class HttpClientBuilder {
        private final HttpClientConfig config = new HttpClientConfig();

        public HttpClientBuilder setDebug(boolean debug) { config.debug = debug; return this; }
        public HttpClientBuilder setDefaultRequest(RequestConfig request) { config.defaultRequest = request; return this; }
        public HttpClientBuilder setCache(HashMap cache) { config.cache = cache; return this; }
        public HttpClientBuilder setHeaders(Map<String, String> headers) { config.headers = headers; return this; }
        public HttpClientConfig build() { return config; }
    }
}
