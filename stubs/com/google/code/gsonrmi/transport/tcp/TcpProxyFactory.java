// Stand-in for com.google.code.gsonrmi.transport.tcp.TcpProxyFactory of the gson-rmi library (not on Maven
// Central): builds the proxy of the class asked for.
package com.google.code.gsonrmi.transport.tcp;

import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;

import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.Gson;

public class TcpProxyFactory {
    public static <T extends TcpProxy> T reflectTcpProxy(Class<T> proxyClass, List<InetSocketAddress> listen,
            Transport transport, Gson gson, KeyStore keyStore) throws InvocationTargetException {
        try {
            if (SecureTcpProxy.class.isAssignableFrom(proxyClass)) {
                return proxyClass.getConstructor(List.class, Transport.class, Gson.class, KeyStore.class)
                        .newInstance(listen, transport, gson, keyStore);
            }
            return proxyClass.getConstructor(List.class, Transport.class, Gson.class).newInstance(listen, transport, gson);
        } catch (InvocationTargetException e) {
            throw e;
        } catch (ReflectiveOperationException e) {
            throw new InvocationTargetException(e);
        }
    }
}
