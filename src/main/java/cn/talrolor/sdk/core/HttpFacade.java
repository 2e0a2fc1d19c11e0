package cn.talrolor.sdk.core;

import cn.talrolor.sdk.core.handler.ResponseHandler;
import cn.talrolor.sdk.core.http.HttpClient;
import cn.talrolor.sdk.core.http.RequestConfig;

/** Shared client: get always sends GET, post always POST, request the config's method. */
public class HttpFacade {
    private static HttpFacade instance;
    private final HttpClient client = new HttpClient();
    private final RequestConfig getConfig = new RequestConfig.Builder().setMethod(0).build();

    public static synchronized HttpFacade getInstance() {
        if (instance == null) {
            instance = new HttpFacade();
        }
        return instance;
    }

    public String request(String url, RequestConfig config) {
        return client.request(url, config);
    }

    public void request(String url, RequestConfig config, ResponseHandler<?, ?> handler) {
        client.request(url, config, handler);
    }

    public void get(String url, ResponseHandler<?, ?> handler) {
        client.request(url, getConfig, 0, handler);
    }

    public void get(String url, RequestConfig config, ResponseHandler<?, ?> handler) {
        client.request(url, config, 0, handler);
    }

    public void post(String url, RequestConfig config, ResponseHandler<?, ?> handler) {
        client.request(url, config, 1, handler);
    }
}
