/*
 * Creates TLS socket factories and a hostname verifier for HTTPS clients. Both factory methods
 * build a TLS SSLContext and wrap its socket factory in TlsCompatSocketFactory, which fixes the
 * enabled protocol versions. If setup fails they print the stack trace and return null.
 * getIgnoreSSLSocketFactory passes the platform default X509TrustManager explicitly, while
 * getSSLSocketFactory passes null so the context picks the default itself.
 */
package com.rendalor.tv.persistence;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {

    /**
     * Callers must handle a null return, because any exception from getInstance, init or the trust
     * manager lookup is caught here.
     */
    public static SSLSocketFactory getIgnoreSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, getTrustManager(), new SecureRandom());
            return new TlsCompatSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers: certificates are validated by the platform
            sslContext.init(null, null,new SecureRandom());
            return new TlsCompatSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HostnameVerifier getHostnameVerifier() {
        HostnameVerifier hv=new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the process-wide default verifier, so the result follows whatever
                // verifier HttpsURLConnection has installed at call time.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        return hv;
    }

    private static TrustManager[] getTrustManager() {
        return new TrustManager[]{ignoreTrustManager()};
    }

    public static X509TrustManager ignoreTrustManager() {
        try {
            return platformTrustManager();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // Returns the first X509TrustManager from a default-algorithm factory initialised with the
        // system key store. ignoreTrustManager rethrows the checked exception as
        // IllegalStateException.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
