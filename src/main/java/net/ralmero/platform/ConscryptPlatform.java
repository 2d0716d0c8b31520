/*
 * SSL platform backed by Conscrypt. buildIfAvailable returns an instance only when the Conscrypt
 * classes load and report themselves available, and returns null otherwise. Each socket hook acts
 * only on Conscrypt sockets or factories and does nothing for others. SSL contexts come from a
 * newly built Conscrypt provider.
 */
package net.ralmero.platform;

import http.NegotiatedProtocol;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

public class ConscryptPlatform extends SslPlatform {

    @Override
    public void enableEngineSocket(SSLSocketFactory factory) {
        if (Conscrypt.isConscrypt(factory)) {
            Conscrypt.setUseEngineSocket(factory, true);
        }
    }

    public static ConscryptPlatform buildIfAvailable() {
        try {
            // Loading the class first turns an absent library into a null return instead of an
            // error from the Conscrypt calls below.
            Class.forName("org.conscrypt.Conscrypt");

            return Conscrypt.isAvailable() ? new ConscryptPlatform() : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public void configure(SSLSocket sslSocket, String hostname,
                          List<NegotiatedProtocol> protocols) {
        if (Conscrypt.isConscrypt(sslSocket)) {

            // SNI and session tickets are set only when a hostname is known; the ALPN names are
            // set either way.
            if (hostname != null) {
                // Enable SNI and session tickets.
                Conscrypt.setUseSessionTickets(sslSocket, true);

                Conscrypt.setHostname(sslSocket, hostname);
            }

            Conscrypt.setApplicationProtocols(sslSocket,
                    SslPlatform.alpnProtocolNames(protocols).toArray(new String[0]));
        }
    }

    @Override
    public SSLContext createSslContext() {
        try {
            // Create Conscrypt SSL context
            // Attempt to use TLSv1.3, if not fall back to TLS

            return SSLContext.getInstance("TLSv1.3", createProvider());
        } catch (NoSuchAlgorithmException e) {
            try {
                return SSLContext.getInstance("TLS", createProvider());
            } catch (NoSuchAlgorithmException ignored) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (Conscrypt.isConscrypt(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }

        return null;
    }

    public final Provider createProvider() {
        return Conscrypt.newProviderBuilder()
                .provideTrustManager()
                .build();
    }
}
