/*
 * Declares abstract connection hooks: acquiring a pooled RealConnection for an address and route,
 * obtaining a socket from the pool, and mapping a call's IOException. One implementation is
 * reached through the static instance field.
 */
package app.network.connection;

import http.Address;
import http.ConnectionPool;
import http.RealCall;
import http.Route;

import java.io.IOException;
import java.net.Socket;

import httpconnection.RealConnection;
import httpconnection.StreamAllocation;

public abstract class ConnectionBridge {
    public static ConnectionBridge instance;

    public abstract RealConnection acquireConnection(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation, Route route);

    public abstract Socket openSocket(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation);

    public abstract IOException trackFailure(RealCall realCall, IOException ioException);
}
