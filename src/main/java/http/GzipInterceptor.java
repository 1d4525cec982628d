/*
 * OkHttp interceptor that adds an Accept-Encoding gzip header to each request, then wraps gzip
 * response bodies in a decompressing source, so later readers see plain bytes and headers that
 * match them.
 */
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * Asks for gzip-compressed responses and hands on their bodies uncompressed.
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Accept-Encoding", "gzip").build();
        Response response = chain.proceed(request);
        // Responses that are not gzip-encoded, or that have no body, pass through untouched; the
        // header test ignores case.
        if (!"gzip".equalsIgnoreCase(response.header("Content-Encoding")) || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        // -1 marks the length as unknown, since the uncompressed size is not known before reading.
        ResponseBody unzipped = ResponseBody.create(Okio.buffer(new GzipSource(body.source())), body.contentType(), -1L);
        // Both headers describe the compressed bytes, so they are dropped to keep anyone
        // downstream from decoding again or trusting the wrong length.
        return response.newBuilder().removeHeader("Content-Encoding").removeHeader("Content-Length").body(unzipped).build();
    }
}
