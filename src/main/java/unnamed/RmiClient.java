/*
 * Singleton gson-rmi client. Construction starts a TCP proxy on local port 30101 and an RMI
 * service on one shared Transport, both with a Gson that has serializers for Exception and
 * Parameter, then registers this object as myObject. verifyLegalPerson sends
 * executeVerificarePersoanaJuridica to herObject at the given host:port and asks that the reply go
 * to returnedBean on myObject. The VerificationListener objects in listeners are added by callers.
 */
package unnamed;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.code.gsonrmi.transport.rmi.RmiService;
import com.google.code.gsonrmi.transport.tcp.TcpProxy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RmiClient
{
	private static RmiClient	instance;

	/**
	 * If construction throws, instance stays null and the next call tries again.
	 */
	public static synchronized RmiClient getInstance() throws IOException, URISyntaxException
	{
		if (instance == null)
		{
			instance = new RmiClient();
		}
		return instance;
	}

	List<VerificationListener>	listeners	= new ArrayList<VerificationListener>();
	private Gson				gson		= new GsonBuilder().registerTypeAdapter(Exception.class,
			new ExceptionSerializer()).registerTypeAdapter(
					Parameter.class, new ParameterSerializer()).create();

	private Transport			transport	= new Transport();

	private RmiClient() throws IOException, URISyntaxException
	{
		final TcpProxy tcpProxy = new TcpProxy(
				Arrays.asList(new InetSocketAddress[] { new InetSocketAddress(30101) }), transport,
				gson);
		tcpProxy.start();
		final RmiService rmiService = new RmiService(transport, gson);
		rmiService.start();
		// This registration under myObject is what the rmi:myObject callback in verifyLegalPerson
		// points to.
		new Call(new Route(new URI[] { new URI("rmi:service") }), "register", "myObject", this)
				.send(transport);
	}

	public final synchronized void verifyLegalPerson(final String idCf, final String ipPort)
			throws URISyntaxException
	{
		new Call(new Route(new URI[] { new URI("tcp://" + ipPort), new URI("rmi:herObject") }),
				"executeVerificarePersoanaJuridica", idCf)
				.callback(new URI("rmi:myObject"), "returnedBean").send(transport);
	}
}
