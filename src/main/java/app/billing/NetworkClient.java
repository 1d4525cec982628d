/*
 * Wraps one shared OkHttpClient for three blocking call styles. download copies a response body
 * into a caller's stream and reports success as a boolean, fetchText returns a body as text or
 * throws, and postForm sends form fields and rethrows any failure unchecked. Each call goes
 * through getClient, which builds the static client on first use and reuses it afterwards. Every
 * request sets FORCE_NETWORK, so the HTTP cache is not used for the answer, and execute() blocks
 * the calling thread.
 */
package app.billing;

import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import app.di.ServiceLocator;
import http.GzipInterceptor;
import http.ProgressInterceptor;
import http.SslConfigs;
import http.UserAgentInterceptor;
import tls.TlsConfig;

public abstract class NetworkClient {
    /**
     * Null until getClient first runs; later calls reuse this instance.
     */
    public static OkHttpClient client = null;

    public interface DownloadCallback {
    }

    /**
     * Any status below 300 counts as success, and on that path the caller's localStream is flushed
     * and closed here, with close errors ignored. A status of 300 or more, or any exception in the
     * call or the copy, returns false and leaves localStream open.
     */
    public static boolean download(String remotePath, OutputStream localStream, DownloadCallback fun) {
        try {
            // newBuilder shares the base client's connection pool and settings, and adds the
            // progress interceptor only for this call.
            Response response = getClient().newBuilder().addNetworkInterceptor(new ProgressInterceptor(new ProgressInterceptor.ProgressListener() {
                @Override
                public void onProgress(long bytesRead, long contentLength, boolean done) {
                }
            })).build().newCall(new Request.Builder().url(remotePath).cacheControl(CacheControl.FORCE_NETWORK).build()).execute();
            if (response.code() < 300) {
                ResponseBody body = response.body();
                InputStream inputStream = body.byteStream();
                IOUtils.copy(inputStream, localStream);
                try {
                    localStream.flush();
                    localStream.close();
                    inputStream.close();
                } catch (Exception e) {
                }
                try {
                    body.close();
                } catch (Exception e2) {
                }
                return true;
            } else {
                throw new Exception("HTTP Statuscode " + response.code());
            }
        } catch (Exception e3) {
            return false;
        }
    }

    /**
     * Returns the whole body as a String. A 404 instead throws Exception("HTTP Statuscode 404"),
     * and network errors propagate from execute().
     */
    public static String fetchText(String url) throws Exception {
        Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();
        Response response = getClient().newCall(request).execute();
        if (response.isSuccessful() && response.code() < 300) {
            return response.body().string();
        }
        throw new Exception("HTTP Statuscode " + response.code());
    }

    /**
     * A null or empty map is rejected with IllegalArgumentException. Fields are added in the map's
     * iteration order.
     */
    public static String postForm(String url, Map<String, String> parameters) {
        try {
            if (parameters == null || parameters.isEmpty()) {
                throw new IllegalArgumentException("POST Form parameters are null or empty");
            }
            OkHttpClient client2 = getClient();
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : parameters.keySet()) {
                builder.add(key, parameters.get(key));
            }
            FormBody body = builder.build();
            Request request = new Request.Builder().url(url).post(body).cacheControl(CacheControl.FORCE_NETWORK).build();
            Response response = client2.newCall(request).execute();
            if (response.isSuccessful() && response.code() < 300) {
                return response.body().string();
            }
            throw new Exception("HTTP Statuscode " + response.code());
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave this method unchanged even though none
            // are declared. The throw only tells the compiler that the path ends, since
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets a 5 s connect timeout and 15 s read and write timeouts. The Context from ServiceLocator
     * is used only to build the custom TLS setup that API level 24 and below get.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            Context context = ServiceLocator.get(Context.class);
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor(getUserAgent())).addInterceptor(new GzipInterceptor());
            if (Build.VERSION.SDK_INT <= 24) {
                TlsConfig config = SslConfigs.createTlsConfig(context);
                SSLSocketFactory sslSocketFactory = (SSLSocketFactory) config.getSocketFactory();
                X509TrustManager trustManager = (X509TrustManager) config.getTrustManager();
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * System.getProperty returns null when http.agent is not set.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, and callers infer T as RuntimeException, so the
        // original checked throwable escapes without a throws clause.
        throw (T) thrown;
    }
}
