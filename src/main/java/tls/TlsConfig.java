/*
 * Holds a socket factory and its trust manager together as a pair.
 */
package tls;

/**
 * A socket factory with the trust manager that checks its servers' certificates.
 */
public class TlsConfig {
    /**
     * Typed as Object, so callers must cast both values to the types they expect.
     */
    public final Object socketFactory;
    public final Object trustManager;

    public TlsConfig(Object socketFactory, Object trustManager) {
        this.socketFactory = socketFactory;
        this.trustManager = trustManager;
    }

    public Object getSocketFactory() {
        return socketFactory;
    }

    public Object getTrustManager() {
        return trustManager;
    }
}
