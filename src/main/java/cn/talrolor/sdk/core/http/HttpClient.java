package cn.talrolor.sdk.core.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.JsonResponseHandler;
import cn.talrolor.sdk.core.handler.ResponseHandler;
import cn.talrolor.sdk.core.handler.StreamResponseHandler;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP over HttpURLConnection. The async request runs on a worker thread and hands the body to the
 * handler's parse, onSuccess and onError on the main thread. A request's params go in the query of a GET
 * or of a POST with an entity, else in the form body beside its form params.
 */
public class HttpClient {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static Handler mainHandler;
    private HttpClientConfig config = new HttpClientConfig.HttpClientBuilder().build();

    public void setConfig(HttpClientConfig config) {
        this.config = config;
    }

    /** Synchronous; returns the body, or null when the request fails. */
    public String request(String url, RequestConfig request) {
        RequestConfig c = request != null ? request : config.defaultRequest;
        try {
            return new String(execute(url, c, c.method), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void request(String url, RequestConfig request, ResponseHandler<?, ?> handler) {
        RequestConfig c = request != null ? request : config.defaultRequest;
        request(url, c, c.method, handler);
    }

    public void request(final String url, final RequestConfig c, final int method, final ResponseHandler<?, ?> handler) {
        if (!handler.accept(method == 1 ? "POST" : "GET", c)) {
            deliver(handler, null, new ErrorCodeException("network not available"));
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                try {
                    deliver(handler, execute(url, c, method), null);
                } catch (IOException e) {
                    deliver(handler, null, new ErrorCodeException("network error: " + e, -1));
                }
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void deliver(final ResponseHandler handler, final byte[] body, final ErrorCodeException error) {
        mainHandler().post(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                if (error != null) {
                    handler.onError(error);
                    return;
                }
                Object result;
                try {
                    if (handler instanceof StreamResponseHandler) {
                        result = handler.parse(new ByteArrayInputStream(body));
                    } else if (handler instanceof JsonResponseHandler) {
                        result = handler.parse(new JSONObject(new String(body, "UTF-8")));
                    } else {
                        result = handler.parse(new String(body, "UTF-8"));
                    }
                } catch (ErrorCodeException e) {
                    handler.onError(e);
                    return;
                } catch (JSONException e) {
                    handler.onError(new ErrorCodeException(e, 2));
                    return;
                } catch (IOException e) {
                    handler.onError(new ErrorCodeException(e, -1));
                    return;
                }
                handler.onSuccess(result);
            }
        });
    }

    private byte[] execute(String url, RequestConfig c, int method) throws IOException {
        IOException failure = null;
        for (int i = 0; i <= c.retryCount; i++) {
            try {
                return executeOnce(url, c, method);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private byte[] executeOnce(String url, RequestConfig c, int method) throws IOException {
        StringBuilder form = new StringBuilder();
        if (c.params != null) {
            for (Map.Entry<String, String> e : c.params.entrySet()) {
                appendPair(form, e.getKey(), e.getValue());
            }
        }
        boolean post = method == 1;
        if (!post || c.entity != null) {
            if (form.length() > 0) {
                url += (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&") + form;
            }
            form.setLength(0);
        }
        if (post && c.formParams != null) {
            for (NameValuePair p : c.formParams) {
                appendPair(form, p.getName(), p.getValue());
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(c.timeout);
            conn.setReadTimeout(c.timeout);
            for (Map.Entry<String, String> e : config.headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (config.debug) {
                Log.d("HttpClient", (post ? "POST " : "GET ") + url);
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (c.entity != null && c.entity.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", c.entity.getContentType().getValue());
                } else if (c.entity == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                OutputStream out = conn.getOutputStream();
                if (c.entity != null) {
                    c.entity.writeTo(out);
                } else {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static void appendPair(StringBuilder b, String key, String value) throws IOException {
        if (b.length() > 0) {
            b.append('&');
        }
        b.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }
}
