/*
 * SSLSocketFactory decorator that forwards every call to a wrapped factory. For each socket it
 * creates, it restricts the enabled protocols to TLSv1, TLSv1.1 and TLSv1.2. Cipher suite queries
 * pass straight through, and only socket creation goes through supportTLS.
 */
package com.rendalor.tv.persistence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsCompatSocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols throws IllegalArgumentException if the provider does not support one of
     * these names, so the list has to match what the platform offers.
     */
    private static final String[] TLS_VERSION_LIST = {"TLSv1", "TLSv1.1", "TLSv1.2"};
    public final SSLSocketFactory target;

    public TlsCompatSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.target = sslSocketFactory;
    }

    private Socket supportTLS(Socket socket) {
        // Sockets that are not SSLSockets come back untouched, so a wrapped factory that returns
        // plain sockets still works.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_VERSION_LIST);
        }
        return socket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, and autoClose decides whether closing the
        // TLS socket also closes the inner one.
        return supportTLS(this.target.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        return this.target.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return this.target.getSupportedCipherSuites();
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return supportTLS(this.target.createSocket(address, port));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return supportTLS(this.target.createSocket(host, port, localAddress, localPort));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return supportTLS(this.target.createSocket(address, port, localAddress, localPort));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        return supportTLS(this.target.createSocket(host, port));
    }
}
