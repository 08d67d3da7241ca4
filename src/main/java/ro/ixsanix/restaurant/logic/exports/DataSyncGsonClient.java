/*
 * Client side of a gson-rmi sync channel, where each request method sends one remote call and
 * blocks until the matching @RMI callback fills in a session. getFirstInstance creates the shared
 * instance, and the constructor also starts a NewsSyncThread that is handed this client, the
 * channel id, the manager and the worker. All four request methods follow one pattern: create a
 * GSONSession, route to the server, send a Call naming the remote method and the local callback,
 * wait on the session, then read its error or result. The two callbacks store error and result in
 * the session and notify the waiting caller.
 */
package ro.ixsanix.restaurant.logic.exports;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.annotations.Session;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.rmi.Call;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.UUID;

import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppLogger;
import unnamed.DataSyncManager;
import unnamed.DataSyncWorker;
import unnamed.NewsSyncThread;

public class DataSyncGsonClient extends GSONEntity implements ProguardKeepMethods {
	
	private static DataSyncGsonClient instance;
	
	/**
	 * Sent as the channel qualifier with getNewsForChannel and receiveNewsFromChannel calls.
	 */
	private String channelId;
	
	/**
	 * Overwrites the static instance on each successful call; if construction throws, the
	 * exception is logged and the earlier instance, or null if none exists, is returned.
	 */
	public static synchronized DataSyncGsonClient getFirstInstance(String mainServer,String clientQualifier,
			String entityName,Integer port,String channelId,DataSyncWorker worker,DataSyncManager manager){
		try {
			instance = new DataSyncGsonClient(mainServer,clientQualifier,entityName,port,channelId,worker,manager);
		} catch (Exception e) {
			AppLogger.logExceptionMessage(DataSyncGsonClient.class.getName(), e);
		}
		return instance;
	}
	
	@Override
	protected final Gson buildGson() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Exception.class, new ExceptionSerializer());
		builder.registerTypeAdapter(Parameter.class, new ParameterSerializer());
		return builder.create();	
	}
	
	/**
	 * Returns null until getFirstInstance has succeeded at least once.
	 */
	public static synchronized DataSyncGsonClient getInstance(){
		return instance;
	}
	
	private DataSyncGsonClient(String mainServer,String clientQualifier,
			String entityName,Integer port,String channelId,DataSyncWorker worker,DataSyncManager manager) throws InvocationTargetException, URISyntaxException {
		super(mainServer,clientQualifier,entityName,port);
		this.channelId = channelId;
		// Started inside the constructor, so the thread receives this before getFirstInstance has
		// stored it in instance.
		Thread thread = new NewsSyncThread(this,channelId,manager,worker);
		thread.setName("DataSyncClientSendToServerThread");
		thread.start();
	}
	
	/**
	 * Asks the server for the messages ready for this channel; returns that list, or null on an
	 * RPC error or a caught exception.
	 */
	public List<DataSyncBean> getNewsFromServer(){
		List<DataSyncBean> reference = null;
		try{
			GSONSession session = new GSONSession();
			// Each call targets serverName with a fresh random UUID fragment, while the reply is
			// addressed to clientName.
			Route route = new Route(new URI(url),new URI(serverName+"#"+UUID.randomUUID()));
			URI responseUri = new URI(clientName);
			// The callback name must match an @RMI method of this class; returnNewsForChannel
			// receives the list reply.
			Call call = new Call(route,"getNewsForChannel",channelId).callback(responseUri,"returnNewsForChannel").session(session);
			// Sending while holding the session lock means the callback's synchronized block
			// cannot reach notify until wait releases the lock, so a fast reply still wakes this
			// thread.
			synchronized(session){
		        call.send(this.transport);
		        // Waits at most 120000 ms, two minutes; after a timeout execution continues and
		        // reads whatever the session holds.
		        session.wait(120000L);
		    }
			
	        RpcError error = session.getRpcError();
	        // An RPC error is printed to standard output and turned into a null return rather than
	        // an exception.
	        if (error != null) {
	            System.out.println(error);
	            return null;
	        }

			reference = (List<DataSyncBean>)session.getResult();
			
		}catch(Exception ex){
			AppLogger.logException(this,ex);
		}
		return reference;
	}
	
	/**
	 * Reports the given beans to the server's newsErrors method, which marks them failed; returns
	 * the server's Boolean, or null when the call fails.
	 */
	public Boolean errorsOnServer(List<DataSyncBean> ids){
		Boolean reference = null;
		try{
			GSONSession session = new GSONSession();
			Route route = new Route(new URI(url),new URI(serverName+"#"+UUID.randomUUID()));
			URI responseUri = new URI(clientName);
			Call call = new Call(route,"newsErrors",ids).callback(responseUri,"returnBoolean").session(session);
			synchronized(session){
		        call.send(this.transport);
		        session.wait(120000L);
		    }
			
	        RpcError error = session.getRpcError();
	        if (error != null) {
	            System.out.println(error);
	            return null;
	        }

	        reference = (Boolean)session.getResult();
			
		}catch(Exception ex){
			AppLogger.logException(this,ex);
		}
		return reference;
	}
	
	/**
	 * Sends local beans with the channel id to receiveNewsFromChannel and returns the server's
	 * reply list; it reuses the returnNewsForChannel callback because that reply is also a bean
	 * list.
	 */
	public List<DataSyncBean> pushNewsToServer(List<DataSyncBean> news){
		List<DataSyncBean> reference = null;
		try{
			GSONSession session = new GSONSession();
			Route route = new Route(new URI(url),new URI(serverName+"#"+UUID.randomUUID()));
			URI responseUri = new URI(clientName);
			Call call = new Call(route,"receiveNewsFromChannel",news,channelId).callback(responseUri,"returnNewsForChannel").session(session);
			synchronized(session){
		        call.send(this.transport);
		        session.wait(120000L);
		    }
			
	        RpcError error = session.getRpcError();
	        if (error != null) {
	            System.out.println(error);
	            return null;
	        }

			reference = (List<DataSyncBean>)session.getResult();
			
		}catch(Exception ex){
			AppLogger.logException(this,ex);
		}
		return reference;
	}
	
	/**
	 * Asks the server to mark the given beans as synced; a null return means the call did not
	 * succeed.
	 */
	public Boolean deleteNewsFromServer(List<DataSyncBean> news){
		Boolean reference = null;
		try{
			GSONSession session = new GSONSession();
			Route route = new Route(new URI(url),new URI(serverName+"#"+UUID.randomUUID()));
			URI responseUri = new URI(clientName);
			Call call = new Call(route,"deleteNews",news).callback(responseUri,"returnBoolean").session(session);
			synchronized(session){
		        call.send(this.transport);
		        session.wait(120000L);
		    }
			
	        RpcError error = session.getRpcError();
	        if (error != null) {
	            System.out.println(error);
	            return null;
	        }

	        reference = (Boolean)session.getResult();
			
		}catch(Exception ex){
			AppLogger.logException(this,ex);
		}
		return reference;
	}

    @RMI
    public void returnNewsForChannel(List<DataSyncBean> news, @Session GSONSession session, RpcError error) {
        synchronized (session) {
            session.setRpcError(error);
            session.setResult(news);
            session.notify();
        }
    }
    
    @RMI
    public void returnBoolean(Boolean reference, @Session GSONSession session, RpcError error) {
        synchronized (session) {
            session.setRpcError(error);
            session.setResult(reference);
            session.notify();
        }
    }

}
