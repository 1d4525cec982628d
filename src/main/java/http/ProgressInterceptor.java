/*
 * OkHttp interceptor that wraps each response body in a counting source; every read reports the
 * bytes read so far, the declared length and whether the end was reached to the listener. Progress
 * is reported only as the body is consumed, so a body that is never read reports nothing.
 */
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports how much of each response body has been read.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Called on the thread that reads the body; contentLength is -1 when the server does not
     * declare one.
     */
    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        ForwardingSource counting = new ForwardingSource(body.source()) {
            // A running total per response, since each response gets its own forwarding source.
            long total = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 means end of stream, so it adds nothing to the total.
                total += read == -1 ? 0 : read;
                // The final call has done true and repeats the total, e.g. 1024 bytes read in two
                // reads give (512, 1024, false), (1024, 1024, false), (1024, 1024, true).
                listener.onProgress(total, body.contentLength(), read == -1);
                return read;
            }
        };
        // The original type and length are kept, as the counting source does not change the bytes.
        return response.newBuilder().body(ResponseBody.create(Okio.buffer(counting), body.contentType(), body.contentLength())).build();
    }
}
