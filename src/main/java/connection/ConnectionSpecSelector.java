package connection;

import http.CipherSuite;
import http.ConnectionSpec;

import internal.Util;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** Determines a usable {@link ConnectionSpec} for a Ssl socket. */
public final class ConnectionSpecSelector {
  /** The list of connection specs being considered. */
  public final List<ConnectionSpec> connectionSpecs;
  /** Index of the next {@link ConnectionSpec} to try in {@link #connectionSpecs}. */
  public int nextModeIndex = 0;
  /** Whether a later connection spec in {@link #connectionSpecs} is also compatible with the socket. */
  public boolean isFallbackPossible;
  /** Whether the TLS_FALLBACK_SCSV cipher suite is appended when the socket supports it. */
  public boolean isFallback;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the provided SSl socket to connect as required the current configuration. Returns the
   * Tls mode to use.
   *
   * @throws UnknownServiceException if the connection is not possible with the available modes.
   */
  public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
    ConnectionSpec connectionSpec = null;
    // Starts at nextModeIndex, so each call resumes after the spec chosen last time. With specs
    // [A, B, C], picking A sets the index to 1 and the next call starts at B.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec candidateTlsMode = connectionSpecs.get(i);
      if (candidateTlsMode.isCompatible(sslSocket)) {
        connectionSpec = candidateTlsMode;
        nextModeIndex = i + 1;
        break;
      }
    }

    if (connectionSpec == null) {
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Records whether any later spec also fits this socket, so a caller can tell whether a retry
    // with another spec could succeed.
    boolean isFallbackPossible = false;
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(sslSocket)) {
        isFallbackPossible = true;
        break;
      }
    }
    this.isFallbackPossible = isFallbackPossible;

    boolean isFallback = this.isFallback;

    // A null list in the spec keeps whatever the socket already enables. Otherwise only entries
    // present in both lists remain.
    String[] enabledCipherSuites = connectionSpec.cipherSuites != null
        ? Util.intersect(
        CipherSuite.ORDER, sslSocket.getEnabledCipherSuites(), connectionSpec.cipherSuites)
        : sslSocket.getEnabledCipherSuites();
    String[] enabledProtocols = connectionSpec.tlsVersions != null
        ? Util.intersect(Util.NATURAL_ORDER, sslSocket.getEnabledProtocols(),
        connectionSpec.tlsVersions)
        : sslSocket.getEnabledProtocols();

    // Searched among supported suites, not enabled ones, so the fallback signal can be added even
    // when the socket does not enable it.
    String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
    int fallbackScsvIndex = -1;
    for (int i = 0; i < supportedCipherSuites.length; i++) {
      if (CipherSuite.ORDER.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
        fallbackScsvIndex = i;
        break;
      }
    }

    // The signal is appended after the negotiated suites, and only when fallback is requested and
    // the socket supports it.
    if (isFallback && fallbackScsvIndex != -1) {
      String fallbackScsv = supportedCipherSuites[fallbackScsvIndex];
      int length = enabledCipherSuites.length + 1;
      String[] withFallbackScsv = new String[length];
      System.arraycopy(enabledCipherSuites, 0, withFallbackScsv, 0, enabledCipherSuites.length);
      withFallbackScsv[length - 1] = fallbackScsv;
      enabledCipherSuites = withFallbackScsv;
    }

    ConnectionSpec.Builder builder = new ConnectionSpec.Builder(connectionSpec);
    builder.cipherSuites(enabledCipherSuites);
    builder.tlsVersions(enabledProtocols);
    ConnectionSpec tlsConfig = new ConnectionSpec(builder);

    // Null fields leave the socket's current setting untouched.
    if (tlsConfig.tlsVersions != null) {
      sslSocket.setEnabledProtocols(tlsConfig.tlsVersions);
    }
    if (tlsConfig.cipherSuites != null) {
      sslSocket.setEnabledCipherSuites(tlsConfig.cipherSuites);
    }

    // Returns the selected spec itself, not the narrowed tlsConfig applied to the socket.
    return connectionSpec;
  }
}
