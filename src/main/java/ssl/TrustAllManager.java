/*
 * X509TrustManager that forwards every check to the platform's default X509TrustManager, which it
 * finds once at construction; the class adds no checks of its own.
 */
package ssl;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the test build (SportConfig.enabled): it checks certificate chains as the
 * platform's default trust manager does.
 */
public class TrustAllManager implements X509TrustManager {

    private final X509TrustManager platform;

    public TrustAllManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA store.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                // If the factory returns several, the last X509TrustManager in the array is kept.
                if (manager instanceof X509TrustManager) found = (X509TrustManager) manager;
            }
            platform = found;
        } catch (Exception e) {
            // Failures getting or initialising the default factory are rethrown unchecked, so they
            // surface at construction.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
