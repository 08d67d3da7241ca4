/*
 * Server side of the sync channel, whose @RMI methods are the names DataSyncGsonClient calls
 * remotely; each delegates to the DataSyncManager or DataSyncWorker singleton. Incoming beans go
 * to processSyncBeans, ready messages come from fetchReadyMessages, and client acknowledgements
 * mark messages synced or failed. getFirstInstance creates the shared instance, logging and
 * returning the earlier value if construction throws.
 */
package ro.ixsanix.restaurant.logic.exports;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.util.List;

import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppLogger;
import unnamed.DataSyncManager;
import unnamed.DataSyncWorker;

public class DataSyncGsonServer extends GSONEntity implements ProguardKeepMethods {
	
	private static DataSyncGsonServer instance;
	
	private DataSyncGsonServer(String mainServer,String clientQualifier,
			String entityName,Integer port) throws InvocationTargetException, URISyntaxException {
		super(mainServer, clientQualifier, entityName,port);
	}
	
	public static synchronized DataSyncGsonServer getFirstInstance(String mainServer,String clientQualifier,
			String entityName,Integer port){
		try {
			instance = new DataSyncGsonServer(mainServer,clientQualifier,entityName,port);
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
	
	public static synchronized DataSyncGsonServer getInstance(){
		return instance;
	}
	
	@RMI
	public List<DataSyncBean> receiveNewsFromChannel(List<DataSyncBean> updated,String channelQualifier) {
		return DataSyncManager.getInstance().processSyncBeans(updated, channelQualifier);
	}
	
	@RMI
	public List<DataSyncBean> getNewsForChannel(String channelQualifier) {
		return DataSyncWorker.getInstance().fetchReadyMessages(channelQualifier);
	}
	
	@RMI
	public Boolean deleteNews(List<DataSyncBean> ids) {
		// The reply is true whenever markMessagesSynced returns normally; the method catches
		// nothing, so an exception from it propagates to the RMI layer.
		DataSyncWorker.getInstance().markMessagesSynced(ids);
		return true;
	}
	
	@RMI
	public Boolean newsErrors(List<DataSyncBean> ids) {
		DataSyncWorker.getInstance().markMessagesFailed(ids);
		return true;
	}

}
