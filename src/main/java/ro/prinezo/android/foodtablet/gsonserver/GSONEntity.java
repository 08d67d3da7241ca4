/*
 * Sets up a gson-rmi endpoint that subclasses extend with @RMI methods. The constructor builds a
 * Gson with exception and parameter serializers and creates one Transport. It starts a TCP proxy
 * and an RmiService on that shared transport and Gson, then sends a "register" call that carries
 * the client name and this object to the rmi:service route. The serverName and clientName fields
 * get their "rmi:" prefix only after that call, so registration uses the raw client name.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.code.gsonrmi.transport.tcp.TcpProxyFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class GSONEntity implements ProguardKeepMethods, ProguardKeepNames {

    public String serverName;
    private Gson gson;
    public Transport transport;
    /**
     * 2 * 60 * 1000 = 120000 milliseconds, which is two minutes.
     */
    public static final long TIMEOUT = 2 * 60 * 1000;

    public String url;
    public String clientName;

    public GSONEntity(String url, String serverName, String clientName, Integer port)
            throws InvocationTargetException, URISyntaxException {
        //connect to server

        this.url = url;
        this.serverName = serverName;

        gson = buildGson();
        transport = new Transport();

        List<InetSocketAddress> inetSocketAddresses = new ArrayList<>();
        // With no port, the list stays empty and the proxy gets no address. With a port, the proxy
        // gets a single wildcard-address socket on that port.
        if (port != null) {
            InetSocketAddress inetSocketAddress = new InetSocketAddress(port.intValue());
            inetSocketAddresses = Arrays.asList(inetSocketAddress);
        }
        // The proxy and the RMI service must use the same transport and Gson, so that messages
        // from one reach the other and are serialized the same way.
        TcpProxy proxy = TcpProxyFactory.reflectTcpProxy(TcpProxy.class, inetSocketAddresses, transport, gson, null);
        proxy.start();

        RmiService rmi = new RmiService(transport, gson);
        rmi.start();

        // Register itself
        new Call(new Route(new URI[]{new URI("rmi:service")}), "register", clientName, this).send(transport);
        // The prefixes are applied after registration on purpose, so the register call above sees
        // the unprefixed clientName.
        this.serverName = "rmi:" + serverName;
        this.clientName = "rmi:" + clientName;
    }

    /**
     * This method is called from the GSONEntity constructor, before the transport exists. An
     * override therefore runs before any subclass fields are initialized.
     */
    protected Gson buildGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Exception.class, new ExceptionSerializer())
                .registerTypeAdapter(Parameter.class, new ParameterSerializer())
                .create();
    }

}
