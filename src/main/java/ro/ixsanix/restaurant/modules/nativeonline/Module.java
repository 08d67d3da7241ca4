/*
 * Sets up the ProductCache singleton for the NativeOnline module and offers its main panel as one
 * menu row. loadRows reads the parameter string and strips "/dev/", so the default becomes
 * "ttyS0=4800=1=casier1=eager". That result also serves as the window title prefix unless -name is
 * given. The cache then receives its order logic and database manager, and listeners are
 * subscribed to catalog and stock events. Only after that does the config get stored, followed by
 * loadConfig and rebuild, so rebuilding happens with the listeners already in place.
 */
package ro.ixsanix.restaurant.modules.nativeonline;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;
import ro.ixsanix.stocks.StockLogic;

import unnamed.AppUtils;
import unnamed.CacheRebuildListener;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.KeyValue;
import unnamed.ListenerRegistry;
import unnamed.OrderManager;
import unnamed.ProductCache;
import unnamed.ProductCatalog;
import unnamed.CacheProductDeleteListener;
import unnamed.ProductUpdateListener;

public class Module extends ListenerRegistry implements DataSource {
	
	@Override
	public final Collection getRows() {
		Vector<KeyValue> ret = new Vector<KeyValue>();
		ret.add(new KeyValue("ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain", "NativeOnline"));
		return ret;
	}
	
	@Override
	public final void loadRows(String[] args, Hashtable moduleLoaderHashMap) {
		String nativeOnlineParams = AppUtils.lookupOrDefault("-nativeonlineParams", args, "/dev/ttyS0=4800=1=casier1=eager");
		nativeOnlineParams = nativeOnlineParams.replace("/dev/", "");
		String nativeOnlineName = AppUtils.lookupOrDefault("-name", args, nativeOnlineParams);
		ProductCache cserv = ProductCache.getInstance();
		
		cserv.single_productLogic = OrderManager.getInstance();
		cserv.dbManager = DatabaseManager.getInstance();
		NativeOnlineMain.titlePrefix = nativeOnlineName;
		
		ProductCatalog pc = ProductCatalog.getInstance();
		ListenerRegistry lr = pc;
		lr.addListener(new CacheRebuildListener(cserv), 2);
		
		ListenerRegistry lr3 = StockLogic.getInstance();
		lr3.addObjectListener(new CacheProductDeleteListener(cserv), 100);
		lr3.addObjectListener(new ProductUpdateListener(cserv), 101);				
		
		cserv.config = nativeOnlineParams;
		cserv.loadConfig();
		cserv.rebuild();
	}

}
