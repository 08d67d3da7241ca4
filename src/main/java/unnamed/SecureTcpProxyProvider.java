/*
 * Supplies SecureTcpProxy as the TCP proxy class and returns null in place of a keystore.
 */
package unnamed;

import com.google.code.gsonrmi.transport.tcp.SecureTcpProxy;

import eu.memshare.export.main.TcpProxyInterface;

import java.security.KeyStore;

public final class SecureTcpProxyProvider implements TcpProxyInterface {
    @Override
    public Class getProxy() {
        return SecureTcpProxy.class;
    }

    @Override
    public KeyStore getKeystore() {
        return null;
    }
}
