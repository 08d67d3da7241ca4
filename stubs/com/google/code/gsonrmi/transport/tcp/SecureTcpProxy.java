// Stand-in for com.google.code.gsonrmi.transport.tcp.SecureTcpProxy of the gson-rmi library (not on Maven
// Central). With a key store it connects over TLS, trusting the store's certificates (listening stays plain);
// without one (the only way the program builds it) it carries the messages like TcpProxy.
package com.google.code.gsonrmi.transport.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.Gson;

public class SecureTcpProxy extends TcpProxy {
    private final KeyStore keyStore;

    public SecureTcpProxy(List<InetSocketAddress> listen, Transport transport, Gson gson, KeyStore keyStore) {
        super(listen, transport, gson);
        this.keyStore = keyStore;
    }

    @Override
    protected Socket connect(String host, int port) throws IOException {
        if (keyStore == null) {
            return super.connect(host, port);
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx.getSocketFactory().createSocket(host, port);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
