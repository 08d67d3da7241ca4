// Stand-in for eu.memshare.export.main.TcpProxyInterface of the Memshare file exchange client (not served
// by any registry): supplies the TCP proxy class and the key store the client connects with.
package eu.memshare.export.main;

import java.security.KeyStore;

public interface TcpProxyInterface {
    Class getProxy();

    KeyStore getKeystore();
}
