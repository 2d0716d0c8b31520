/*
 * Sets up TLS sockets through Android's platform SSL API. It turns on session tickets where the
 * socket supports them and advertises ALPN protocol names through the standard SSLParameters, then
 * reads back the agreed protocol.
 */
package net.ralmero.platform;

import android.net.ssl.SSLSockets;

import http.NegotiatedProtocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public class AndroidSslPlatform extends AbstractSslPlatform {
    public AndroidSslPlatform(Class<?> sslParametersClass) {
        super(sslParametersClass, null, null, null,
                null);
    }

    @Override
    public void configure(SSLSocket sslSocket, String hostname,
                          List<NegotiatedProtocol> protocols) throws IOException {
        try {
            if (SSLSockets.isSupportedSocket(sslSocket))
                // Enable session tickets.
                SSLSockets.setUseSessionTickets(sslSocket, true);

            // set ALPN protocols
            SSLParameters sslParameters = sslSocket.getSSLParameters();

            // The parameters are written back to the socket after the ALPN list is set. An
            // IllegalArgumentException from any of these calls is rethrown as an IOException.
            sslParameters.setApplicationProtocols(SslPlatform.alpnProtocolNames(protocols)
                    .toArray(new String[0]));

            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String selectedProtocol = socket.getApplicationProtocol();

        // An empty string is treated the same as null.
        if (selectedProtocol != null && !selectedProtocol.isEmpty()) {
            return selectedProtocol;
        }

        return null; // No protocol was agreed upon.
    }
}
