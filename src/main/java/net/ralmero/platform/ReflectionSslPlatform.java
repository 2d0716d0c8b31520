/*
 * SSL platform that drives ALPN through two Method handles supplied by the caller. One is invoked
 * on a socket's SSLParameters with a String array of protocol names. The other is invoked on the
 * socket itself with no arguments to read the agreed protocol. Reflection failures are wrapped by
 * PlatformExceptions.create and thrown.
 */
package net.ralmero.platform;

import app.network.connection.PlatformExceptions;

import http.NegotiatedProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/** An SSL platform that sets and reads the ALPN protocols via reflection. */
public final class ReflectionSslPlatform extends SslPlatform {
    public final Method setProtocolsMethod;
    public final Method getProtocolMethod;

    public ReflectionSslPlatform(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    @Override
    public void configure(SSLSocket socket, String hostname,
                          List<NegotiatedProtocol> protocols) {
        try {
            SSLParameters sslParameters = socket.getSSLParameters();

            // Set ALPN protocols
            List<String> alpnProtocols = SslPlatform.alpnProtocolNames(protocols);

            // The array is wrapped in an Object[] so that reflection passes it as the one
            // argument, instead of spreading its elements as separate varargs.
            setProtocolsMethod.invoke(sslParameters, new Object[]{
                    alpnProtocols.toArray(new String[alpnProtocols.size()])
            });

            // The edited parameters are set back on the socket so that the protocol list applies
            // to it.
            socket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw PlatformExceptions.create("unable to set ssl parameters", e);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = (String) getProtocolMethod.invoke(socket);

            // Treat an empty string as no ALPN protocol.
            return protocol == null || protocol.equals("") ? null : protocol;
        } catch (InvocationTargetException e) {
            // An UnsupportedOperationException from the target is reported as no protocol (null);
            // any other cause is wrapped and thrown.
            if (e.getCause() instanceof UnsupportedOperationException) {
                return null;
            }
            throw PlatformExceptions.create("failed to get ALPN selected protocol", e);
        } catch (IllegalAccessException e) {
            throw PlatformExceptions.create("failed to get ALPN selected protocol", e);
        }
    }
}
