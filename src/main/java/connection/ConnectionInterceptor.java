/*
 * An interceptor step that finds a healthy connection through the chain's exchange finder and
 * builds a codec for it as an Exchange. It then records that exchange on the finder while holding
 * the finder's lock. Finally it hands the request to the next link, passing along the exchange and
 * the connection.
 */
package connection;

import chain.Exchange;
import chain.RealInterceptorChain;

import http.AvatarLoadCallback;
import http.Request;
import http.Response;
import http.SharingState;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectionInterceptor implements AvatarLoadCallback {
  public final SharingState sharingState;

  public ConnectionInterceptor(SharingState sharingState) {
    this.sharingState = sharingState;
  }

  @Override public Response intercept(Chain chain) throws IOException, NoSuchAlgorithmException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request;
    RoomInfoDialogFragmentViewModel exchangeFinder = realChain.exchangeFinder;
    // Every request method except GET asks for extensive health checks.
    boolean doExtensiveHealthChecks = !request.method.equals("GET");
    Exchange exchange;
    try {
      exchange = exchangeFinder.findHealthyConnection(
          realChain.connectTimeout, realChain.readTimeout,
          realChain.writeTimeout, 0, sharingState.retryOnConnectionFailure, doExtensiveHealthChecks)
          .newCodec(sharingState, chain, exchangeFinder);

      synchronized (exchangeFinder.lock) {
        exchangeFinder.exchange = exchange;
      }
    } catch (IOException e) {
      // Failures while connecting or building the codec surface as a RouteException rather than a
      // plain IOException.
      throw new RouteException(e);
    }

    // The next link receives the same request, together with the new exchange and the finder's
    // current connection.
    return realChain.proceed(request, exchangeFinder, exchange, exchangeFinder.connection());
  }
}
