/*
 * Static gateway that sends GET and POST requests either through one lazily built shared client or
 * through the facade's singleton. The public requestClient flag picks between them on each call.
 * Headers gathered by addHeaders go into the map that getClient passes to the client configuration
 * when it first builds the client.
 */
package cn.a.a.b.b.net;

import cn.talrolor.sdk.core.HttpFacade;
import cn.talrolor.sdk.core.http.HttpClientConfig;
import cn.talrolor.sdk.core.http.HttpClient;
import cn.talrolor.sdk.core.http.RequestConfig;
import cn.talrolor.sdk.core.handler.StringResponseHandler;

import java.util.HashMap;

public class HttpHelper
{
    private static HttpClient client = null;
    private static HashMap<String, String> commonHeaders = new HashMap<String, String>();
    /**
     * Request configs shared by every get and post on the client path; both set a retry count of
     * zero.
     */
    private static RequestConfig getConfig = new RequestConfig.Builder()
            .setMethod(0).setRetryCount(0).build();
    private static RequestConfig postConfig = new RequestConfig.Builder()
            .setMethod(1).setRetryCount(0).build();

    /**
     * Read on each call, so changing it switches later requests between the shared client and the
     * facade.
     */
    public static boolean requestClient = true;

    public static HttpClient getClient()
    {
        if (client == null)
        {
            client = new HttpClient();
            client.setConfig(new HttpClientConfig.HttpClientBuilder().setHeaders(commonHeaders).build());
        }

        return client;
    }

    public static void requestWithConfig(String url, RequestConfig requestConfig, StringResponseHandler<?> handler)
    {
        if (requestClient)
        {
            getClient().request(url, requestConfig, handler);
        }
        else
        {
            HttpFacade.getInstance().request(url, requestConfig, handler);
        }
    }

    /**
     * Unlike post, the facade branch here calls the facade's own get rather than request with
     * getConfig.
     */
    public static void get(String url, StringResponseHandler<?> handler)
    {
        if (requestClient)
        {
            getClient().request(url, getConfig, handler);
        }
        else
        {
            HttpFacade.getInstance().get(url, handler);
        }
    }

    public static void post(String url, StringResponseHandler<?> handler)
    {
        requestWithConfig(url, postConfig, handler);
    }

    public static void addHeaders(HashMap<String, String> headers)
    {
        commonHeaders.putAll(headers);
    }
}
