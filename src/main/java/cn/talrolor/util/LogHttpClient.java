/*
 * Sends requests through either a lazily created shared HttpClient or HttpFacade, chosen by the
 * public useSdk flag, and returns the response string.
 */
package cn.talrolor.util;

import java.util.HashMap;

import cn.talrolor.sdk.core.HttpFacade;
import cn.talrolor.sdk.core.http.HttpClient;
import cn.talrolor.sdk.core.http.HttpClientConfig;
import cn.talrolor.sdk.core.http.RequestConfig;

public class LogHttpClient {


    public static boolean useSdk = true;

    private static HttpClient client = null;
    private static HashMap cache = new HashMap();

    /**
     * Both configs use a 10000 timeout and no retries; only defaultRequest is installed on the
     * client.
     */
    private static RequestConfig defaultRequest = new RequestConfig.RequestConfigBuilder().setMethod(0).setRetryCount(0).setTimeout(10000).build();
    private static RequestConfig logRequest = new RequestConfig.RequestConfigBuilder().setMethod(1).setRetryCount(0).setTimeout(10000).build();

    /**
     * Created on the first call with debug on, defaultRequest as its default and the shared cache
     * map; later calls return the same instance.
     */
    public static HttpClient getClient() {
        if (client == null) {
            client = new HttpClient();
            client.setConfig(new HttpClientConfig.HttpClientBuilder().setDebug(true).setDefaultRequest(defaultRequest).setCache(cache).build());
        }
        return client;
    }

    public static String send(String url, RequestConfig config) {
        String result = null;
        if (useSdk) {
            result = getClient().request(url, config);
        } else {
            result = HttpFacade.getInstance().request(url, config);
        }

        return result;
    }

    public static String sendRequest(String url, RequestConfig config) {
        return send(url, config);
    }
}
