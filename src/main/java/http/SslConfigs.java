/*
 * Builds a TLS 1.2 socket factory backed by the platform's default X.509 trust manager and returns
 * both in a TlsConfig, so an HTTP client can be given the pair together.
 */
package http;

import android.content.Context;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import tls.TlsConfig;

public abstract class SslConfigs {

    /**
     * TLS 1.2 with the system's trusted certificates, for the old Android versions whose defaults
     * lack it.
     */
    public static TlsConfig createTlsConfig(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Only the first trust manager is taken, and it is cast to X509TrustManager.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(null, new TrustManager[] { trustManager }, null);
            return new TlsConfig(tls.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // Any failure, whether a missing algorithm, protocol or key setup, is rethrown
            // unchecked with the cause kept.
            throw new IllegalStateException("TLS 1.2 is not available", e);
        }
    }
}
