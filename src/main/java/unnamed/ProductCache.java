/*
 * Singleton that keeps the register's products in a Hashtable keyed by trimmed barcode and owns
 * the serial reader that uses them. loadConfig must run first: it parses config, sets the mode and
 * resolves the user. It then opens a new EcrSerialReader whose Receipt3 reads this cache through
 * the static accessors. rebuild, removeProduct and refreshProduct change the map while holding the
 * shared lock. rebuild and refreshProduct each end by committing and releasing the DatabaseManager
 * connection.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.nativeonline.db.NativeOnlineDao;

/**
 * Products of the native online register link, by barcode, and the serial link itself. The
 * config is "port=speed=table=user=mode" (e.g. "ttyS0=4800=1=casier1=eager"): in eager mode every
 * active product is loaded up front, in lazy mode a product is read from the database the first
 * time its barcode is asked for (see Receipt3). Messages for the log window go out as object event
 * 501.
 */
public final class ProductCache extends ListenerRegistry {
    /**
     * Created on first use by the synchronized getInstance.
     */
    private static ProductCache instance;
    /**
     * Guards the map's multi-step changes here, and getLock hands it out so other code can use the
     * same monitor.
     */
    private static final Object lock = new Object();

    /**
     * Public and set from outside: dbManager and config must be set before loadConfig or rebuild
     * runs, as both dereference them.
     */
    public OrderManager single_productLogic;
    public DatabaseManager dbManager;
    public String config;

    /**
     * Single Hashtable calls are synchronized, but the clear-then-fill and scan-then-remove
     * sequences rely on lock.
     */
    private final Hashtable<String, RegisterProduct> productsByBarcode = new Hashtable<String, RegisterProduct>();
    private boolean lazyMode;
    private String portName;
    private int speed;
    private int tableId;
    private String userName;
    /**
     * Kept so loadConfig can close the old link before opening a new one.
     */
    private EcrSerialReader reader;

    private ProductCache() {
    }

    public static synchronized ProductCache getInstance() {
        if (instance == null) {
            instance = new ProductCache();
        }
        return instance;
    }

    public static Object getLock() {
        return lock;
    }

    public static Hashtable<String, RegisterProduct> getProductsByBarcode(ProductCache cache) {
        // Returns the live map, so callers see changes and their own changes apply directly.
        return cache.productsByBarcode;
    }

    public static boolean isLazyMode(ProductCache cache) {
        return cache.lazyMode;
    }

    /**
     * A DAO on the current thread's connection; the caller commits and releases it.
     */
    public static NativeOnlineDao fetchDao(ProductCache cache) {
        return new NativeOnlineDao(cache.dbManager.getConnection());
    }

    public static DatabaseManager getDbManager(ProductCache cache) {
        return cache.dbManager;
    }

    public static OrderManager getProductLogic(ProductCache cache) {
        return cache.single_productLogic;
    }

    public static void indexProduct(ProductCache cache, RegisterProduct product) {
        // Products without a code are skipped. Codes are trimmed, so " 4000 " and "4000" share one
        // entry, and a later product with the same code replaces the earlier one.
        if (product != null && product.code != null) {
            cache.productsByBarcode.put(product.code.trim(), product);
        }
    }

    /**
     * Reads the config and (re)opens the serial link to the register; sales read on it are saved
     * for the configured user and table.
     */
    public final void loadConfig() {
        // Example: "ttyS0=4800=1=casier1=eager" gives port ttyS0, 4800 baud, table 1, user casier1
        // and eager mode. Missing trailing fields fall back to ttyS0, 4800, 1, no user and eager.
        Vector<String> fields = NumberParser.split(config, '=');
        portName = fields.size() > 0 ? fields.get(0) : "ttyS0";
        // A non-numeric speed or table throws NumberFormatException before the old reader is
        // closed, so that link stays open.
        speed = fields.size() > 1 ? Integer.parseInt(fields.get(1).trim()) : 4800;
        tableId = fields.size() > 2 ? Integer.parseInt(fields.get(2).trim()) : 1;
        userName = fields.size() > 3 ? fields.get(3).trim() : "";
        // Only the word lazy, in any case, selects lazy mode; anything else, including a missing
        // field, means eager.
        lazyMode = fields.size() > 4 && "lazy".equalsIgnoreCase(fields.get(4).trim());
        // The old link is closed first so it does not keep holding the port while the new one
        // opens.
        if (reader != null) {
            reader.close();
            reader = null;
        }
        int userId = AuthService.getInstance().findUserId(userName);
        try {
            reader = new EcrSerialReader(portName, speed, new Receipt3(this, userId, tableId));
            notifyObjectListeners(501, "Comunicatie pornita pe " + portName + " la " + speed);
        } catch (Throwable t) {
            AppLogger.logThrowable(this, t);
            notifyObjectListeners(501, "! Nu pot deschide portul " + portName + " : " + t);
        }
    }

    /**
     * Fills the cache from the database; in lazy mode it is only emptied.
     */
    public final void rebuild() {
        synchronized (lock) {
            // Cleared in both modes, so lazy mode starts from an empty cache.
            productsByBarcode.clear();
            if (lazyMode) {
                notifyObjectListeners(501, "Produsele se incarca la cerere");
                return;
            }
            try {
                // -1 is passed here to fill the whole cache, while refreshProduct passes a single
                // product id.
                Vector products = fetchDao(this).findProducts(-1);
                for (Iterator it = products.iterator(); it.hasNext(); ) {
                    indexProduct(this, (RegisterProduct) it.next());
                }
                // The count is of distinct barcodes, so duplicate codes or products without a code
                // make it lower than the number of rows read.
                notifyObjectListeners(501, "Am incarcat " + productsByBarcode.size() + " produse");
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                notifyObjectListeners(501, "! Eroare la incarcarea produselor : " + e.getMessage());
            } finally {
                try {
                    dbManager.commitTransaction();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                }
                dbManager.release();
            }
        }
    }

    /**
     * Drops every cached entry of the product with this id.
     */
    public final void removeProduct(int productId) {
        synchronized (lock) {
            // Every value is scanned because the map is keyed by barcode and one product may sit
            // under several codes. Removing through the iterator avoids a
            // ConcurrentModificationException.
            for (Iterator<RegisterProduct> it = productsByBarcode.values().iterator(); it.hasNext(); ) {
                if (it.next().productId == productId) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Reads the product with this id again (it may have a new barcode or label); in lazy mode it
     * is only dropped and read again on its next sale.
     */
    public final void refreshProduct(int productId) {
        // Old entries go first so a changed barcode does not leave its previous key behind.
        removeProduct(productId);
        if (lazyMode) {
            return;
        }
        // removeProduct has released the lock before this block takes it again, so another thread
        // can run between the removal and the reload.
        synchronized (lock) {
            try {
                Vector products = fetchDao(this).findProducts(productId);
                for (Iterator it = products.iterator(); it.hasNext(); ) {
                    indexProduct(this, (RegisterProduct) it.next());
                }
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            } finally {
                try {
                    dbManager.commitTransaction();
                } catch (SQLException e) {
                    AppLogger.logException(this, e);
                }
                dbManager.release();
            }
        }
    }
}
