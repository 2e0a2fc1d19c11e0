package cn.talrolor.sdk.core.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import java.util.List;
import java.util.Map;

/** One request's settings: method 0 = GET, 1 = POST. */
public class RequestConfig {
    int method = 0;
    int retryCount = 0;
    int timeout = 20000;
    Map<String, String> params;
    List<NameValuePair> formParams;
    HttpEntity entity;
    String clientId;

    public int getMethod() {
        return method;
    }

    public static class Builder {
        private final RequestConfig config = new RequestConfig();

        public Builder setMethod(int method) { config.method = method; return this; }
        public Builder setRetryCount(int retryCount) { config.retryCount = retryCount; return this; }
        public Builder setTimeout(int timeout) { config.timeout = timeout; return this; }
        public Builder setParams(Map<String, String> params) { config.params = params; return this; }
        public Builder setFormParams(List<NameValuePair> formParams) { config.formParams = formParams; return this; }
        public Builder setEntity(HttpEntity entity) { config.entity = entity; return this; }
        public Builder setClientId(String clientId) { config.clientId = clientId; return this; }
        public RequestConfig build() { return config; }
    }

    public static class RequestConfigBuilder extends Builder {
    }
}
