package ro.ixsanix.stocks;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.ixsanix.stocks.gui.AddTransferPanel;
import ro.ixsanix.stocks.gui.StocFapticPanel;

import unnamed.DatabaseManager;
import unnamed.DbConnection;
import unnamed.InterfaceStrings;
import unnamed.ArticleType;
import unnamed.ListenerRegistry;
import unnamed.OrderManager;
import unnamed.ProductStock;
import unnamed.StockOrderQuantities;
import unnamed.StockLot;
import unnamed.StockRecord;
import unnamed.StockLevelRow;
import unnamed.StockStatusRow;
import unnamed.Warehouse;

/**
 * Stock logic: the entry point for stock, warehouse, transfer, consumption and production operations;
 * a single instance, working through {@link StocksDao}.
 */
public class StockLogic extends ListenerRegistry implements unnamed.ConsumStockService
{
	/**
	 * Kind of a document: a done (effective) movement, a firm order or a temporary one.
	 */
	public enum COMANDA_TYPE
	{
		EFECTUAT( 0, "Efectuat" ),
		COMANDA_FERMA( 1, "Comanda ferma" ),
		TEMPORARA( 2, "Temporar" );

		private final int idTip;
		private final String label;

		COMANDA_TYPE( int idTip, String label )
		{
			this.idTip = idTip;
			this.label = label;
		}

		public int getIdTip()
		{
			return idTip;
		}

		@Override
		public String toString()
		{
			return label;
		}
	}

	/**
	 * Status of a supply request: new, supplier chosen, approved, ordered.
	 */
	public enum APROVIZIONARE_STATUS
	{
		NOUA( 1 ),
		ALES_FURNIZOR( 2 ),
		APROBATA( 3 ),
		COMANDATA( 4 );

		private final int cod;

		APROVIZIONARE_STATUS( int cod )
		{
			this.cod = cod;
		}

		/**
		 * The code stored in cereri_aprovizionare.status.
		 */
		public int getCod()
		{
			return cod;
		}

		public static APROVIZIONARE_STATUS fromCod( int cod )
		{
			for( APROVIZIONARE_STATUS s : values() )
			{
				if( s.cod == cod )
				{
					return s;
				}
			}
			return null;
		}
	}

	/**
	 * Besides movement kinds, HEADER, FOOTER and SEPARATOR tag layout rows in a transfer list.
	 */
	public enum CONSUM_TRANSFER_TYPE
	{
	    CONSUM,
	    TRANSFER,
	    HEADER,
	    FOOTER,
	    SEPARATOR, 
	    
	    PRODUCTIE_CONSUMED,
	    PRODUCTIE_GENERATED
	}

	public enum EXPIRARE_STATUS
	{
		/**
		 * Each status carries the display color used for it.
		 */
		NO_WARNINGS( Color.WHITE ),
		WARNING( Color.YELLOW ),
		CRITICAL( Color.RED );

		EXPIRARE_STATUS( Color color )
		{
			this.color = color;
		}

		public final Color getColor()
		{
			return color;
		}

		Color color;
	}

	/**
	 * Marks production entries as inputs or outputs.
	 */
	public enum PRODUCTIE_TAG_TYPE
	{
	    PRODUCTIE_IN,
	    PRODUCTIE_OUT
	};

	public enum STOCK_IMPORT_TYPE
	{
		ADD_ALWAYS,
		UPDATE_BY_NAME;

		/**
		 * Returns a new, modifiable Vector in declaration order, so callers may change it without
		 * affecting the enum.
		 */
		public static Vector<STOCK_IMPORT_TYPE> getAll()
		{
			Vector<STOCK_IMPORT_TYPE> all = new Vector<STOCK_IMPORT_TYPE>();
			for( STOCK_IMPORT_TYPE t : STOCK_IMPORT_TYPE.values() )
			{
				all.add( t );
			}
			return all;
		}
	}

	/**
	 * Event fired after the stock list changed.
	 */
	public static final int STOCKS_CHANGED = 26;
	/**
	 * Event fired after the warehouse list changed.
	 */
	public static final int WAREHOUSES_CHANGED = 27;

	/**
	 * Days before expiry from which a lot is shown as a warning.
	 */
	public static int expiryWarningDays = 30;

	private static StockLogic instance;

	/**
	 * The shared database session; the same object stands under each name its callers use.
	 */
	public DatabaseManager db;
	public DatabaseManager connectionManager;
	public DatabaseManager transaction;
	public DatabaseManager transactions;

	/**
	 * The order manager, set at start-up under each name its users read it by.
	 */
	public OrderManager orderManager;
	public OrderManager orderDao;
	public OrderManager stockDao;

	/**
	 * The open consumption-note (AddBonConsumPanel) and transfer (AddTransferPanel) screens; each
	 * registers itself when built, so other screens can hand them lines.
	 */
	public AddBonConsumPanel bonConsumPanel;
	public AddTransferPanel transferPanel;

	/**
	 * The product-to-stock links (produse_finite), read through this logic.
	 */
	public final StockLogic productStocks = this;

	private Vector<Stock> stockCache;

	public static synchronized StockLogic getInstance()
	{
		if( instance == null )
		{
			instance = new StockLogic();
		}
		return instance;
	}

	protected StockLogic()
	{
		db = DatabaseManager.getInstance();
		connectionManager = db;
		transaction = db;
		transactions = db;
	}

	private DatabaseManager session()
	{
		if( db == null )
		{
			db = DatabaseManager.getInstance();
			connectionManager = db;
			transaction = db;
			transactions = db;
		}
		return db;
	}

	/**
	 * The stock statements of the current thread's connection, prepared on first use.
	 */
	public final StocksDao getDao()
	{
		DatabaseManager session = session();
		DbConnection connection = session.getConnection();
		StocksDao dao = (StocksDao) session.getStatement( StocksDao.class, connection );
		if( dao == null )
		{
			session.registerStatements( StocksDao.class.getName(), connection );
			dao = (StocksDao) session.getStatement( StocksDao.class, connection );
		}
		return dao;
	}

	public static StocksDao getDao( StockLogic logic )
	{
		return logic.getDao();
	}

	private DbConnection connection()
	{
		return session().getConnection();
	}

	private PreparedStatement prepare( String sql )
	{
		return connection().prepare( sql );
	}

	// ------------------------------------------------------------------ document (command) types

	public static Vector<COMANDA_TYPE> getComandaTypes()
	{
		Vector<COMANDA_TYPE> all = new Vector<COMANDA_TYPE>();
		for( COMANDA_TYPE t : COMANDA_TYPE.values() )
		{
			all.add( t );
		}
		return all;
	}

	/**
	 * The command types are fixed constants; nothing has to be read before a lookup.
	 */
	public static void loadCommandTypes()
	{
	}

	/**
	 * The command type stored under the given id, or null for an unknown id.
	 */
	public static COMANDA_TYPE getCommandType( int id )
	{
		for( COMANDA_TYPE t : COMANDA_TYPE.values() )
		{
			if( t.getIdTip() == id )
			{
				return t;
			}
		}
		return null;
	}

	public static COMANDA_TYPE comandaTypeOf( Integer id )
	{
		return id == null ? null : getCommandType( id.intValue() );
	}

	/**
	 * Transfer kind stored for a transfer (stock_transfer.tip): 0 a transfer, 1 a consumption.
	 */
	public final CONSUM_TRANSFER_TYPE transferTypeOf( int mode )
	{
		return mode == 1 ? CONSUM_TRANSFER_TYPE.CONSUM : CONSUM_TRANSFER_TYPE.TRANSFER;
	}

	/**
	 * The stored kind for a transfer kind's label, as shown by {@link #initCombo}.
	 */
	public static int transferTypeFromLabel( String label )
	{
		return CONSUM_TRANSFER_TYPE.CONSUM.name().equalsIgnoreCase( label ) ? 1 : 0;
	}

	/**
	 * Fills a combo with the transfer kinds; with all set an empty choice comes first.
	 */
	public static void initCombo( JComboBox combo, boolean all )
	{
		combo.removeAllItems();
		if( all )
		{
			combo.addItem( "" );
		}
		combo.addItem( CONSUM_TRANSFER_TYPE.TRANSFER.name() );
		combo.addItem( CONSUM_TRANSFER_TYPE.CONSUM.name() );
	}

	// ------------------------------------------------------------------ article types

	public final Vector<ArticleType> getArticleTypes()
	{
		Vector<ArticleType> result = new Vector<ArticleType>();
		try
		{
			ResultSet rs = getDao().allArticleTypes.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.accountFromRow( rs ) );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	public final ArticleType getArticleType( int id )
	{
		ArticleType result = null;
		try
		{
			PreparedStatement ps = getDao().articleTypeById;
			ps.setInt( 1, id );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				result = StocksDao.accountFromRow( rs );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Id of the article type with the given name, or -1.
	 */
	public static int typeIdByName( String name )
	{
		for( ArticleType t : getInstance().getArticleTypes() )
		{
			if( t.name != null && t.name.equalsIgnoreCase( name ) )
			{
				return t.id;
			}
		}
		return -1;
	}

	public final void setItemType( int stockId, int typeId ) throws SQLException
	{
		PreparedStatement ps = getDao().updateStockArticleType;
		ps.setInt( 1, typeId );
		ps.setInt( 2, stockId );
		ps.execute();
	}

	/**
	 * A stock is a retail good ("Marfa") when its article type says so.
	 */
	public final boolean isRetailItem( int stockId )
	{
		Stock s = findStock( stockId );
		if( s == null )
		{
			return false;
		}
		ArticleType type = getArticleType( s.getIdTipArticol() );
		return type != null && "Marfa".equalsIgnoreCase( type.name );
	}

	// ------------------------------------------------------------------ stocks

	/**
	 * Reads the active stocks into the cache.
	 */
	public final synchronized Vector<Stock> loadStocks()
	{
		Vector<Stock> result = new Vector<Stock>();
		try
		{
			PreparedStatement ps = getDao().allStocks;
			ps.setInt( 1, 1 );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.stockFromRow( rs ) );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		stockCache = result;
		return result;
	}

	/**
	 * The active stocks, sorted by name; a new Vector each call.
	 */
	public final synchronized Vector<Stock> getStocks()
	{
		if( stockCache == null )
		{
			loadStocks();
		}
		return new Vector<Stock>( stockCache );
	}

	public final Vector<String> getStockNames()
	{
		Vector<String> names = new Vector<String>();
		for( Stock s : getStocks() )
		{
			names.add( s.getLabel() );
		}
		return names;
	}

	/**
	 * The first active stock, or null when there is none.
	 */
	public final Stock getDefaultStock()
	{
		Vector<Stock> all = getStocks();
		return all.isEmpty() ? null : all.firstElement();
	}

	/**
	 * Drops the cache, reads the stocks again and tells the listeners.
	 */
	public final void reload()
	{
		loadStocks();
		notifyListeners( STOCKS_CHANGED );
	}

	private Stock stockBy( PreparedStatement ps, Object key )
	{
		Stock s = null;
		try
		{
			if( key instanceof Integer )
			{
				ps.setInt( 1, ( (Integer) key ).intValue() );
			}
			else
			{
				ps.setString( 1, (String) key );
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				s = StocksDao.stockFromRow( rs );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return s;
	}

	public final Stock findStock( int id )
	{
		return stockBy( getDao().stockById, Integer.valueOf( id ) );
	}

	public static Stock lookupStock( StockLogic logic, int id )
	{
		return logic.findStock( id );
	}

	/**
	 * The active stock with the given unique (sync) code.
	 */
	public final Stock findStock( String uniqueCode )
	{
		return stockBy( getDao().stockByUniqueCode, uniqueCode );
	}

	public final Stock findByName( String label )
	{
		return stockBy( getDao().stockByLabel, label );
	}

	/**
	 * Adds a stock and returns its id.
	 */
	public final int addStock( String label, int unitId, double warningLevel, double criticalLevel, boolean descarcaStoc ) throws SQLException
	{
		getDao().insertStockRow( label, unitId, warningLevel, criticalLevel, descarcaStoc, 0 );
		int id = connection().getLastValue();
		stockCache = null;
		notifyListeners( STOCKS_CHANGED );
		return id;
	}

	public final void updateStock( int id, String label, int unitId, double warningLevel, double criticalLevel, boolean descarcaStoc ) throws SQLException
	{
		getDao().updateStock( id, label, unitId, warningLevel, criticalLevel, descarcaStoc );
		stockCache = null;
	}

	/**
	 * Updates name, unit and levels, keeping the stock's discharge flag.
	 */
	public final void updateStockValues( int id, String label, int unitId, double warningLevel, double criticalLevel ) throws SQLException
	{
		Stock s = findStock( id );
		updateStock( id, label, unitId, warningLevel, criticalLevel, s == null || s.isDescarcaStoc() );
	}

	public final void setCurrency( int stockId, int currencyId ) throws SQLException
	{
		PreparedStatement ps = getDao().updateStockCurrency;
		ps.setInt( 1, currencyId );
		ps.setInt( 2, stockId );
		ps.execute();
	}

	/**
	 * The currency of a stock, or -1 when it has none.
	 */
	public final int getCurrencyId( int stockId )
	{
		int id = -1;
		try
		{
			PreparedStatement ps = prepare( "select coalesce(id_valuta, -1) from stocks where id = ?" );
			ps.setInt( 1, stockId );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				id = rs.getInt( 1 );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return id;
	}

	/**
	 * Whether the stock has a default sale price.
	 */
	public final boolean hasSalePrice( int stockId )
	{
		boolean has = false;
		try
		{
			PreparedStatement ps = prepare( "select pret_ from default_price_for_products where id_stock_ = ?" );
			ps.setInt( 1, stockId );
			ResultSet rs = ps.executeQuery();
			has = rs.next();
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return has;
	}

	/**
	 * Stocks carrying all the given tags.
	 */
	public final Vector<Stock> getStocksByTags( String[] tags )
	{
		Vector<Stock> result = new Vector<Stock>();
		try
		{
			StringBuilder sql = new StringBuilder( "select * from stocks where status = 1" );
			for( int i = 0; i < tags.length; i++ )
			{
				sql.append( " and id in (select stocks_tags.id_stock from stocks_tags inner join tags on tags.id = stocks_tags.id_tag where tags.label = ?)" );
			}
			sql.append( " order by label" );
			PreparedStatement ps = prepare( sql.toString() );
			for( int i = 0; i < tags.length; i++ )
			{
				ps.setString( i + 1, tags[i] );
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.stockFromRow( rs ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	// ------------------------------------------------------------------ products of stocks

	/**
	 * The stock a product discharges, or -1.
	 */
	public final int getStockIdByProduct( int productId )
	{
		try
		{
			return getDao().stockOfProduct( productId );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	/**
	 * The product sold from a stock, or -1.
	 */
	public final int getProductId( int stockId )
	{
		int id = -1;
		try
		{
			PreparedStatement ps = getDao().productsOfStock;
			ps.setInt( 1, stockId );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				id = rs.getInt( 1 );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return id;
	}

	public final boolean isProduct( int stockId )
	{
		return getProductId( stockId ) > 0;
	}

	/**
	 * The stock stops being sold as a product: it stays a raw material. The caller commits.
	 */
	public final void convertToRawMaterial( int stockId ) throws SQLException
	{
		PreparedStatement ps = prepare( "delete from produse_finite where id_stock = ?" );
		ps.setInt( 1, stockId );
		ps.execute();
		ps.close();
		stockCache = null;
	}

	/**
	 * The product sold from a stock, or null.
	 */
	public final Product findProduct( int stockId )
	{
		int productId = getProductId( stockId );
		return productId > 0 ? findProductById( productId ) : null;
	}

	/**
	 * The product a stock is for: the one sold from it, or else the recipe product whose stock the
	 * Productie screen made (preparate); null when there is neither.
	 */
	public final Product getProductForStock( int stockId )
	{
		Product p = findProduct( stockId );
		if( p != null )
		{
			return p;
		}
		try
		{
			PreparedStatement ps = OrderManager.getInstance().getClDao().selectRecipeProductsByStock;
			ps.setInt( 1, stockId );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				p = findProductById( rs.getInt( 1 ) );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return p;
	}

	public final Product findProductById( int productId )
	{
		Product p = null;
		try
		{
			PreparedStatement ps = prepare( "select * from products where id = ?" );
			ps.setInt( 1, productId );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				p = ro.ixsanix.nomenclatura.db.CategoriesImpl.readProduct( rs );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return p;
	}

	// ------------------------------------------------------------------ warehouses

	public final Vector<Warehouse> getWarehouses()
	{
		Vector<Warehouse> result = new Vector<Warehouse>();
		try
		{
			ResultSet rs = getDao().activeWarehouses.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.warehouseFromRow( rs ) );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	private Warehouse warehouseBy( PreparedStatement ps, Object key )
	{
		Warehouse w = null;
		try
		{
			if( key instanceof Integer )
			{
				ps.setInt( 1, ( (Integer) key ).intValue() );
			}
			else
			{
				ps.setString( 1, (String) key );
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				w = StocksDao.warehouseFromRow( rs );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return w;
	}

	/**
	 * The warehouse with the given id; -1 stands for the first active warehouse.
	 */
	public final Warehouse getWarehouse( int id )
	{
		if( id == -1 )
		{
			Vector<Warehouse> all = getWarehouses();
			return all.isEmpty() ? null : all.firstElement();
		}
		return warehouseBy( getDao().warehouseById, Integer.valueOf( id ) );
	}

	public static String getNameById( int id )
	{
		Warehouse w = getInstance().getWarehouse( id );
		return w == null ? null : w.name;
	}

	public final Warehouse getWarehouse( String label )
	{
		return warehouseBy( getDao().warehouseByLabel, label );
	}

	/**
	 * Adds an active warehouse with its accounts, tells the listeners and returns its id.
	 */
	public final int addWarehouse( String label, String contMateriiPrime, String contMarfuri, String contTvaNeexigibil, String contAdaos, boolean marfa ) throws SQLException
	{
		PreparedStatement ps = getDao().insertWarehouse;
		ps.setString( 1, label );
		ps.setString( 2, contMateriiPrime );
		ps.setString( 3, contMarfuri );
		ps.setString( 4, null );
		ps.setString( 5, contTvaNeexigibil );
		ps.setString( 6, contAdaos );
		ps.setInt( 7, marfa ? 1 : 0 );
		ps.execute();
		int id = connection().getLastValue();
		notifyListeners( WAREHOUSES_CHANGED );
		return id;
	}

	/**
	 * Removes every stock movement and inventory entry of the warehouse, and the warehouse from the
	 * active ones.
	 */
	public static void clearAllStock( int warehouseId ) throws SQLException
	{
		StockLogic logic = getInstance();
		StocksDao dao = logic.getDao();
		dao.clearFaptic( warehouseId );
		PreparedStatement ps = logic.prepare( "delete from fisa_magazie where id_magazie = ?" );
		ps.setInt( 1, warehouseId );
		ps.execute();
		ps.close();
		ps = logic.prepare( "update magazii set status = 2 where id = ?" );
		ps.setInt( 1, warehouseId );
		ps.execute();
		ps.close();
		logic.notifyListeners( STOCKS_CHANGED );
		logic.notifyListeners( WAREHOUSES_CHANGED );
	}

	// ------------------------------------------------------------------ quantities

	/**
	 * Quantity of a stock in a warehouse (-1: all warehouses) from done movements.
	 */
	public final double stockQuantity( int stockId, int warehouseId )
	{
		double q = 0;
		try
		{
			PreparedStatement ps = getDao().availableStockQuery;
			ps.setInt( 1, stockId );
			ps.setInt( 2, warehouseId );
			ps.setInt( 3, warehouseId );
			ps.setInt( 4, COMANDA_TYPE.EFECTUAT.getIdTip() );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				q = rs.getDouble( 1 );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return q;
	}

	public final double getStockQuantity( int stockId )
	{
		return stockQuantity( stockId, -1 );
	}

	/**
	 * Whole units of the product's stock available in all warehouses.
	 */
	public final int getAvailableQuantity( int productId )
	{
		int stockId = getStockIdByProduct( productId );
		return stockId > 0 ? (int) stockQuantity( stockId, -1 ) : 0;
	}

	/**
	 * Sets the stock in a warehouse to the given quantity by an inventory movement for the
	 * difference at the last purchase price, and commits. The id is the stock's, as the inventory
	 * screen's rows carry it.
	 */
	public final void setStock( int stockId, int warehouseId, double quantity )
	{
		try
		{
			double diff = quantity - stockQuantity( stockId, warehouseId );
			if( diff != 0 )
			{
				Timestamp now = new Timestamp( System.currentTimeMillis() );
				addStockMovement( stockId, warehouseId, 9, "Inventar", now, Math.max( 0, getLastPrice( now, stockId, warehouseId ) ), diff > 0 ? diff : 0,
						diff < 0 ? -diff : 0, null, null, true, 0, COMANDA_TYPE.EFECTUAT, 0, 0 );
			}
			session().commit();
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Adds a counted quantity of a stock in a warehouse to the inventory list.
	 */
	public final void addStockRecord( int stockId, int warehouseId, double quantity ) throws SQLException
	{
		StocksDao dao = getDao();
		int nr = 0;
		ResultSet rs = dao.maxFapticNr.executeQuery();
		if( rs.next() )
		{
			nr = rs.getInt( 1 );
		}
		rs.close();
		dao.insertFaptic.setInt( 1, stockId );
		dao.insertFaptic.setDouble( 2, quantity );
		dao.insertFaptic.setInt( 3, warehouseId );
		dao.insertFaptic.setInt( 4, nr + 1 );
		dao.insertFaptic.execute();
	}

	// ------------------------------------------------------------------ movements

	/**
	 * Records one movement on the stock card (fisa_magazie): quantity in or out of a warehouse,
	 * with its purchase price and the values at purchase and sale price.
	 */
	public final void addStockMovement( int stockId, int warehouseId, int documentType, String document, Timestamp time, double buyPrice,
			double in, double out, String supplierName, String barcode, boolean fiscal, int documentItemId, COMANDA_TYPE type,
			int documentId, int lotId ) throws SQLException
	{
		recordValuedMovement( stockId, warehouseId, documentType, document, time, buyPrice, in, out, 0, supplierName, barcode, fiscal, type,
				documentItemId, documentId, lotId );
	}

	/**
	 * As addStockMovement, with the sale price the quantities are valued at.
	 */
	public final void recordValuedMovement( int stockId, int warehouseId, int documentType, String document, Timestamp time,
			double buyPrice, double in, double out, double sellPrice, String supplierName, String barcode, boolean fiscal,
			COMANDA_TYPE type, int documentItemId, int documentId, int lotId ) throws SQLException
	{
		PreparedStatement ps = getDao().insertFise;
		ps.setInt( 1, stockId );
		ps.setInt( 2, warehouseId );
		ps.setInt( 3, documentType );
		ps.setString( 4, document );
		ps.setTimestamp( 5, time );
		ps.setDouble( 6, buyPrice );
		ps.setDouble( 7, in );
		ps.setDouble( 8, out );
		ps.setDouble( 9, in * buyPrice );
		ps.setDouble( 10, in * sellPrice );
		ps.setDouble( 11, out * buyPrice );
		ps.setDouble( 12, out * sellPrice );
		ps.setString( 13, supplierName );
		ps.setString( 14, barcode );
		ps.setInt( 15, fiscal ? 1 : 0 );
		ps.setInt( 16, ( type == null ? COMANDA_TYPE.EFECTUAT : type ).getIdTip() );
		ps.setInt( 17, documentItemId );
		ps.setInt( 18, documentId );
		if( lotId > 0 )
		{
			ps.setInt( 19, lotId );
		}
		else
		{
			ps.setNull( 19, java.sql.Types.INTEGER );
		}
		ps.execute();
	}

	/**
	 * Deletes the stock card movements of the given stocks made at the given document time.
	 */
	public final void removeMovements( Vector ids, Timestamp time ) throws SQLException
	{
		PreparedStatement ps = getDao().deleteFiseByStockTime;
		for( Object id : ids )
		{
			ps.setInt( 1, ( (Number) id ).intValue() );
			ps.setTimestamp( 2, time );
			ps.execute();
		}
	}

	/**
	 * Movements (stock card) of a product's stock over all time and warehouses.
	 */
	public final Vector getMovements( Product product )
	{
		if( product == null )
		{
			return new Vector();
		}
		int stockId = getStockIdByProduct( product.getId() );
		try
		{
			return getDao().movementReport( stockId, -1, new Timestamp( 0 ), new Timestamp( System.currentTimeMillis() + 86400000L * 3650 ), -1,
					connection().connection, null, -1 );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	// ------------------------------------------------------------------ lots

	private StockLot lotBy( String sql, Object key )
	{
		StockLot lot = null;
		try
		{
			PreparedStatement ps = prepare( sql );
			if( key instanceof Integer )
			{
				ps.setInt( 1, ( (Integer) key ).intValue() );
			}
			else
			{
				ps.setString( 1, (String) key );
			}
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				lot = StocksDao.lotFromRow( rs );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return lot;
	}

	public final StockLot findLot( int id )
	{
		return lotBy( "select * from loturi where id = ?", Integer.valueOf( id ) );
	}

	/**
	 * The lot with the given barcode, or null.
	 */
	public final StockLot findLot( String barcode )
	{
		return lotBy( "select * from loturi where lot_codbare = ?", barcode );
	}

	/**
	 * Adds a lot of a stock received from a supplier and returns its id; the lot's barcode is the
	 * stock id followed by the lot number.
	 */
	public final int addLot( int supplierId, String lotNumber, Date expiryDate, Date receptionDate, int stockId ) throws SQLException
	{
		PreparedStatement ps = getDao().insertLot;
		ps.setString( 1, stockId + "-" + lotNumber );
		ps.setString( 2, lotNumber );
		ps.setTimestamp( 3, expiryDate == null ? null : new Timestamp( expiryDate.getTime() ) );
		ps.setInt( 4, supplierId );
		ps.setTimestamp( 5, receptionDate == null ? null : new Timestamp( receptionDate.getTime() ) );
		ps.setInt( 6, stockId );
		ps.execute();
		return connection().getLastValue();
	}

	/**
	 * Deletes the given lots; false when one could not be deleted.
	 */
	public final boolean deleteLots( Vector ids )
	{
		try
		{
			PreparedStatement ps = getDao().deleteLot;
			for( Object id : ids )
			{
				ps.setInt( 1, ( (Number) id ).intValue() );
				ps.execute();
			}
			return true;
		}
		catch( SQLException e )
		{
			return false;
		}
	}

	public final Vector<StockLot> allLots()
	{
		return lotsWhere( "select * from loturi order by lot_nr", null, null, null );
	}

	private Vector<StockLot> lotsWhere( String sql, Integer stockId, Date start, Date end )
	{
		Vector<StockLot> result = new Vector<StockLot>();
		try
		{
			PreparedStatement ps = prepare( sql );
			if( stockId != null )
			{
				ps.setInt( 1, stockId.intValue() );
				ps.setTimestamp( 2, new Timestamp( start.getTime() ) );
				ps.setTimestamp( 3, new Timestamp( end.getTime() ) );
			}
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.lotFromRow( rs ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Lots of a stock received within the period.
	 */
	public final Vector<StockLot> getLoturi( Stock stock, Date start, Date end )
	{
		return lotsWhere( "select * from loturi where id_stock = ? and lot_receptie >= ? and lot_receptie <= ? order by lot_receptie",
				Integer.valueOf( stock.getId() ), start, end );
	}

	public final String getLotNumber( StockLot lot )
	{
		return lot == null ? "" : lot.lotNumber;
	}

	/**
	 * Title of a lot: its number and, when known, its expiry date.
	 */
	public final String getLotTitle( StockLot lot )
	{
		if( lot == null )
		{
			return "";
		}
		String title = "Lot " + lot.lotNumber;
		if( lot.expiryDate != null )
		{
			title += " (exp. " + new java.text.SimpleDateFormat( "dd.MM.yyyy" ).format( lot.expiryDate ) + ")";
		}
		return title;
	}

	/**
	 * Expiry status of a date: past is critical, within {@link #expiryWarningDays} a warning.
	 */
	public final EXPIRARE_STATUS checkExpiry( Date expiryDate )
	{
		if( expiryDate == null )
		{
			return EXPIRARE_STATUS.NO_WARNINGS;
		}
		long now = System.currentTimeMillis();
		if( expiryDate.getTime() < now )
		{
			return EXPIRARE_STATUS.CRITICAL;
		}
		if( expiryDate.getTime() < now + expiryWarningDays * 86400000L )
		{
			return EXPIRARE_STATUS.WARNING;
		}
		return EXPIRARE_STATUS.NO_WARNINGS;
	}

	/**
	 * Lot report rows for the criteria.
	 */
	public final Vector getLotReport( Hashtable criteria )
	{
		try
		{
			return getDao().stockLotReport( criteria );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	// ------------------------------------------------------------------ reports

	private static Timestamp dateOf( Hashtable criteria, String key, long fallback )
	{
		Object o = criteria.get( key );
		return new Timestamp( o instanceof Date ? ( (Date) o ).getTime() : fallback );
	}

	private static int intOf( Hashtable criteria, String key )
	{
		Object o = criteria.get( key );
		return o instanceof Number ? ( (Number) o ).intValue() : -1;
	}

	/**
	 * Stock card: the movements of one stock in one warehouse (-1: all) over the period, with the
	 * running balance; whatToPrint selects fiscal (2), non-fiscal (3) or all movements.
	 */
	public final Vector getFisaMagazie( Hashtable criteria, int whatToPrint )
	{
		StockLot lot = (StockLot) criteria.get( "LOT" );
		try
		{
			return getDao().movementReport( intOf( criteria, "id_stock_key" ), intOf( criteria, "id_magazie" ),
					dateOf( criteria, InterfaceStrings.start, 0 ), dateOf( criteria, InterfaceStrings.stop, System.currentTimeMillis() ),
					whatToPrint, connection().connection, (COMANDA_TYPE) criteria.get( "Comanda Type" ), lot == null ? -1 : lot.lotId );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	/**
	 * Stocks of a warehouse whose quantity is at or below their warning level: name (note), quantity
	 * (priceA), critical level (priceB) and warning level (priceC).
	 */
	public final Vector<unnamed.PriceInfo> getSmallStocks( int warehouseId )
	{
		Vector<unnamed.PriceInfo> result = new Vector<unnamed.PriceInfo>();
		for( Stock s : getStocks() )
		{
			double quantity = stockQuantity( s.getId(), warehouseId );
			if( quantity <= s.getWarningLevel() )
			{
				unnamed.PriceInfo row = new unnamed.PriceInfo();
				row.note = s.getLabel();
				row.priceA = quantity;
				row.priceB = s.getCriticalLevel();
				row.priceC = s.getWarningLevel();
				result.add( row );
			}
		}
		return result;
	}

	/**
	 * Per stock of a warehouse, quantity and purchase value in stock; -1 for all warehouses or all
	 * stocks (the purchasing report passes the stock id second and -1 third).
	 */
	public final Vector<StockLevelRow> findStocks( int warehouseId, int stockId, int unused, int whatToPrint )
	{
		Vector<StockLevelRow> result = new Vector<StockLevelRow>();
		int id = stockId;
		try
		{
			PreparedStatement ps = prepare( "select id_stock, id_magazie, sum(intrata - iesita) as cantitate, sum(val_intrata_pa - val_iesita_pa) as valoare "
					+ "from fisa_magazie where (id_stock = ? or ? = -1) and (id_magazie = ? or ? = -1) and comanda_type = ? group by id_stock, id_magazie" );
			ps.setInt( 1, id );
			ps.setInt( 2, id );
			ps.setInt( 3, warehouseId );
			ps.setInt( 4, warehouseId );
			ps.setInt( 5, COMANDA_TYPE.EFECTUAT.getIdTip() );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				StockLevelRow row = new StockLevelRow();
				row.itemId = rs.getInt( "id_stock" );
				row.productId = rs.getInt( "id_magazie" );
				row.quantity = rs.getDouble( "cantitate" );
				row.totalCost = rs.getDouble( "valoare" );
				row.purchasePrice = row.quantity != 0 ? row.totalCost / row.quantity : 0;
				result.add( row );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Product names whose recipes use the stock.
	 */
	public final Vector<String> getUsage( int stockId )
	{
		Vector<String> result = new Vector<String>();
		try
		{
			PreparedStatement ps = prepare( "select distinct products.label from preparate inner join produse_reteta on preparate.id_reteta = produse_reteta.id "
					+ "inner join products on products.id = produse_reteta.id_product where preparate.id_stock = ? and products.status = 1 order by products.label" );
			ps.setInt( 1, stockId );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( rs.getString( 1 ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * One line per name.
	 */
	public static String formatUsage( Vector usages )
	{
		StringBuilder sb = new StringBuilder();
		for( Object o : usages )
		{
			if( sb.length() > 0 )
			{
				sb.append( '\n' );
			}
			sb.append( o );
		}
		return sb.length() == 0 ? "-" : sb.toString();
	}

	/**
	 * Purchase price of the last receipt of a stock, or 0.
	 */
	public final double getLastPurchasePrice( int stockId )
	{
		return getLotPurchasePrice( new Timestamp( System.currentTimeMillis() ), stockId, -1 );
	}

	/**
	 * Purchase price of the last receipt of a stock into a warehouse (-1: any) before the time.
	 */
	public final double getLotPurchasePrice( Timestamp time, int stockId, int warehouseId )
	{
		double price = 0;
		try
		{
			PreparedStatement ps = prepare( "select buy_price from fisa_magazie where id_stock = ? and (id_magazie = ? or ? = -1) and intrata > 0 "
					+ "and time_document <= ? order by time_document desc, id desc limit 1" );
			ps.setInt( 1, stockId );
			ps.setInt( 2, warehouseId );
			ps.setInt( 3, warehouseId );
			ps.setTimestamp( 4, time );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				price = rs.getDouble( 1 );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return price;
	}

	/**
	 * Transferred lines of a product (name pattern, "All" for every product) in the period, newest
	 * first.
	 */
	public final Vector<unnamed.TransferReportLine> getTransfers( String product, Timestamp start, Timestamp stop )
	{
		Vector<unnamed.TransferReportLine> result = new Vector<unnamed.TransferReportLine>();
		try
		{
			PreparedStatement ps = getDao().transferReportQuery;
			String p = product == null ? "All" : product;
			ps.setTimestamp( 1, start );
			ps.setTimestamp( 2, stop );
			ps.setString( 3, "%" + p.toUpperCase() + "%" );
			ps.setString( 4, p );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				unnamed.TransferReportLine line = new unnamed.TransferReportLine();
				line.product = rs.getString( "label" );
				line.imageName = rs.getString( "img_src" );
				line.transferDate = rs.getTimestamp( "time_transfer" );
				line.quantity = rs.getDouble( "cantitate" );
				line.sourceStore = rs.getString( "sursa" );
				line.destinationStore = rs.getString( "destinatie" );
				line.user = rs.getString( "user" );
				result.add( line );
			}
			rs.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Logins of the active users.
	 */
	public final Vector<String> getUserNames()
	{
		Vector<String> result = new Vector<String>();
		try
		{
			PreparedStatement ps = prepare( "select login from users where status = 1 order by login" );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( rs.getString( 1 ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Deletes the stock consumptions recorded after the inventory time, so the stock is computed
	 * again from that inventory on.
	 */
	public final void closeInventory( Timestamp time ) throws SQLException
	{
		PreparedStatement ps = getDao().deleteConsumAfter;
		ps.setTimestamp( 1, time );
		ps.execute();
	}

	/**
	 * The saved consumption note as a document (id: the note's id), or null when saving failed (-1).
	 */
	public final unnamed.ClOrder loadDocument( int noteId )
	{
		if( noteId < 0 )
			return null;
		unnamed.ClOrder document = new unnamed.ClOrder();
		document.id = noteId;
		document.consumId = noteId;
		return document;
	}

	/**
	 * Lines of a consumption note.
	 */
	public final Vector getConsumptionItems( int noteId )
	{
		try
		{
			return getDao().consumItemsByNote( noteId );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	// ------------------------------------------------------------------ prices

	/**
	 * Weighted average cost (CMP) of a stock before the time, or -1 when none was recorded.
	 */
	public final double getCmpPrice( int stockId, Timestamp time )
	{
		double price = -1;
		try
		{
			PreparedStatement ps = prepare( "select valoare, cantitate from stock_cmp where id_stock = ? and time_document < ? "
					+ "order by time_document desc limit 1" );
			ps.setInt( 1, stockId );
			ps.setTimestamp( 2, time );
			ResultSet rs = ps.executeQuery();
			if( rs.next() && rs.getDouble( 2 ) != 0 )
			{
				price = rs.getDouble( 1 ) / rs.getDouble( 2 );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return price;
	}

	/**
	 * Purchase price of the last receipt of a stock before the time, or -1 when there was none.
	 */
	public final double getLastPrice( Timestamp time, int stockId, int warehouseId )
	{
		double price = -1;
		try
		{
			PreparedStatement ps = prepare( "select buy_price from fisa_magazie where id_stock = ? and (id_magazie = ? or ? = -1) and intrata > 0 "
					+ "and time_document <= ? order by time_document desc, id desc limit 1" );
			ps.setInt( 1, stockId );
			ps.setInt( 2, warehouseId );
			ps.setInt( 3, warehouseId );
			ps.setTimestamp( 4, time );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				price = rs.getDouble( 1 );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return price;
	}

	/**
	 * Quantity that went out of a warehouse per stock over the period, for the stocks whose ids
	 * are listed comma separated.
	 */
	public final Hashtable<Integer, Double> getRulaj( String stockIds, int warehouseId, Timestamp start, Timestamp stop )
	{
		Hashtable<Integer, Double> result = new Hashtable<Integer, Double>();
		if( stockIds == null || stockIds.trim().length() == 0 )
		{
			return result;
		}
		try
		{
			String[] ids = stockIds.split( "," );
			StringBuilder in = new StringBuilder();
			for( int i = 0; i < ids.length; i++ )
			{
				in.append( i == 0 ? "?" : ",?" );
			}
			PreparedStatement ps = prepare( "select id_stock, sum(iesita) from fisa_magazie where id_stock in (" + in + ") and id_magazie = ? "
					+ "and time_document >= ? and time_document < ? and comanda_type = ? group by id_stock" );
			int p = 1;
			for( String id : ids )
			{
				ps.setInt( p++, Integer.parseInt( id.trim() ) );
			}
			ps.setInt( p++, warehouseId );
			ps.setTimestamp( p++, start );
			ps.setTimestamp( p++, stop );
			ps.setInt( p, COMANDA_TYPE.EFECTUAT.getIdTip() );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.put( Integer.valueOf( rs.getInt( 1 ) ), Double.valueOf( rs.getDouble( 2 ) ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * NIR lines for a production between two dates (the previous and the current one): the
	 * stocks tagged with an output tag that went out of the warehouse between the two dates give
	 * the cost (each at its last price); each stock tagged with an input tag whose counted
	 * quantity (a Balance in counted, keyed by stock id) is above the books enters with the
	 * difference, and the cost is spread over those quantities.
	 */
	public final Vector<ro.ixsanix.contabilitate.NirEntryFull> buildInventoryDiffs( Date start, Date stop, Hashtable counted,
			Vector<ro.ixsanix.utils.tags.Tag> inputTags, Vector<ro.ixsanix.utils.tags.Tag> outputTags, Warehouse warehouse )
	{
		Timestamp from = new Timestamp( start.getTime() );
		Timestamp to = new Timestamp( stop.getTime() );
		StringBuilder ids = new StringBuilder();
		for( Stock s : stocksTagged( outputTags ) )
		{
			ids.append( ids.length() == 0 ? "" : "," ).append( s.getId() );
		}
		double cost = 0;
		for( java.util.Map.Entry<Integer, Double> out : getRulaj( ids.toString(), warehouse.id, from, to ).entrySet() )
		{
			cost += out.getValue().doubleValue() * Math.max( 0, getLastPrice( to, out.getKey().intValue(), warehouse.id ) );
		}
		Vector<ro.ixsanix.contabilitate.NirEntryFull> result = new Vector<ro.ixsanix.contabilitate.NirEntryFull>();
		double produced = 0;
		for( Stock s : stocksTagged( inputTags ) )
		{
			unnamed.Balance b = (unnamed.Balance) counted.get( Integer.valueOf( s.getId() ) );
			if( b == null || b.stock - b.minimum <= 0 )
			{
				continue;
			}
			ro.ixsanix.contabilitate.NirEntryFull entry = new ro.ixsanix.contabilitate.NirEntryFull();
			entry.setIngredientId( s.getId() );
			entry.setDenumireProdus( s.getLabel() );
			unnamed.Unit unit;
			try
			{
				unit = unnamed.UnitsManager.getInstance().queryById( Integer.valueOf( s.getIdUnit() ) );
			}
			catch( SQLException e )
			{
				throw sneakyThrow( e );
			}
			entry.setUm( unit == null ? "" : unit.label );
			entry.setIdUnit( s.getIdUnit() );
			entry.setIdMagazie( warehouse.id );
			entry.setMagazie( warehouse.name );
			entry.setCant( b.stock - b.minimum );
			produced += b.stock - b.minimum;
			result.add( entry );
		}
		for( ro.ixsanix.contabilitate.NirEntryFull entry : result )
		{
			entry.setPpuc( produced > 0 ? cost / produced : 0 );
		}
		return result;
	}

	/** Active stocks carrying at least one of the tags. */
	private Vector<Stock> stocksTagged( Vector<ro.ixsanix.utils.tags.Tag> tags )
	{
		Vector<Stock> result = new Vector<Stock>();
		for( ro.ixsanix.utils.tags.Tag tag : tags )
		{
			for( Stock s : tag == null ? new Vector<Stock>() : getStocksByTags( new String[] { tag.getLabel() } ) )
			{
				if( !result.contains( s ) )
				{
					result.add( s );
				}
			}
		}
		return result;
	}

	// ------------------------------------------------------------------ suppliers, documents

	/**
	 * Whether a stock document may be deleted: true unless a validated (status 3) accounting
	 * document refers to it. Known types: 4 consumption, 5 production, 7 transfer, 9 inventory.
	 */
	public final boolean canDeleteDocument( int documentType, int documentId ) throws SQLException
	{
		String column;
		switch( documentType )
		{
			case 4:
				column = "id_consum";
				break;
			case 5:
				column = "id_fabricare";
				break;
			case 7:
				column = "id_transfer";
				break;
			case 9:
				column = "id_corectie";
				break;
			default:
				return true;
		}
		PreparedStatement ps = prepare( "select count(*) from documente where " + column + " = ? and status = 3" );
		ps.setInt( 1, documentId );
		ResultSet rs = ps.executeQuery();
		boolean validated = rs.next() && rs.getInt( 1 ) > 0;
		rs.close();
		ps.close();
		return !validated;
	}

	// ------------------------------------------------------------------ stocks maintenance

	/**
	 * Moves the movements and products of the given stocks onto the target stock and deactivates
	 * the others.
	 */
	public final void mergeStocks( Vector stockIds, int targetId ) throws SQLException
	{
		PreparedStatement moveFise = prepare( "update fisa_magazie set id_stock = ? where id_stock = ?" );
		PreparedStatement moveProducts = prepare( "update produse_finite set id_stock = ? where id_stock = ?" );
		PreparedStatement moveRecipes = prepare( "update preparate set id_stock = ? where id_stock = ?" );
		for( Object o : stockIds )
		{
			int id = o instanceof Stock ? ( (Stock) o ).getId() : ( (Number) o ).intValue();
			if( id == targetId )
			{
				continue;
			}
			for( PreparedStatement ps : new PreparedStatement[] { moveFise, moveProducts, moveRecipes } )
			{
				ps.setInt( 1, targetId );
				ps.setInt( 2, id );
				ps.execute();
			}
			getDao().deactivateStock( id );
		}
		moveFise.close();
		moveProducts.close();
		moveRecipes.close();
		stockCache = null;
	}

	/**
	 * Links a product to the stock it is sold from.
	 */
	public final void linkProduct( int stockId, int productId ) throws SQLException
	{
		getDao().linkProductToStock( productId, stockId );
	}

	public final void deactivateStock( int stockId ) throws SQLException
	{
		getDao().deactivateStock( stockId );
		stockCache = null;
	}

	/**
	 * Deletes a stock from the lists (it is deactivated, its movements stay). Returns whether it was
	 * deleted.
	 */
	public final boolean deleteStock( int stockId, java.awt.Component parent )
	{
		try
		{
			deactivateStock( stockId );
			session().commit();
			notifyListeners( STOCKS_CHANGED );
			return true;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	// ------------------------------------------------------------------ transfers

	/**
	 * Saves a transfer from one warehouse to another: the document, its lines, and for each line
	 * the movement out of the source and into the destination at the line's purchase price.
	 * Returns the transfer id.
	 */
	public final int createTransfer( int sourceId, int destinationId, Timestamp time, Vector items, double totalSale, double totalPurchase,
			int type, boolean fixedPurchasePrice, int number, unnamed.UserRecord user ) throws SQLException
	{
		StocksDao dao = getDao();
		PreparedStatement ps = dao.insertTransfer;
		ps.setInt( 1, sourceId );
		ps.setInt( 2, destinationId );
		ps.setTimestamp( 3, time );
		ps.setDouble( 4, totalSale );
		ps.setDouble( 5, totalPurchase );
		ps.setInt( 6, type );
		ps.setInt( 7, fixedPurchasePrice ? 1 : 0 );
		ps.setInt( 8, number );
		if( user != null )
		{
			ps.setInt( 9, user.id );
		}
		else
		{
			ps.setNull( 9, java.sql.Types.INTEGER );
		}
		ps.execute();
		int transferId = connection().getLastValue();
		double value = 0;
		for( Object o : items )
		{
			unnamed.StockRow row = (unnamed.StockRow) o;
			int stockId = row.getStockId();
			double quantity = row.getQuantity();
			double buyPrice;
			double sellPrice;
			int lotId = -1;
			if( o instanceof StockTransferItem )
			{
				StockTransferItem item = (StockTransferItem) o;
				buyPrice = item.unitPrice;
				sellPrice = item.unitCost;
				lotId = item.lotId;
			}
			else
			{
				buyPrice = row.getUnitCost();
				sellPrice = quantity != 0 ? row.getSaleValue() / quantity : 0;
			}
			// Unless the purchase price is fixed on the document, lines move at the last purchase
			// price into the source warehouse.
			if( !fixedPurchasePrice || buyPrice == 0 )
			{
				buyPrice = Math.max( 0, getLastPrice( time, stockId, sourceId ) );
			}
			dao.addTransferItem( transferId, stockId, quantity, sellPrice, buyPrice, lotId );
			String document = "Transfer " + number;
			recordValuedMovement( stockId, sourceId, 7, document, time, buyPrice, 0, quantity, sellPrice, null, null, true,
					COMANDA_TYPE.EFECTUAT, 0, transferId, lotId );
			recordValuedMovement( stockId, destinationId, 7, document, time, buyPrice, quantity, 0, sellPrice, null, null, true,
					COMANDA_TYPE.EFECTUAT, 0, transferId, lotId );
			value += quantity * buyPrice;
		}
		dao.setTransferValue( transferId, value );
		return transferId;
	}

	/**
	 * Replaces a saved transfer: its lines and stock card movements are written again from the
	 * items, under the same document number. Commits; on error nothing changes.
	 */
	public final void updateTransfer( int transferId, int sourceId, int destinationId, Timestamp time, Vector items, double totalSale,
			double totalPurchase, int type, boolean fixedPurchasePrice, java.awt.Component parent )
	{
		try
		{
			int number = 0;
			PreparedStatement old = prepare( "select nr_bon from stock_transfer where id = ?" );
			old.setInt( 1, transferId );
			ResultSet rs = old.executeQuery();
			if( rs.next() )
			{
				number = rs.getInt( 1 );
			}
			rs.close();
			old.close();
			PreparedStatement moves = prepare( "delete from fisa_magazie where type_document = 7 and id_document = ?" );
			moves.setInt( 1, transferId );
			moves.execute();
			moves.close();
			PreparedStatement lines = prepare( "delete from transfer_items where id_transfer = ?" );
			lines.setInt( 1, transferId );
			lines.execute();
			lines.close();
			getDao().deleteTransfer.setInt( 1, transferId );
			getDao().deleteTransfer.execute();
			createTransfer( sourceId, destinationId, time, items, totalSale, totalPurchase, type, fixedPurchasePrice, number, null );
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			com.j256.ormlite.logger.LoggerFactory$1.errorDialog( parent, "Transferul nu a putut fi modificat", unnamed.InterfaceStrings.eroare );
		}
	}

	/**
	 * The transfer document with the given id, or null.
	 */
	public final unnamed.StockTransfer findTransfer( int id ) throws SQLException
	{
		unnamed.StockTransfer t = null;
		PreparedStatement ps = getDao().transferById;
		ps.setInt( 1, id );
		ResultSet rs = ps.executeQuery();
		if( rs.next() )
		{
			t = StocksDao.transferFromRow( rs );
		}
		rs.close();
		return t;
	}

	public final Vector<StockTransferItem> loadTransferLines( int transferId ) throws SQLException
	{
		return getDao().transferItems( transferId );
	}

	public final Vector<StockTransferItem> getTransferItems( int transferId )
	{
		try
		{
			return loadTransferLines( transferId );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	/**
	 * Transfers from a warehouse to another (-1: any) in the period, of a kind (-1: any).
	 */
	public final Vector<unnamed.StockTransfer> findTransfers( int sourceId, int destinationId, Timestamp start, Timestamp stop, int type )
	{
		try
		{
			return getDao().transfersInPeriod( sourceId, destinationId, start, stop, type );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	/**
	 * Deletes a transfer with its lines and the stock movements it made, and commits.
	 */
	public final void deleteTransfer( int transferId, java.awt.Component parent, Timestamp time )
	{
		try
		{
			PreparedStatement moves = prepare( "delete from fisa_magazie where type_document = 7 and id_document = ?" );
			moves.setInt( 1, transferId );
			moves.execute();
			moves.close();
			PreparedStatement lines = prepare( "delete from transfer_items where id_transfer = ?" );
			lines.setInt( 1, transferId );
			lines.execute();
			lines.close();
			PreparedStatement transfer = getDao().deleteTransfer;
			transfer.setInt( 1, transferId );
			transfer.execute();
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	// ------------------------------------------------------------------ consumption notes

	/**
	 * Saves a consumption note (bon de consum) of a warehouse: the note, its lines, and for each
	 * line the quantity going out of the warehouse (document type 4) at the last purchase price as of
	 * its saving (the note may be dated before the day's receipt). Commits and returns the note's id,
	 * or -1 when it could not be saved.
	 */
	public final int addBonConsum( int warehouseId, Timestamp time, Vector items, boolean fiscal, double total, int number, String notes )
	{
		try
		{
			StocksDao dao = getDao();
			PreparedStatement note = dao.insertConsumNote;
			note.setInt( 1, warehouseId );
			note.setTimestamp( 2, time );
			note.setDouble( 3, total );
			note.setInt( 4, number );
			note.setString( 5, notes );
			note.execute();
			int noteId = connection().getLastValue();
			for( Object o : items )
			{
				unnamed.StockRow row = (unnamed.StockRow) o;
				int lotId = o instanceof unnamed.StockRowImpl ? ( (unnamed.StockRowImpl) o ).lotId : -1;
				dao.addConsumItem( noteId, row.getStockId(), row.getQuantity(), lotId );
				double price = Math.max( 0, getLastPrice( new Timestamp( System.currentTimeMillis() ), row.getStockId(), warehouseId ) );
				insertMovement( row.getStockId(), warehouseId, 4, "Bon consum " + number, time, price, 0, row.getQuantity(), 0, 0,
						row.getQuantity() * price, 0, null, null, fiscal, COMANDA_TYPE.EFECTUAT, 0, noteId, lotId );
			}
			session().commit();
			notifyListeners( STOCKS_CHANGED );
			return noteId;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return -1;
		}
	}

	/**
	 * The consumption notes of a warehouse (-1: all) in the period, one row each, as the notes list
	 * shows them: stockId the note's id, quantity its warehouse, warehouseId its number, label the
	 * warehouse's name, date, cost its total and reference its remarks.
	 */
	public final Vector<StockRecord> findConsumptionNotes( int warehouseId, Timestamp start, Timestamp stop )
	{
		Vector<StockRecord> result = new Vector<StockRecord>();
		try
		{
			for( Object o : getDao().consumNotesInPeriod( warehouseId, start, stop ) )
			{
				unnamed.DatedEntry note = (unnamed.DatedEntry) o;
				StockRecord row = new StockRecord();
				row.stockId = note.id;
				row.quantity = note.warehouseId;
				row.warehouseId = Integer.valueOf( note.noteNumber );
				row.label = note.warehouseName;
				row.date = note.date;
				row.cost = note.total;
				row.reference = note.remarks;
				result.add( row );
			}
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * Deletes a consumption note with its lines and the stock movements it made, and commits.
	 */
	public final void delete( int noteId, java.awt.Component parent, Timestamp time )
	{
		try
		{
			PreparedStatement moves = prepare( "delete from fisa_magazie where type_document = 4 and id_document = ?" );
			moves.setInt( 1, noteId );
			moves.execute();
			moves.close();
			PreparedStatement lines = prepare( "delete from bonuri_consum_items where id_bon = ?" );
			lines.setInt( 1, noteId );
			lines.execute();
			lines.close();
			PreparedStatement note = getDao().deleteConsumNote;
			note.setInt( 1, noteId );
			note.execute();
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Saves an edited consumption note: its header (warehouse, time, total, number, remarks) and its
	 * lines, which leave the stock again from the (new) warehouse.
	 */
	public final void updateBonConsum( int noteId, int oldWarehouseId, int warehouseId, Timestamp time, Vector items, java.awt.Component parent,
			boolean fiscal, int number, double total, String notes )
	{
		try
		{
			StocksDao dao = getDao();
			PreparedStatement moves = prepare( "delete from fisa_magazie where type_document = 4 and id_document = ?" );
			moves.setInt( 1, noteId );
			moves.execute();
			moves.close();
			PreparedStatement lines = prepare( "delete from bonuri_consum_items where id_bon = ?" );
			lines.setInt( 1, noteId );
			lines.execute();
			lines.close();
			PreparedStatement note = dao.updateConsumNote;
			note.setInt( 1, warehouseId );
			note.setTimestamp( 2, time );
			note.setDouble( 3, total );
			note.setInt( 4, number );
			note.setString( 5, notes );
			note.setInt( 6, noteId );
			note.execute();
			for( Object o : items )
			{
				unnamed.StockRow row = (unnamed.StockRow) o;
				int lotId = o instanceof unnamed.StockRowImpl ? ( (unnamed.StockRowImpl) o ).lotId : -1;
				dao.addConsumItem( noteId, row.getStockId(), row.getQuantity(), lotId );
				double price = Math.max( 0, getLastPrice( new Timestamp( System.currentTimeMillis() ), row.getStockId(), warehouseId ) );
				insertMovement( row.getStockId(), warehouseId, 4, "Bon consum " + number, time, price, 0, row.getQuantity(), 0, 0,
						row.getQuantity() * price, 0, null, null, fiscal, COMANDA_TYPE.EFECTUAT, 0, noteId, lotId );
			}
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			com.j256.ormlite.logger.LoggerFactory$1.errorDialog( parent, e.getMessage(), InterfaceStrings.eroare );
		}
	}

	/**
	 * A stock a product is made of (sold from it) is an ingredient of that product.
	 */
	public final boolean isIngredient( int stockId )
	{
		return isProduct( stockId );
	}

	/**
	 * Deactivates a stock no recipe uses, and commits; false when a recipe still uses it.
	 */
	public final boolean removeStock( int stockId, java.awt.Component parent )
	{
		if( !getUsage( stockId ).isEmpty() )
		{
			return false;
		}
		try
		{
			getDao().deactivateStock( stockId );
			session().commit();
			stockCache = null;
			notifyListeners( STOCKS_CHANGED );
			return true;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	/**
	 * Replaces the tags of a stock with the given tag labels, and commits.
	 */
	public final void clearStockLinks( int stockId, Vector<String> tags )
	{
		try
		{
			PreparedStatement delete = prepare( "delete from stocks_tags where id_stock = ?" );
			delete.setInt( 1, stockId );
			delete.execute();
			delete.close();
			PreparedStatement insert = prepare( "insert into stocks_tags ( id_stock, id_tag ) select ?, id from tags where label = ?" );
			for( String tag : tags )
			{
				insert.setInt( 1, stockId );
				insert.setString( 2, tag );
				insert.execute();
			}
			insert.close();
			session().commit();
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Writes the stock rows to a file, one line per row: name, quantity, purchase value and sale
	 * value, separated by ';'. Returns whether the file was written.
	 */
	public final boolean exportToFile( java.io.File file, Vector rows )
	{
		try
		{
			java.io.PrintWriter out = new java.io.PrintWriter( new java.io.OutputStreamWriter( new java.io.FileOutputStream( file ), "UTF-8" ) );
			out.println( "Produs;Cantitate;Valoare achizitie;Valoare vanzare" );
			for( Object o : rows )
			{
				unnamed.StockRow r = (unnamed.StockRow) o;
				out.println( r.getName() + ";" + r.getQuantity() + ";" + r.getPurchaseValue() + ";" + r.getSaleValue() );
			}
			out.close();
			return !out.checkError();
		}
		catch( java.io.IOException e )
		{
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	// ------------------------------------------------------------------ production

	/**
	 * A production run: the raw materials go out of their warehouse and the finished products
	 * enter theirs (document type 5). The raw materials leave at their last purchase price, and
	 * their total cost is spread over the finished products by quantity. The process's raw
	 * materials move once (its state becomes RAW_MATERIALS_CONSUMED), and each saved finished
	 * product moved is saved as processed, which locks it. Commits.
	 */
	public final void transferBetweenStores( Vector<unnamed.ProductionItemData> inputs, Vector<unnamed.ProductionItemData> outputs, Date date,
			java.awt.Component parent, Warehouse source, Warehouse destination, java.util.Map fields, unnamed.ProcessInstance process )
	{
		Timestamp time = new Timestamp( date.getTime() );
		int documentId = process == null ? 0 : process.id;
		String document = "Productie" + ( process == null || process.name == null ? "" : " " + process.name );
		try
		{
			double cost = 0;
			boolean consumed = process != null && process.state == ro.ixsanix.utils.productieprocess.ProductieProcessState.RAW_MATERIALS_CONSUMED;
			for( unnamed.ProductionItemData in : consumed ? new Vector<unnamed.ProductionItemData>() : inputs )
			{
				int stockId = in.stock.getId();
				double price = Math.max( 0, getLastPrice( time, stockId, source.id ) );
				int lotId = in.lot == null ? -1 : in.lot.lotId;
				insertMovement( stockId, source.id, 5, document, time, price, 0, in.quantity, 0, 0, in.quantity * price, 0, null, null, true,
						COMANDA_TYPE.EFECTUAT, in.productionItemId, documentId, lotId );
				cost += in.quantity * price;
			}
			double produced = 0;
			for( unnamed.ProductionItemData out : outputs )
			{
				produced += out.quantity;
			}
			double unitCost = produced > 0 ? cost / produced : 0;
			for( unnamed.ProductionItemData out : outputs )
			{
				int lotId = out.lot == null ? -1 : out.lot.lotId;
				insertMovement( out.stock.getId(), destination.id, 5, document, time, unitCost, out.quantity, 0, out.quantity * unitCost, 0, 0, 0,
						null, null, true, COMANDA_TYPE.EFECTUAT, out.productionItemId, documentId, lotId );
				if( process != null && out.productionItemId > 0 )
				{
					out.locked = true;
					unnamed.ProductieProcessService.getInstance().saveOutput( process.id, out );
				}
			}
			if( process != null )
			{
				process.state = ro.ixsanix.utils.productieprocess.ProductieProcessState.RAW_MATERIALS_CONSUMED;
				unnamed.ProductieProcessService.getInstance().updateProcess( process );
			}
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Creates the lot of a finished product: with a single input lot it keeps that lot's number,
	 * otherwise the number is the production date written with the lot format (a SimpleDateFormat
	 * pattern, "yyyyMMdd" when none). The lot expires at the item's expiry date.
	 */
	public final StockLot createOutputLot( Date productionDate, Object company, unnamed.ProductionItemData item, String lotFormat,
			Vector inputLots, boolean singleInputLot, java.util.Map fields )
	{
		String number;
		if( singleInputLot && inputLots != null && inputLots.size() == 1 )
		{
			number = ( (StockLot) inputLots.firstElement() ).lotNumber;
		}
		else
		{
			String pattern = lotFormat == null || lotFormat.trim().length() == 0 ? "yyyyMMdd" : lotFormat;
			number = new java.text.SimpleDateFormat( pattern ).format( productionDate );
		}
		try
		{
			int id = addLot( -1, number, item.expiryDate, productionDate, item.stock.getId() );
			return findLot( id );
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	// ------------------------------------------------------------------ printing

	/**
	 * Prints the lines of a stock document (transfer, consumption) as an HTML page; priceMode 2
	 * values the lines at purchase price, 3 at purchase and at sale price, otherwise at sale price.
	 * Returns whether it printed.
	 */
	public final boolean printDocument( Vector lines, String title, String source, String destination, Date date, String number, int priceMode )
	{
		return printHtml( documentHtml( lines, title, source, destination, date, number, priceMode, "" ) );
	}

	/** The page of a stock document; header is HTML shown under its date and warehouses. */
	private static String documentHtml( Vector lines, String title, String source, String destination, Date date, String number, int priceMode,
			String header )
	{
		StringBuilder html = new StringBuilder( "<html><body><h3>" ).append( title ).append( " nr. " ).append( number ).append( "</h3>" );
		html.append( "<p>" ).append( new java.text.SimpleDateFormat( "dd.MM.yyyy HH:mm" ).format( date ) ).append( "<br>" )
				.append( source == null ? "" : source ).append( destination == null ? "" : " &rarr; " + destination ).append( "</p>" )
				.append( header );
		html.append( "<table border=1 cellspacing=0><tr><th>Nr</th><th>Produs</th><th>Cantitate</th>" )
				.append( priceMode == 3 ? "<th>Pret Acz</th><th>Valoare Acz</th><th>Pret Vz</th><th>Valoare Vz</th>" : "<th>Pret</th><th>Valoare</th>" )
				.append( "</tr>" );
		// the purchase (0) and the sale (1) value of each line; mode 2 shows the first, mode 3 both, the others the second
		int first = priceMode == 2 || priceMode == 3 ? 0 : 1, last = priceMode == 2 ? 0 : 1;
		double[] totals = new double[2];
		int i = 1;
		for( Object o : lines )
		{
			if( !( o instanceof unnamed.StockRow ) )
			{
				continue;
			}
			unnamed.StockRow r = (unnamed.StockRow) o;
			// a transfer line values purchases with getTotalValue (unitPrice) and sales with getPurchaseValue (unitCost)
			double[] values = o instanceof StockTransferItem ? new double[] { r.getTotalValue(), r.getPurchaseValue() }
					: new double[] { r.getPurchaseValue(), r.getSaleValue() };
			html.append( "<tr><td>" ).append( i++ ).append( "</td><td>" ).append( r.getLabel() ).append( "</td><td align=right>" )
					.append( r.getQuantity() ).append( "</td>" );
			for( int k = first; k <= last; k++ )
			{
				double price = r.getQuantity() != 0 ? values[k] / r.getQuantity() : 0;
				html.append( "<td align=right>" ).append( String.format( "%.2f", price ) ).append( "</td><td align=right>" )
						.append( String.format( "%.2f", values[k] ) ).append( "</td>" );
				totals[k] += values[k];
			}
			html.append( "</tr>" );
		}
		html.append( "<tr><td colspan=4><b>Total</b></td>" );
		for( int k = first; k <= last; k++ )
		{
			html.append( k > first ? "<td></td>" : "" ).append( "<td align=right><b>" ).append( String.format( "%.2f", totals[k] ) )
					.append( "</b></td>" );
		}
		html.append( "</tr></table></body></html>" );
		return html.toString();
	}

	/** The destination comes first, the source second, as PrintTransferCopy1-3Listener and AddressPicker hand them. */
	public final boolean printTransfer( Vector lines, String destination, String source, String partner, Date date, String number, int priceMode )
	{
		return printDocument( lines, "Bon de transfer", source, destination, date, number, priceMode );
	}

	/**
	 * Prints a transfer note (the destination first, as printTransfer takes it) with the partner block its caller built
	 * (AddressPicker.buildInvoiceFields: buyer, J, CUI, seat, county, IBAN, bank) on the reports printer, else the system's.
	 */
	public final boolean printTransferNote( Vector lines, String destination, String source, Date date, int number, int priceMode,
			java.util.Map<String, String> fields )
	{
		return unnamed.ReportPrinter.getInstance().printText(
				documentHtml( lines, "Bon de transfer", source, destination, date, String.valueOf( number ), priceMode, fieldsHtml( fields ) ) );
	}

	/**
	 * Saves and prints a delivery note (aviz) for the lines sent from one warehouse to another: numbered and kept
	 * as an internal transfer (the order's value as its sale total, its user), printed with the buyer block of
	 * fields. False when the warehouses are the same or it could not be saved.
	 */
	public final boolean printAviz( java.awt.Component parent, Date date, Warehouse source, Warehouse destination, Vector lines, double totalSale,
			unnamed.UserRecord user, int priceMode, java.util.Map fields )
	{
		if( source.id == destination.id )
		{
			com.j256.ormlite.logger.LoggerFactory$1.errorDialog( parent, "Magaziile trebuie sa fie distincte", InterfaceStrings.nuPotContinua );
			return false;
		}
		int number = unnamed.RegistryService.getInstance().nextNumber( unnamed.DocumentType.BON_TRANSFER_INTERN.key,
				unnamed.DocumentType.BON_TRANSFER_INTERN.nume );
		try
		{
			createTransfer( source.id, destination.id, new Timestamp( date.getTime() ), lines, totalSale, 0, 0, false, number, user );
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return false;
		}
		String header = fieldsHtml( fields ) + "<p>Valoare: " + String.format( "%.2f", totalSale ) + ( user == null ? "" : "<br>Intocmit: " + user ) + "</p>";
		return unnamed.ReportPrinter.getInstance().printText(
				documentHtml( lines, "Aviz de insotire", source.name, destination.name, date, String.valueOf( number ), priceMode, header ) );
	}

	/** The partner block of a document: one line per field (cumparator, j, cui, sediu, judet, iban, banca). */
	private static String fieldsHtml( java.util.Map fields )
	{
		StringBuilder html = new StringBuilder( "<p>" );
		for( Object e : fields == null ? java.util.Collections.emptySet() : fields.entrySet() )
		{
			Object value = ( (java.util.Map.Entry) e ).getValue();
			html.append( ( (java.util.Map.Entry) e ).getKey() ).append( ": " ).append( value == null ? "" : value ).append( "<br>" );
		}
		return html.append( "</p>" ).toString();
	}

	private static boolean printHtml( String html )
	{
		try
		{
			javax.swing.JEditorPane pane = new javax.swing.JEditorPane( "text/html", html );
			return pane.print( null, null, false, null, null, true );
		}
		catch( java.awt.print.PrinterException e )
		{
			return false;
		}
		catch( java.awt.HeadlessException e )
		{
			return false;
		}
	}

	// ------------------------------------------------------------------ movements by documents

	/**
	 * Writes one stock card line with explicit quantities and values.
	 */
	private void insertMovement( int stockId, int warehouseId, int documentType, String document, Timestamp time, double buyPrice,
			double in, double out, double valInPA, double valInPV, double valOutPA, double valOutPV, String supplierName, String barcode,
			boolean fiscal, COMANDA_TYPE type, int documentItemId, int documentId, int lotId ) throws SQLException
	{
		PreparedStatement ps = getDao().insertFise;
		ps.setInt( 1, stockId );
		ps.setInt( 2, warehouseId );
		ps.setInt( 3, documentType );
		ps.setString( 4, document );
		ps.setTimestamp( 5, time );
		ps.setDouble( 6, buyPrice );
		ps.setDouble( 7, in );
		ps.setDouble( 8, out );
		ps.setDouble( 9, valInPA );
		ps.setDouble( 10, valInPV );
		ps.setDouble( 11, valOutPA );
		ps.setDouble( 12, valOutPV );
		ps.setString( 13, supplierName );
		ps.setString( 14, barcode );
		ps.setInt( 15, fiscal ? 1 : 0 );
		ps.setInt( 16, ( type == null ? COMANDA_TYPE.EFECTUAT : type ).getIdTip() );
		ps.setInt( 17, documentItemId );
		ps.setInt( 18, documentId );
		if( lotId > 0 )
		{
			ps.setInt( 19, lotId );
		}
		else
		{
			ps.setNull( 19, java.sql.Types.INTEGER );
		}
		ps.execute();
	}

	/**
	 * A receipt line into a warehouse: quantity at the purchase price, valued at purchase and
	 * sale price per unit.
	 */
	public final void addToStock( int stockId, int warehouseId, int documentType, String document, Timestamp time, double buyPrice,
			double quantity, double valuePrice, double sellPrice, String supplierName, String barcode, boolean fiscal, COMANDA_TYPE type,
			int lotId, int documentItemId, int documentId ) throws SQLException
	{
		insertMovement( stockId, warehouseId, documentType, document, time, buyPrice, quantity, 0, quantity * valuePrice, quantity * sellPrice, 0, 0,
				supplierName, barcode, fiscal, type, documentItemId, documentId, lotId );
	}

	/**
	 * A line entering a warehouse with its total values already computed.
	 */
	public final void addJournalEntry( int stockId, int warehouseId, int documentType, String document, Timestamp time, double buyPrice,
			double quantity, double valuePA, double valuePV, String supplierName, String barcode, boolean fiscal, COMANDA_TYPE type,
			int lotId, int documentItemId, int documentId ) throws SQLException
	{
		insertMovement( stockId, warehouseId, documentType, document, time, buyPrice, quantity, 0, valuePA, valuePV, 0, 0, supplierName, barcode,
				fiscal, type, documentItemId, documentId, lotId );
	}

	/**
	 * A line leaving a warehouse (a return), valued at the last purchase price.
	 */
	public final void removeFromStock( int stockId, double quantity, int warehouseId, int documentItemId, Timestamp time, String document,
			int documentType, boolean fiscal, COMANDA_TYPE type, int lotId, int documentId ) throws SQLException
	{
		double price = Math.max( 0, getLastPrice( time, stockId, warehouseId ) );
		insertMovement( stockId, warehouseId, documentType, document, time, price, 0, quantity, 0, 0, quantity * price, 0, null, null, fiscal, type,
				documentItemId, documentId, lotId );
	}

	/**
	 * Quantity of a stock in a warehouse (-1: all) from the movements of one command type.
	 */
	public final Double sumQuantity( int stockId, int warehouseId, COMANDA_TYPE type )
	{
		double q = 0;
		try
		{
			PreparedStatement ps = prepare( "select coalesce(sum(intrata - iesita), 0) from fisa_magazie where id_stock = ? and (id_magazie = ? or ? = -1) and comanda_type = ?" );
			ps.setInt( 1, stockId );
			ps.setInt( 2, warehouseId );
			ps.setInt( 3, warehouseId );
			ps.setInt( 4, ( type == null ? COMANDA_TYPE.EFECTUAT : type ).getIdTip() );
			ResultSet rs = ps.executeQuery();
			if( rs.next() )
			{
				q = rs.getDouble( 1 );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return Double.valueOf( q );
	}

	/**
	 * Average purchase price (CMP) of a stock now, or its last purchase price when no CMP was kept.
	 */
	public final double getAveragePrice( int stockId )
	{
		Timestamp now = new Timestamp( System.currentTimeMillis() );
		double price = getCmpPrice( stockId, now );
		return price >= 0 ? price : Math.max( 0, getLastPrice( now, stockId, -1 ) );
	}

	// ------------------------------------------------------------------ inventory corrections

	/**
	 * Brings stocks of a warehouse to counted quantities: saves a correction document (corectii)
	 * with one line per balance, and for each non-zero difference a stock card movement (type 9)
	 * in or out at the last purchase price. With autoPrint the correction is printed.
	 */
	public final void applyStockChange( int warehouseId, Vector balances, Timestamp time, boolean autoPrint, int printMode ) throws SQLException
	{
		StocksDao dao = getDao();
		dao.insertCorrection.setInt( 1, warehouseId );
		dao.insertCorrection.setTimestamp( 2, time );
		dao.insertCorrection.execute();
		int correctionId = connection().getLastValue();
		Vector<StockTransferItem> printed = new Vector<StockTransferItem>();
		for( Object o : balances )
		{
			unnamed.Balance b = (unnamed.Balance) o;
			int stockId = b.productId;
			int wh = b.warehouseId > 0 ? b.warehouseId : warehouseId;
			double diff = b.stock - b.minimum;
			dao.addCorrectionItem( correctionId, stockId, b.stock, diff >= 0 ? 1 : 2 );
			if( diff == 0 )
			{
				continue;
			}
			double price = Math.max( 0, getLastPrice( time, stockId, wh ) );
			double in = diff > 0 ? diff : 0;
			double out = diff < 0 ? -diff : 0;
			insertMovement( stockId, wh, 9, "Corectie " + correctionId, time, price, in, out, in * price, 0, out * price, 0, null, null, true,
					COMANDA_TYPE.EFECTUAT, 0, correctionId, -1 );
			StockTransferItem line = new StockTransferItem();
			Stock s = findStock( stockId );
			line.name = s == null ? String.valueOf( stockId ) : s.getLabel();
			line.idUnit = stockId;
			line.quantity = diff;
			line.unitPrice = price;
			printed.add( line );
		}
		session().commit();
		notifyListeners( STOCKS_CHANGED );
		if( autoPrint && !printed.isEmpty() )
		{
			Warehouse w = getWarehouse( warehouseId );
			printDocument( printed, "Corectie stoc", w == null ? null : w.name, null, time, String.valueOf( correctionId ), printMode );
		}
	}

	/**
	 * Makes a product a recipe product: gives it a recipe (produse_reteta) when it has none; with
	 * addStock the product's stock becomes the recipe's ingredient; with
	 * deleteStock the product no longer discharges the stock and the stock is deactivated.
	 * Returns whether anything changed.
	 */
	public final boolean applyStockChange( int stockId, int productId, boolean deleteStock, boolean addStock, java.awt.Component parent )
	{
		try
		{
			int recipeId = -1;
			PreparedStatement find = prepare( "select id from produse_reteta where id_product = ?" );
			find.setInt( 1, productId );
			ResultSet rs = find.executeQuery();
			if( rs.next() )
			{
				recipeId = rs.getInt( 1 );
			}
			rs.close();
			find.close();
			if( recipeId < 0 )
			{
				PreparedStatement insert = prepare( "insert into produse_reteta( id_product, status, mod_preparare, productie) values (?, 1, ?, ? )" );
				insert.setInt( 1, productId );
				insert.setString( 2, "" );
				insert.setInt( 3, 0 );
				insert.execute();
				insert.close();
				recipeId = connection().getLastValue();
			}
			if( addStock )
			{
				PreparedStatement ingredient = prepare( "insert into preparate ( id_reteta, id_stock ) values ( ?, ? )" );
				ingredient.setInt( 1, recipeId );
				ingredient.setInt( 2, stockId );
				ingredient.execute();
				ingredient.close();
			}
			PreparedStatement unlink = getDao().deleteProdusFiniteByProduct;
			unlink.setInt( 1, productId );
			unlink.execute();
			if( deleteStock )
			{
				getDao().deactivateStock( stockId );
			}
			session().commit();
			stockCache = null;
			notifyListeners( STOCKS_CHANGED );
			return true;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	/**
	 * Lines of the receipts (factura_entries) of a NIR for a stock; -1 leaves a filter out.
	 */
	public final Vector<Integer> findEntries( int nirId, int stockId, int warehouseId, int lotId ) throws SQLException
	{
		Vector<Integer> result = new Vector<Integer>();
		PreparedStatement ps = prepare( "select factura_entries.id from factura_entries inner join niruri on niruri.id_factura = factura_entries.id_factura "
				+ "where (niruri.id = ? or ? = -1) and (factura_entries.id_ingredient = ? or ? = -1) and (factura_entries.id_lot = ? or ? = -1)" );
		ps.setInt( 1, nirId );
		ps.setInt( 2, nirId );
		ps.setInt( 3, stockId );
		ps.setInt( 4, stockId );
		ps.setInt( 5, lotId );
		ps.setInt( 6, lotId );
		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			result.add( Integer.valueOf( rs.getInt( 1 ) ) );
		}
		rs.close();
		ps.close();
		return result;
	}

	/**
	 * Lots of a stock with quantity still available before the time, in a warehouse (-1: all),
	 * oldest first; each entry carries the lot and the quantity left.
	 */
	public final Vector<StockRecord> getLots( int stockId, Timestamp time, int warehouseId )
	{
		return getDao().availableFise( time, stockId, warehouseId, 0, -1 );
	}

	// ------------------------------------------------------------------ ConsumStockService (price changes)

	/**
	 * The warehouses, whose types the price tags are matched against.
	 */
	public final Vector<Warehouse> listItems()
	{
		return getWarehouses();
	}

	/**
	 * What is left of a stock in a warehouse before the time, one item per lot, with the lot's
	 * quantity and purchase price.
	 */
	public final Vector<unnamed.StockItem> findEntries( Timestamp time, int stockId, int warehouseId )
	{
		Vector<unnamed.StockItem> result = new Vector<unnamed.StockItem>();
		for( StockRecord r : getLots( stockId, time, warehouseId ) )
		{
			result.add( lotItem( r, warehouseId ) );
		}
		return result;
	}

	/** The stock item of a lot, with the lot's quantity and purchase price; its warehouse, or the one asked for. */
	private static unnamed.StockItem lotItem( StockRecord r, int warehouseId )
	{
		unnamed.StockItem item = new unnamed.StockItem();
		item.id = r.stockId;
		item.date = r.date;
		item.name = r.label;
		item.code = r.barcode;
		item.warehouseId = r.warehouseId == null ? warehouseId : r.warehouseId.intValue();
		item.price = r.buyPrice;
		item.quantity = r.available;
		return item;
	}

	/**
	 * The lots of a stock still available before the time (warehouse -1: all), one entry per lot
	 * and warehouse: the stock item with the lot's quantity and purchase price, and the lot (null
	 * when the movement has none).
	 */
	public final Vector<unnamed.StockDisplayItem> getLotItems( int stockId, Timestamp time, int warehouseId )
	{
		Vector<unnamed.StockDisplayItem> result = new Vector<unnamed.StockDisplayItem>();
		for( StockRecord r : getLots( stockId, time, warehouseId ) )
		{
			result.add( new unnamed.StockDisplayItem( lotItem( r, warehouseId ), r.lotId > 0 ? findLot( r.lotId ) : null ) );
		}
		return result;
	}

	/**
	 * Writes one stock card line (a consumption or a value change), the values in the order of the
	 * card's columns: purchase price, quantity in and out, value in at purchase and sale price,
	 * value out at purchase and sale price. Returns the number of lines written.
	 */
	public final int addConsumption( int stockId, int warehouseId, int documentType, String document, Timestamp time, double buyPrice,
			double in, double out, double valInPA, double valInPV, double valOutPA, double valOutPV, String supplierName, String barcode,
			boolean fiscal, int documentItemId, COMANDA_TYPE type, int lotId, int documentId ) throws SQLException
	{
		insertMovement( stockId, warehouseId, documentType, document, time, buyPrice, in, out, valInPA, valInPV, valOutPA, valOutPV,
				supplierName, barcode, fiscal, type, documentItemId, documentId, lotId );
		return 1;
	}

	/**
	 * A product's price changed (code: the caller's product or warehouse code); the stock screens
	 * are told when notify is set.
	 */
	public final void updateStatus( int productId, int code, boolean notify )
	{
		if( notify )
		{
			notifyObjectListeners( code, Integer.valueOf( productId ) );
		}
	}

	// ------------------------------------------------------------------ management report

	/**
	 * The stocks a report covers: active ones (all with includeDeleted), narrowed to stocks sold as
	 * products (finitIngredient 2) or to ingredients (1).
	 */
	private Vector<Stock> reportStocks( int finitIngredient, boolean includeDeleted ) throws SQLException
	{
		Vector<Stock> result = new Vector<Stock>();
		PreparedStatement ps = prepare( "select stocks.*, exists (select 1 from produse_finite where produse_finite.id_stock = stocks.id) as finit_ "
				+ "from stocks where (status = 1 or ?) order by label" );
		ps.setBoolean( 1, includeDeleted );
		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			boolean finit = rs.getBoolean( "finit_" );
			if( finitIngredient == 2 && !finit || finitIngredient == 1 && finit )
			{
				continue;
			}
			result.add( StocksDao.stockFromRow( rs ) );
		}
		rs.close();
		ps.close();
		return result;
	}

	private static String idList( Vector<Stock> stocks )
	{
		StringBuilder sb = new StringBuilder( "(-1" );
		for( Stock s : stocks )
		{
			sb.append( ',' ).append( s.getId() );
		}
		return sb.append( ')' ).toString();
	}

	/**
	 * Per stock of a warehouse (-1: all): opening quantity and values before the period, what
	 * entered and went out in it (document types listed in "tip_document", all when empty), and the
	 * closing quantity and values. Stocks without movements are left out unless asked for.
	 */
	public final Vector<ProductStock> loadStockData( Hashtable criteria, boolean unused, int whatToPrint )
	{
		Timestamp start = dateOf( criteria, InterfaceStrings.start, 0 );
		Timestamp stop = dateOf( criteria, InterfaceStrings.stop, System.currentTimeMillis() );
		int warehouseId = intOf( criteria, "id_magazie" );
		String types = (String) criteria.get( "tip_document" );
		boolean typed = types != null && types.trim().length() > 0;
		boolean includeEmpty = criteria.containsKey( "Include produse fara tranzactii" );
		int fiscal = whatToPrint == 2 ? 1 : whatToPrint == 3 ? 0 : -1;
		Vector<ProductStock> result = new Vector<ProductStock>();
		try
		{
			Vector<Stock> stocks = reportStocks( intOf( criteria, "finit_ingredient" ), criteria.containsKey( "Include produse sterse" ) );
			java.util.Set<Integer> typeCodes = new java.util.HashSet<Integer>();
			if( typed )
			{
				for( String t : types.split( "," ) )
				{
					typeCodes.add( Integer.valueOf( t.trim() ) );
				}
			}
			String filter = "from fisa_magazie where (id_magazie = ? or ? = -1) and comanda_type = ? and (fiscal = ? or ? = -1) ";
			Hashtable<Integer, ProductStock> rows = new Hashtable<Integer, ProductStock>();
			java.util.Set<Integer> moved = new java.util.HashSet<Integer>();
			// opening balance: everything before the period
			PreparedStatement ps = prepare( "select id_stock, sum(intrata - iesita), sum(val_intrata_pa - val_iesita_pa), "
					+ "sum(val_intrata_pv - val_iesita_pv) " + filter + "and time_document < ? group by id_stock" );
			bindReportFilter( ps, warehouseId, fiscal );
			ps.setTimestamp( 6, start );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				ProductStock row = new ProductStock();
				row.openingStock = rs.getDouble( 2 );
				row.openingCostValue = rs.getDouble( 3 );
				row.openingSaleValue = rs.getDouble( 4 );
				rows.put( rs.getInt( 1 ), row );
			}
			rs.close();
			ps.close();
			// the period, per document type
			ps = prepare( "select id_stock, type_document, sum(intrata), sum(val_intrata_pa), sum(val_intrata_pv), sum(iesita), "
					+ "sum(val_iesita_pa), sum(val_iesita_pv) " + filter + "and time_document >= ? and time_document < ? "
					+ "group by id_stock, type_document" );
			bindReportFilter( ps, warehouseId, fiscal );
			ps.setTimestamp( 6, start );
			ps.setTimestamp( 7, stop );
			rs = ps.executeQuery();
			while( rs.next() )
			{
				if( typed && !typeCodes.contains( rs.getInt( 2 ) ) )
				{
					continue;
				}
				int stockId = rs.getInt( 1 );
				ProductStock row = rows.get( stockId );
				if( row == null )
				{
					rows.put( stockId, row = new ProductStock() );
				}
				moved.add( stockId );
				row.entriesQuantity += rs.getDouble( 3 );
				row.entriesCostValue += rs.getDouble( 4 );
				row.entriesSaleValue += rs.getDouble( 5 );
				row.consumption += rs.getDouble( 6 );
				row.consumptionCostValue += rs.getDouble( 7 );
				row.consumptionSaleValue += rs.getDouble( 8 );
			}
			rs.close();
			ps.close();
			for( Stock s : stocks )
			{
				ProductStock row = rows.get( s.getId() );
				if( row == null )
				{
					if( !includeEmpty )
					{
						continue;
					}
					row = new ProductStock();
				}
				else if( !includeEmpty && !moved.contains( s.getId() ) && row.openingStock == 0 )
				{
					continue;
				}
				row.stockId = s.getId();
				row.productId = s.getId();
				// as the report models read them: the stock's name under Produs, its unit under UM
				row.code = s.getLabel();
				unnamed.Unit unit = unnamed.UnitsManager.getInstance().queryById( Integer.valueOf( s.getIdUnit() ) );
				row.name = unit == null ? "" : unit.label;
				row.minimumStock = s.getCriticalLevel();
				row.incomingStock = row.entriesQuantity;
				row.outgoingStock = row.consumption;
				row.difference = row.openingStock + row.entriesQuantity - row.consumption;
				row.closingStock = row.difference;
				row.actualCostValue = row.openingCostValue + row.entriesCostValue - row.consumptionCostValue;
				row.actualSaleValue = row.openingSaleValue + row.entriesSaleValue - row.consumptionSaleValue;
				result.add( row );
			}
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	private static void bindReportFilter( PreparedStatement ps, int warehouseId, int fiscal ) throws SQLException
	{
		ps.setInt( 1, warehouseId );
		ps.setInt( 2, warehouseId );
		ps.setInt( 3, COMANDA_TYPE.EFECTUAT.getIdTip() );
		ps.setInt( 4, fiscal );
		ps.setInt( 5, fiscal );
	}

	/**
	 * HTML page of the consumption rows; priceMode 2 shows values at purchase price.
	 */
	public final String getConsumuriHtml( Vector data, String warehouseName, String periodTitle, int priceMode )
	{
		StringBuilder html = new StringBuilder( "<html><body><h3>Consumuri " ).append( warehouseName == null ? "" : warehouseName )
				.append( "</h3><p>" ).append( periodTitle == null ? "" : periodTitle ).append( "</p>" )
				.append( "<table border=1 cellspacing=0><tr><th>Produs</th><th>UM</th><th>Cantitate</th><th>Valoare</th></tr>" );
		double total = 0;
		for( Object o : data )
		{
			ProductStock r = (ProductStock) o;
			double value = priceMode == 2 ? r.consumptionCostValue : r.consumptionSaleValue;
			html.append( "<tr><td>" ).append( r.code ).append( "</td><td>" ).append( r.name ).append( "</td><td align=right>" )
					.append( String.format( "%.3f", r.consumption ) ).append( "</td><td align=right>" ).append( String.format( "%.2f", value ) )
					.append( "</td></tr>" );
			total += value;
		}
		html.append( "<tr><td colspan=3><b>Total</b></td><td align=right><b>" ).append( String.format( "%.2f", total ) )
				.append( "</b></td></tr></table></body></html>" );
		return html.toString();
	}

	/**
	 * Text of the management report for the receipt printer: criteria, one line per stock with the
	 * opening, in, out and closing quantities, then the value totals.
	 */
	public final String buildReport( Hashtable printCriteria, Vector data, String warehouseName, double opening, double in, double out,
			double closing, int priceMode )
	{
		StringBuilder sb = new StringBuilder( "RAPORT DE GESTIUNE\n" );
		sb.append( "Magazie: " ).append( warehouseName ).append( '\n' );
		for( Object key : printCriteria.keySet() )
		{
			sb.append( key ).append( ": " ).append( printCriteria.get( key ) ).append( '\n' );
		}
		sb.append( "----------------------------------------\n" );
		for( Object o : data )
		{
			ProductStock r = (ProductStock) o;
			sb.append( r.code ).append( '\n' );
			sb.append( String.format( "  %10.3f %10.3f %10.3f %10.3f%n", r.openingStock, r.entriesQuantity, r.consumption, r.difference ) );
		}
		sb.append( "----------------------------------------\n" );
		sb.append( String.format( "Sold initial: %.2f%nIntrari: %.2f%nIesiri: %.2f%nSold final: %.2f%n", opening, in, out, closing ) );
		sb.append( priceMode == 2 ? "Valori la pret de achizitie\n" : "Valori la pret de vanzare\n" );
		return sb.toString();
	}

	/**
	 * Writes the closing stock of the report rows as XML to the file and returns its path.
	 */
	public final String exportXmlReport( String path, Date stopDate, Vector data, int warehouseId )
	{
		StringBuilder xml = new StringBuilder( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
		xml.append( "<stocuri magazie=\"" ).append( warehouseId ).append( "\" data=\"" )
				.append( stopDate == null ? "" : new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm" ).format( stopDate ) ).append( "\">\n" );
		for( Object o : data )
		{
			ProductStock r = (ProductStock) o;
			xml.append( "  <stoc id=\"" ).append( r.stockId ).append( "\" denumire=\"" ).append( escapeXml( r.code ) ).append( "\" cantitate=\"" )
					.append( r.difference ).append( "\" valoare_achizitie=\"" ).append( r.actualCostValue ).append( "\" valoare_vanzare=\"" )
					.append( r.actualSaleValue ).append( "\"/>\n" );
		}
		xml.append( "</stocuri>\n" );
		try
		{
			java.io.Writer w = new java.io.OutputStreamWriter( new java.io.FileOutputStream( path ), "UTF-8" );
			w.write( xml.toString() );
			w.close();
		}
		catch( java.io.IOException e )
		{
			throw sneakyThrow( e );
		}
		return new java.io.File( path ).getAbsolutePath();
	}

	private static String escapeXml( String s )
	{
		return s == null ? "" : s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" );
	}

	/**
	 * Value report of a warehouse: the first row the opening values before the period, then one
	 * row per day with the values in and out at purchase and sale price, each carrying the running
	 * balance.
	 */
	public final Vector<unnamed.Projection> queryValuation( Hashtable criteria, int whatToPrint )
	{
		Timestamp start = dateOf( criteria, InterfaceStrings.start, 0 );
		Timestamp stop = dateOf( criteria, InterfaceStrings.stop, System.currentTimeMillis() );
		int warehouseId = intOf( criteria, "id_magazie" );
		String types = (String) criteria.get( "tip_document" );
		Vector<unnamed.Projection> result = new Vector<unnamed.Projection>();
		try
		{
			java.sql.Connection c = connection().connection;
			String stocks = idList( reportStocks( intOf( criteria, "finit_ingredient" ), criteria.containsKey( "Include produse sterse" ) ) );
			double[] opening = StocksDao.valueTotals( stocks, warehouseId, start, whatToPrint, c );
			unnamed.Projection first = new unnamed.Projection( "Sold initial", opening[0], 0, opening[1], 0, start );
			first.update( 0, 0 );
			result.add( first );
			if( types == null || types.trim().length() == 0 )
			{
				types = "2,3,4,5,6,7,8,9,13";
			}
			Vector days = StocksDao.transactionSummaries( stocks, warehouseId, start, stop, types, whatToPrint, c );
			unnamed.Projection previous = first;
			for( Object o : days )
			{
				unnamed.Projection p = (unnamed.Projection) o;
				p.update( previous.projected, previous.balance );
				result.add( p );
				previous = p;
			}
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	// ------------------------------------------------------------------ stock levels

	/**
	 * Marks a report row whose quantity is at or below the stock's warning level.
	 */
	public final void evaluateStockLevel( StockLevelRow row )
	{
		row.hasIssue = row.quantity <= row.minStock;
	}

	// ------------------------------------------------------------------ supply requests

	/**
	 * An order to a supplier from supply requests (id_stock in maxStock, id_magazie in unitId,
	 * the quantity in initialStock, the price in purchaseCost, else the last purchase price): the
	 * lines go to the NIR screen (event addEntries, a Hashtable with "NoteView" and "Furnizor").
	 */
	public final void createOrder( Vector<StockStatusRow> rows, ro.ixsanix.utils.Client supplier )
	{
		Vector<ro.ixsanix.contabilitate.NirEntryFull> lines = new Vector<ro.ixsanix.contabilitate.NirEntryFull>();
		for( StockStatusRow row : rows )
		{
			Stock s = findStock( row.maxStock );
			if( s == null )
			{
				continue;
			}
			ro.ixsanix.contabilitate.NirEntryFull entry = new ro.ixsanix.contabilitate.NirEntryFull();
			entry.setIngredientId( s.getId() );
			entry.setDenumireProdus( s.getLabel() );
			entry.setIdUnit( s.getIdUnit() );
			try
			{
				unnamed.Unit unit = unnamed.UnitsManager.getInstance().queryById( Integer.valueOf( s.getIdUnit() ) );
				entry.setUm( unit == null ? "" : unit.label );
			}
			catch( SQLException e )
			{
				throw sneakyThrow( e );
			}
			Warehouse w = row.unitId > 0 ? getWarehouse( row.unitId ) : null;
			entry.setIdMagazie( row.unitId );
			entry.setMagazie( w == null ? "" : w.name );
			entry.setCant( row.initialStock == null ? 0 : row.initialStock.doubleValue() );
			entry.setPpuc( row.purchaseCost == null ? getLastPurchasePrice( s.getId() ) : row.purchaseCost.doubleValue() );
			lines.add( entry );
		}
		Hashtable order = new Hashtable();
		order.put( "NoteView", lines );
		if( supplier != null )
		{
			order.put( "Furnizor", supplier );
		}
		unnamed.SharedListenerRegistry.getInstance().notifyObjectListeners( unnamed.LabelConstants.addEntries, order );
	}

	/**
	 * Writes a supply request back to cereri_aprovizionare. The row's fields hold: maxStock the
	 * stock, stockId the operator, warehouseId the supervisor, unitId the warehouse, minStock the
	 * supplier, initialStock the requested quantity, purchaseCost the negotiated price, received and
	 * reserved the quantities in the warehouse and in total, createdAt and updatedAt the reference
	 * period.
	 */
	public final void save( StockStatusRow row )
	{
		try
		{
			PreparedStatement ps = getDao().updateSupplyRequest;
			ps.setInt( 1, row.maxStock );
			setId( ps, 2, row.stockId );
			setId( ps, 3, row.warehouseId );
			setId( ps, 4, row.unitId );
			setId( ps, 5, row.minStock );
			ps.setInt( 6, row.status.getCod() );
			ps.setObject( 7, row.initialStock, java.sql.Types.DOUBLE );
			ps.setObject( 8, row.purchaseCost, java.sql.Types.DOUBLE );
			ps.setObject( 9, row.supplyDays, java.sql.Types.DOUBLE );
			ps.setObject( 10, row.recommendedMin, java.sql.Types.DOUBLE );
			ps.setObject( 11, row.recommendedMax, java.sql.Types.DOUBLE );
			ps.setObject( 12, row.referenceConsumption, java.sql.Types.DOUBLE );
			ps.setObject( 13, row.averageOrder, java.sql.Types.DOUBLE );
			ps.setObject( 14, row.received, java.sql.Types.DOUBLE );
			ps.setObject( 15, row.reserved, java.sql.Types.DOUBLE );
			ps.setObject( 16, row.alreadyOrdered, java.sql.Types.DOUBLE );
			ps.setTimestamp( 17, row.createdAt );
			ps.setTimestamp( 18, row.updatedAt );
			ps.setInt( 19, row.id );
			ps.execute();
			session().commit();
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	// ------------------------------------------------------------------ stocks sold as products

	/**
	 * Makes a product for a stock: the product (name, code, category, barcodes, prices) is added to
	 * the catalog and linked to the stock. Runs in the caller's transaction; returns the product's
	 * id. The VAT comes from the category.
	 */
	public final int addProduct( String name, int stockId, int categoryId, int code, boolean internalUse, boolean exportCantar,
			ro.ixsanix.utils.tva.Tva tva, String syncCode, Vector barcodes, unnamed.DoubleValues prices ) throws SQLException
	{
		int productId = unnamed.ProductCatalog.getInstance().insertProductRecord( name, name, name, "", "", code, categoryId, internalUse,
				exportCantar, null, syncCode, barcodes, prices );
		PreparedStatement link = getDao().insertProdusFinite;
		link.setInt( 1, stockId );
		link.setInt( 2, productId );
		link.execute();
		return productId;
	}

	/**
	 * Makes a stock a product (goods) sold under the given name: the product goes into the first
	 * category, with the next free code and the given prices, and is linked to the stock. Commits;
	 * returns the product's id, or -1 when it could not be made.
	 */
	public final int convertToProduct( int stockId, String name, unnamed.DoubleValues prices )
	{
		try
		{
			Vector categories = unnamed.ProductCatalog.getInstance().getCategoriesSortedByOrder();
			if( categories.isEmpty() )
			{
				return -1;
			}
			int categoryId = ( (ro.ixsanix.nomenclatura.Categorie) categories.get( 0 ) ).getId();
			int code = unnamed.ProductCatalog.getInstance().findNextId();
			int productId = addProduct( name, stockId, categoryId, code, false, false, null, "", new Vector(), prices );
			session().commit();
			stockCache = null;
			notifyListeners( STOCKS_CHANGED );
			return productId;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return -1;
		}
	}

	/**
	 * Adds a stock (goods) together with the product it is sold as. With UPDATE_BY_NAME a stock of
	 * the same name is updated instead of adding another. A new product's prices are dated at the
	 * time. Returns the stock's id, or -1 on error.
	 */
	public final int importProduct( String name, int unitId, int categoryId, int code, unnamed.DoubleValues prices, Vector barcodes,
			Timestamp time, STOCK_IMPORT_TYPE importType, Vector attributes )
	{
		return addProductStock( name, unitId, categoryId, code, 0, 0, prices, false, null, true, 0, barcodes, time, importType, attributes );
	}

	public final int addProductStock( String name, int unitId, int categoryId, int code, double warningLevel, double criticalLevel,
			unnamed.DoubleValues prices, boolean exportCantar, String pictureFile, boolean descarcaStoc, int articleTypeId, Vector barcodes,
			Timestamp time, STOCK_IMPORT_TYPE importType, Vector attributes )
	{
		try
		{
			Stock existing = importType == STOCK_IMPORT_TYPE.UPDATE_BY_NAME ? findByName( name ) : null;
			int stockId;
			if( existing != null )
			{
				stockId = existing.getId();
				updateStock( stockId, name, unitId, warningLevel, criticalLevel, descarcaStoc );
			}
			else
			{
				stockId = addStock( name, unitId, warningLevel, criticalLevel, descarcaStoc );
			}
			setItemType( stockId, articleTypeId );
			if( !isProduct( stockId ) )
			{
				int productId = unnamed.ProductCatalog.getInstance().insertProductRecord( name, name, name, "", "", code, categoryId, false,
						exportCantar, pictureFile, null, barcodes, new unnamed.DoubleValues() );
				unnamed.PriceManager.getInstance().insertPrices( unnamed.ProductCatalog.getInstance().getCachedProduct( productId ), prices, time );
				PreparedStatement link = getDao().insertProdusFinite;
				link.setInt( 1, stockId );
				link.setInt( 2, productId );
				link.execute();
			}
			session().commit();
			stockCache = null;
			notifyListeners( STOCKS_CHANGED );
			return stockId;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return -1;
		}
	}

	/**
	 * Saves an edited stock and the product it is sold as (name, category, code, scale export,
	 * picture, attributes, prices and barcodes).
	 */
	public final void updateProductStock( int stockId, String name, int unitId, int categoryId, int code, double warningLevel, double criticalLevel,
			unnamed.DoubleValues prices, boolean exportCantar, String pictureFile, boolean descarcaStoc, Timestamp time, Vector barcodes,
			Vector attributes )
	{
		try
		{
			updateStock( stockId, name, unitId, warningLevel, criticalLevel, descarcaStoc );
			Product p = findProduct( stockId );
			if( p != null )
			{
				p.setName( name );
				p.setIdCategorie( categoryId );
				p.setCod( code );
				p.setExportCantar( exportCantar );
				if( pictureFile != null )
				{
					p.setPictureFile( pictureFile );
				}
				unnamed.ProductCatalog.getInstance().saveProduct( p, attributes, prices );
			}
			session().commit();
			if( p != null )
			{
				unnamed.ProductCatalog.getInstance().replaceBarcodes( p.getId(), barcodes );
			}
			stockCache = null;
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	// ------------------------------------------------------------------ sales discharge and day closing

	/**
	 * Type of the stock-card lines that sales take out of stock.
	 */
	public static final int DOC_VANZARE = 3;

	/**
	 * Takes a quantity of a stock out of a warehouse for a sale line (document item = the sale),
	 * valued at the last purchase price, and returns what is left to discharge: 0, since the whole
	 * quantity leaves the stock (the stock may go negative).
	 */
	public final double applyCommand( int warehouseId, int stockId, double quantity, int saleId, Timestamp time, String note, boolean fiscal,
			boolean protocol, COMANDA_TYPE type, int documentId, int extra ) throws SQLException
	{
		if( quantity == 0 )
		{
			return 0;
		}
		removeFromStock( stockId, quantity, warehouseId, saleId, time, note, DOC_VANZARE, fiscal, type, -1, documentId );
		return 0;
	}

	/**
	 * Records the merged sale discharge of a stock from a warehouse for an order.
	 */
	public final void recordMovement( int warehouseId, int stockId, double quantity, int saleId, Timestamp time, String note, boolean fiscal,
			boolean protocol, COMANDA_TYPE type, int storeId, int orderId ) throws SQLException
	{
		removeFromStock( stockId, quantity, warehouseId, saleId, time, note, DOC_VANZARE, fiscal, type, -1, orderId );
	}

	/**
	 * Moves the lines of a saved transfer again, of the given command type: out of the source and
	 * into the destination warehouse at the last purchase price; total receives their purchase
	 * value. lotId, when positive, is the lot of lines that have none.
	 */
	public final void applyTransfer( Vector rows, int sourceId, int destinationId, Timestamp time, unnamed.AmountHolder total, String document,
			boolean fiscal, int lotId, COMANDA_TYPE type, int transferId ) throws SQLException
	{
		double value = 0;
		for( Object o : rows )
		{
			StockTransferItem item = (StockTransferItem) o;
			int lot = item.lotId > 0 ? item.lotId : lotId;
			double buyPrice = Math.max( 0, getLastPrice( time, item.stockId, sourceId ) );
			recordValuedMovement( item.stockId, sourceId, 7, document, time, buyPrice, 0, item.quantity, item.unitCost, null, null, fiscal, type,
					item.id, transferId, lot );
			recordValuedMovement( item.stockId, destinationId, 7, document, time, buyPrice, item.quantity, 0, item.unitCost, null, null, fiscal,
					type, item.id, transferId, lot );
			value += item.quantity * buyPrice;
		}
		total.amount = value;
	}

	/**
	 * A stock in all warehouses: the quantity in stock, and the quantities firm and temporary
	 * orders bring in and take out.
	 */
	public final unnamed.ProductStockInfo getStockInfo( int stockId ) throws SQLException
	{
		unnamed.ProductStockInfo info = new unnamed.ProductStockInfo();
		info.stock = sumQuantity( stockId, -1, COMANDA_TYPE.EFECTUAT ).doubleValue();
		PreparedStatement ps = prepare( "select coalesce(sum(intrata), 0), coalesce(sum(iesita), 0) from fisa_magazie where id_stock = ? and comanda_type <> ?" );
		ps.setInt( 1, stockId );
		ps.setInt( 2, COMANDA_TYPE.EFECTUAT.getIdTip() );
		ResultSet rs = ps.executeQuery();
		if( rs.next() )
		{
			info.incoming = rs.getDouble( 1 );
			info.outgoing = rs.getDouble( 2 );
		}
		rs.close();
		ps.close();
		return info;
	}

	/**
	 * The stock info of a product for an order being edited: what is in stock, and what is left to
	 * invoice after the firm client orders. A product without a stock, or a failed read, gives an empty info.
	 */
	public final unnamed.ProductStockInfo getStockInfo( int productId, unnamed.Order2 order )
	{
		int stockId = getStockIdByProduct( productId );
		if( stockId <= 0 )
		{
			return new unnamed.ProductStockInfo();
		}
		try
		{
			unnamed.ProductStockInfo info = getStockInfo( stockId );
			info.available = info.stock - info.outgoing;
			return info;
		}
		catch( SQLException e )
		{
			unnamed.AppLogger.logException( this, e );
			return new unnamed.ProductStockInfo();
		}
	}

	/**
	 * What is left before the time of one lot of the product's stock, in all warehouses, one entry
	 * per receipt line. A product without a stock has none.
	 */
	public final Vector<unnamed.LotAvizEntry> queryStock( int productId, Timestamp time, int lotId )
	{
		Vector<unnamed.LotAvizEntry> result = new Vector<unnamed.LotAvizEntry>();
		int stockId = getStockIdByProduct( productId );
		if( stockId > 0 )
		{
			for( StockRecord r : getLots( stockId, time, -1 ) )
			{
				if( r.lotId == lotId )
				{
					result.add( new unnamed.LotAvizEntry( r ) );
				}
			}
		}
		return result;
	}

	/**
	 * Adds (or updates by name) the products another point of sale sent for a barcode, each with its
	 * unit, category, sale price and barcode; a missing unit or category is created. A null list
	 * (no answer) adds nothing.
	 */
	public final void importProducts( java.util.List beans, Timestamp time )
	{
		if( beans == null )
		{
			return;
		}
		for( Object o : beans )
		{
			ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean b = (ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean) o;
			unnamed.Unit unit = unnamed.UnitsManager.getInstance().findByName( b.getUnitateMasura() );
			int unitId = unit != null ? unit.code : unnamed.UnitsManager.getInstance().saveUnit( b.getUnitateMasura() );
			unnamed.ProductCatalog catalog = unnamed.ProductCatalog.getInstance();
			ro.ixsanix.nomenclatura.Categorie category = catalog.findCategoryByName( b.getCategorie() );
			int categoryId;
			if( category != null )
			{
				categoryId = category.getId();
			}
			else
			{
				ro.ixsanix.nomenclatura.Sectie section = catalog.findSectionByName( b.getNumeSectie() );
				categoryId = catalog.addCategory( section != null ? section.getId() : 0, b.getCategorie(), Color.WHITE.getRGB(), b.getCategorie(), 1,
						false, 0.0 );
			}
			Vector barcodes = new Vector();
			barcodes.add( b.getBarcode() );
			// priced from the second before: a price is stamped late in its second (OrderManager.adjustDate), and the till
			// reads the product's price right after the import
			importProduct( b.getNumeProdus(), unitId, categoryId, catalog.findNextId(), new unnamed.DoubleValues( b.getPret() ), barcodes,
					new Timestamp( time.getTime() - 1000 ), STOCK_IMPORT_TYPE.UPDATE_BY_NAME, new Vector() );
		}
	}

	/**
	 * A document at the time changed: the consumptions recorded after it no longer hold.
	 */
	public final void closeDay( Timestamp time )
	{
		try
		{
			closeInventory( time );
			session().commit();
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Computes again the weighted average costs (stock_cmp) from the time on: one point per receipt,
	 * with the quantity and purchase value in stock up to it.
	 */
	public final void reconcileDay( Timestamp time )
	{
		try
		{
			PreparedStatement delete = prepare( "delete from stock_cmp where time_document >= ?" );
			delete.setTimestamp( 1, time );
			delete.execute();
			delete.close();
			PreparedStatement points = prepare( "select distinct id_stock, time_document from fisa_magazie where intrata > 0 and time_document >= ? "
					+ "and comanda_type = ? order by time_document" );
			points.setTimestamp( 1, time );
			points.setInt( 2, COMANDA_TYPE.EFECTUAT.getIdTip() );
			PreparedStatement sums = prepare( "select coalesce(sum(intrata - iesita), 0), coalesce(sum(val_intrata_pa - val_iesita_pa), 0) from fisa_magazie "
					+ "where id_stock = ? and time_document <= ? and comanda_type = ?" );
			PreparedStatement insert = getDao().insertStockCmp;
			ResultSet rs = points.executeQuery();
			while( rs.next() )
			{
				sums.setInt( 1, rs.getInt( 1 ) );
				sums.setTimestamp( 2, rs.getTimestamp( 2 ) );
				sums.setInt( 3, COMANDA_TYPE.EFECTUAT.getIdTip() );
				ResultSet total = sums.executeQuery();
				if( total.next() )
				{
					insert.setInt( 1, rs.getInt( 1 ) );
					insert.setTimestamp( 2, rs.getTimestamp( 2 ) );
					insert.setDouble( 3, total.getDouble( 2 ) );
					insert.setDouble( 4, total.getDouble( 1 ) );
					insert.execute();
				}
				total.close();
			}
			rs.close();
			points.close();
			sums.close();
			session().commit();
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Stock rows of a warehouse (-1: all), optionally of one stock, category or supplier (-1: all).
	 */
	public final Vector<StockLevelRow> getStockRows( int warehouseId, int stockId, int categoryId, int supplierId )
	{
		return getStockRows( warehouseId, stockId, categoryId, supplierId, -1, 0, null );
	}

	/**
	 * Stock rows (quantity, purchase value, average price, warning level) per stock and warehouse.
	 * finitIngredient: 1 only stocks sold as products, 0 only ingredients, -1 both; comandaType: the
	 * label of a COMANDA_TYPE, or null/any other text for effective movements.
	 */
	public final Vector<StockLevelRow> getStockRows( int warehouseId, int stockId, int categoryId, int supplierId, int finitIngredient,
			int whatToPrint, String comandaType )
	{
		COMANDA_TYPE type = COMANDA_TYPE.EFECTUAT;
		for( COMANDA_TYPE t : COMANDA_TYPE.values() )
		{
			if( t.toString().equals( comandaType ) )
			{
				type = t;
			}
		}
		Vector<StockLevelRow> result = new Vector<StockLevelRow>();
		try
		{
			PreparedStatement ps = prepare( "select f.id_stock, f.id_magazie, s.label, s.unique_code, s.id_unit, s.warning_level, s.critical_level, "
					+ "m.label as magazie, sum(f.intrata - f.iesita) as cantitate, sum(f.val_intrata_pa - f.val_iesita_pa) as valoare, "
					+ "sum(f.val_intrata_pv - f.val_iesita_pv) as valoare_pv from fisa_magazie f inner join stocks s on f.id_stock = s.id "
					+ "inner join magazii m on f.id_magazie = m.id where (f.id_magazie = ? or ? = -1) and (f.id_stock = ? or ? = -1) "
					+ "and f.comanda_type = ? and (? = -1 or f.id_stock in (select pf.id_stock from produse_finite pf inner join products p "
					+ "on pf.id_product = p.id where p.id_subcategory = ?)) and (? = -1 or f.id_stock in (select fe.id_ingredient from "
					+ "factura_entries fe inner join facturi fa on fe.id_factura = fa.id where fa.id_furnizor = ?)) and (? = -1 or "
					+ "(? = 1) = (f.id_stock in (select id_stock from produse_finite where id_stock is not null))) "
					+ "group by f.id_stock, f.id_magazie, s.label, s.unique_code, s.id_unit, s.warning_level, s.critical_level, m.label "
					+ "order by s.label" );
			ps.setInt( 1, warehouseId );
			ps.setInt( 2, warehouseId );
			ps.setInt( 3, stockId );
			ps.setInt( 4, stockId );
			ps.setInt( 5, type.getIdTip() );
			ps.setInt( 6, categoryId );
			ps.setInt( 7, categoryId );
			ps.setInt( 8, supplierId );
			ps.setInt( 9, supplierId );
			ps.setInt( 10, finitIngredient );
			ps.setInt( 11, finitIngredient );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				StockLevelRow row = new StockLevelRow();
				row.itemId = rs.getInt( "id_stock" );
				row.productId = rs.getInt( "id_magazie" );
				row.label = rs.getString( "label" );
				row.name = row.label;
				row.productName = row.label;
				row.magazie = rs.getString( "magazie" );
				row.suffix = row.magazie;
				row.code = rs.getString( "unique_code" );
				row.unitId = rs.getInt( "id_unit" );
				row.warningLevel = rs.getDouble( "warning_level" );
				row.criticalLevel = rs.getDouble( "critical_level" );
				row.minStock = row.warningLevel;
				row.quantity = rs.getDouble( "cantitate" );
				row.stock = row.quantity;
				row.totalCost = rs.getDouble( "valoare" );
				row.valuePA = row.totalCost;
				row.saleValue = rs.getDouble( "valoare_pv" );
				row.valuePV = row.saleValue;
				row.purchasePrice = row.quantity != 0 ? row.totalCost / row.quantity : 0;
				row.sellPrice = row.quantity != 0 ? row.saleValue / row.quantity : 0;
				row.margin = row.saleValue - row.totalCost;
				row.marginPercent = row.totalCost != 0 ? row.margin * 100 / row.totalCost : 0;
				evaluateStockLevel( row );
				result.add( row );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * The stock rows of one ingredient (stock) in a warehouse (-1: all).
	 */
	public final Vector<StockLevelRow> getStockRowsForIngredient( int warehouseId, int stockId, int categoryId, int whatToPrint )
	{
		return getStockRows( warehouseId, stockId, categoryId, -1, -1, whatToPrint, null );
	}

	/**
	 * For a product's stock: what is in stock, in firm orders and in temporary orders.
	 */
	public final StockOrderQuantities loadItem( Integer productId, unnamed.Order2 order )
	{
		StockOrderQuantities r = new StockOrderQuantities();
		int stockId = getStockIdByProduct( productId.intValue() );
		if( stockId > 0 )
		{
			r.stock = sumQuantity( stockId, -1, COMANDA_TYPE.EFECTUAT ).doubleValue();
			r.firmOrders = -sumQuantity( stockId, -1, COMANDA_TYPE.COMANDA_FERMA ).doubleValue();
			r.ordered = -sumQuantity( stockId, -1, COMANDA_TYPE.TEMPORARA ).doubleValue();
		}
		return r;
	}

	/**
	 * The quantity each product has on an order, keyed by product id, summed over the order's lines.
	 */
	public final Hashtable<Integer, Double> getQuantitiesFor( unnamed.Order2 order )
	{
		Hashtable<Integer, Double> result = new Hashtable<Integer, Double>();
		for( unnamed.PromoItem line : OrderManager.getInstance().querySales( order.id, false, -1, new unnamed.LooseItemFinder() ) )
		{
			Double before = result.get( line.type );
			result.put( line.type, ( before == null ? 0.0 : before.doubleValue() ) + line.discount );
		}
		return result;
	}

	/**
	 * Gives up a stock that a product no longer sells from: the products whose recipes still use it
	 * are added to usedBy and the stock stays; otherwise it is deactivated. Runs in the caller's
	 * transaction. Returns whether the stock was deactivated.
	 */
	public final boolean releaseStock( int stockId, java.awt.Component parent, Vector<Product> usedBy ) throws SQLException
	{
		PreparedStatement ps = prepare( "select distinct produse_reteta.id_product from preparate inner join produse_reteta on preparate.id_reteta = produse_reteta.id "
				+ "where preparate.id_stock = ?" );
		ps.setInt( 1, stockId );
		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			Product p = findProductById( rs.getInt( 1 ) );
			if( p != null )
			{
				usedBy.add( p );
			}
		}
		rs.close();
		ps.close();
		if( !usedBy.isEmpty() )
		{
			return false;
		}
		getDao().deactivateStock( stockId );
		stockCache = null;
		return true;
	}

	/**
	 * Makes a product a stock article: a stock with the product's name, linked to the product, unless
	 * it has one already. Returns whether the product has its stock.
	 */
	public final boolean insertArticle( int productId, javax.swing.JComponent parent )
	{
		if( getStockIdByProduct( productId ) > 0 )
		{
			return true;
		}
		Product product = findProductById( productId );
		if( product == null )
		{
			return false;
		}
		try
		{
			int unitId = -1;
			PreparedStatement unit = prepare( "select min(id) from units" );
			ResultSet rs = unit.executeQuery();
			if( rs.next() )
			{
				unitId = rs.getInt( 1 );
			}
			rs.close();
			unit.close();
			int stockId = addStock( product.getName(), unitId, 0, 0, true );
			PreparedStatement link = getDao().insertProdusFinite;
			link.setInt( 1, stockId );
			link.setInt( 2, productId );
			link.execute();
			session().commit();
			notifyListeners( STOCKS_CHANGED );
			return true;
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			com.j256.ormlite.logger.LoggerFactory$1.errorDialog( parent, e.getMessage(), InterfaceStrings.eroare );
			return false;
		}
	}

	/**
	 * The consumption notes of the period, one report line each: id, number of lines, date,
	 * warehouse and notes, total.
	 */
	public final Vector<unnamed.ConsumReportRow> getConsumReport( Date start, Date stop )
	{
		Vector<unnamed.ConsumReportRow> result = new Vector<unnamed.ConsumReportRow>();
		try
		{
			PreparedStatement ps = prepare( "select b.id, b.dateadd, b.total, b.observatii, m.label, (select count(*) from bonuri_consum_items i "
					+ "where i.id_bon = b.id) as linii from bonuri_consum b inner join magazii m on b.id_magazie = m.id "
					+ "where b.dateadd >= ? and b.dateadd < ? order by b.dateadd" );
			ps.setTimestamp( 1, new Timestamp( start.getTime() ) );
			ps.setTimestamp( 2, new Timestamp( stop.getTime() ) );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				unnamed.ConsumReportRow row = new unnamed.ConsumReportRow();
				row.id = rs.getInt( "id" );
				row.count = rs.getInt( "linii" );
				row.date = rs.getTimestamp( "dateadd" );
				String notes = rs.getString( "observatii" );
				row.description = rs.getString( "label" ) + ( notes == null || notes.length() == 0 ? "" : " " + notes );
				row.amount = rs.getDouble( "total" );
				result.add( row );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * What left the stock in the period, per stock (one stock, or -1: all): name, quantity (cost),
	 * average purchase price (price) and purchase value (value).
	 */
	public final Vector<unnamed.StockPriceRow> getConsumptionByStock( int stockId, Timestamp start, Timestamp stop )
	{
		Vector<unnamed.StockPriceRow> result = new Vector<unnamed.StockPriceRow>();
		try
		{
			PreparedStatement ps = prepare( "select s.label, sum(f.iesita) as cantitate, sum(f.val_iesita_pa) as valoare from fisa_magazie f "
					+ "inner join stocks s on f.id_stock = s.id where (f.id_stock = ? or ? = -1) and f.time_document >= ? and f.time_document < ? "
					+ "and f.iesita > 0 and f.comanda_type = ? group by s.label order by s.label" );
			ps.setInt( 1, stockId );
			ps.setInt( 2, stockId );
			ps.setTimestamp( 3, start );
			ps.setTimestamp( 4, stop );
			ps.setInt( 5, COMANDA_TYPE.EFECTUAT.getIdTip() );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				unnamed.StockPriceRow row = new unnamed.StockPriceRow();
				row.name = rs.getString( 1 );
				row.cost = rs.getDouble( 2 );
				row.value = rs.getDouble( 3 );
				row.price = row.cost != 0 ? row.value / row.cost : 0;
				result.add( row );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/**
	 * A production (fabricare) document: id, date and warehouse.
	 */
	public final unnamed.DatedEntry getDatedEntry( int fabricareId ) throws SQLException
	{
		unnamed.DatedEntry entry = null;
		PreparedStatement ps = prepare( "select id, dateadd, id_magazie from fabricare where id = ?" );
		ps.setInt( 1, fabricareId );
		ResultSet rs = ps.executeQuery();
		if( rs.next() )
		{
			entry = new unnamed.DatedEntry();
			entry.id = rs.getInt( "id" );
			entry.date = rs.getTimestamp( "dateadd" );
			entry.warehouseId = rs.getInt( "id_magazie" );
		}
		rs.close();
		ps.close();
		return entry;
	}

	/**
	 * The lines of a stock correction (corectii_items): stock, quantity and mode.
	 */
	public final Vector<StockTransferItem> getAdjustmentLines( int adjustmentId ) throws SQLException
	{
		Vector<StockTransferItem> result = new Vector<StockTransferItem>();
		PreparedStatement ps = prepare( "select corectii_items.*, stocks.label from corectii_items inner join stocks on corectii_items.id_stock = stocks.id "
				+ "where id_corectie = ? order by corectii_items.id" );
		ps.setInt( 1, adjustmentId );
		ResultSet rs = ps.executeQuery();
		while( rs.next() )
		{
			StockTransferItem item = new StockTransferItem();
			item.id = rs.getInt( "id" );
			item.stockId = rs.getInt( "id_stock" );
			item.name = rs.getString( "label" );
			item.quantity = rs.getDouble( "quantity" );
			item.type = rs.getInt( "f_mode" ) == 0 ? CONSUM_TRANSFER_TYPE.CONSUM : CONSUM_TRANSFER_TYPE.TRANSFER;
			result.add( item );
		}
		rs.close();
		ps.close();
		return result;
	}

	private static void setId( PreparedStatement ps, int index, int id ) throws SQLException
	{
		if( id > 0 )
		{
			ps.setInt( index, id );
		}
		else
		{
			ps.setNull( index, java.sql.Types.INTEGER );
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T
	{
		throw (T) t;
	}

	// ------------------------------------------------------------------ inventory screen

	/**
	 * The inventories (stock corrections) of a warehouse, newest first.
	 */
	public final Vector<unnamed.DatedEntry> getInventoriesByWarehouse( int warehouseId )
	{
		Vector<unnamed.DatedEntry> v = new Vector<unnamed.DatedEntry>();
		try
		{
			PreparedStatement ps = prepare( "select id, id_magazie, dateadd from corectii where id_magazie = ? order by dateadd desc" );
			ps.setInt( 1, warehouseId );
			ResultSet rs = ps.executeQuery();
			Warehouse w = getWarehouse( warehouseId );
			while( rs.next() )
			{
				unnamed.DatedEntry e = new unnamed.DatedEntry();
				e.id = rs.getInt( 1 );
				e.warehouseId = rs.getInt( 2 );
				e.date = rs.getTimestamp( 3 );
				e.noteNumber = e.id;
				e.warehouseName = w == null ? null : w.name;
				v.add( e );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			unnamed.AppLogger.logException( this, e );
		}
		return v;
	}

	/**
	 * Saves an inventory of the warehouse at the time: each active stock counted at its quantity in
	 * the books plus what the warehouse's counted list (faptic) holds of it, booked as a correction
	 * (applyStockChange); the counted list is then emptied.
	 */
	public final void saveInventory( int warehouseId, int type, Timestamp time, boolean includeConsumptions, String comment )
	{
		try
		{
			StocksDao dao = getDao();
			Vector<unnamed.Balance> counted = new Vector<unnamed.Balance>();
			for( Stock s : getStocks() )
			{
				unnamed.Balance b = new unnamed.Balance();
				b.productId = s.getId();
				b.minimum = stockQuantity( s.getId(), warehouseId );
				dao.sumFaptic.setInt( 1, s.getId() );
				dao.sumFaptic.setInt( 2, warehouseId );
				ResultSet rs = dao.sumFaptic.executeQuery();
				b.stock = b.minimum + ( rs.next() ? rs.getDouble( 1 ) : 0 );
				rs.close();
				counted.add( b );
			}
			dao.clearFaptic( warehouseId );
			applyStockChange( warehouseId, counted, time, false, 0 );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Moves an inventory from its time to another: the correction (corectii) and its stock card
	 * movements (type 9) at the old time take the new one.
	 */
	public final void updateInventory( int inventoryId, java.awt.Component parent, Timestamp oldTime, Timestamp time, int type,
			boolean includeConsumptions, String comment )
	{
		try
		{
			StocksDao dao = getDao();
			dao.updateCorrectionDate.setTimestamp( 1, time );
			dao.updateCorrectionDate.setInt( 2, inventoryId );
			dao.updateCorrectionDate.execute();
			PreparedStatement ps = prepare( "update fisa_magazie set time_document = ? where type_document = 9 and id_document = ? and time_document = ?" );
			ps.setTimestamp( 1, time );
			ps.setInt( 2, inventoryId );
			ps.setTimestamp( 3, oldTime );
			ps.execute();
			ps.close();
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Values again the stock card movements of an inventory (type 9): at the last purchase price, or
	 * at the last sale price known on the stock's card.
	 */
	public final void recalculatePrices( int inventoryId, String company, unnamed.PriceType priceType )
	{
		try
		{
			PreparedStatement lines = prepare( "select id, id_stock, id_magazie, time_document, intrata, iesita from fisa_magazie where type_document = 9 and id_document = ?" );
			lines.setInt( 1, inventoryId );
			ResultSet rs = lines.executeQuery();
			boolean purchase = priceType == unnamed.PriceType.PRET_ACHIZITIE_FARA_TVA;
			PreparedStatement update = prepare( purchase ? "update fisa_magazie set buy_price = ?, val_intrata_pa = ?, val_iesita_pa = ? where id = ?"
					: "update fisa_magazie set val_intrata_pv = ?, val_iesita_pv = ? where id = ?" );
			PreparedStatement sale = prepare( "select case when intrata <> 0 then val_intrata_pv / intrata else val_iesita_pv / iesita end from fisa_magazie"
					+ " where id_stock = ? and type_document <> 9 and (intrata <> 0 or iesita <> 0) and (val_intrata_pv <> 0 or val_iesita_pv <> 0) order by time_document desc limit 1" );
			while( rs.next() )
			{
				int stockId = rs.getInt( 2 );
				double price;
				if( purchase )
				{
					price = Math.max( 0, getLastPrice( rs.getTimestamp( 4 ), stockId, rs.getInt( 3 ) ) );
				}
				else
				{
					sale.setInt( 1, stockId );
					ResultSet sr = sale.executeQuery();
					price = sr.next() ? sr.getDouble( 1 ) : 0;
					sr.close();
				}
				int n = 1;
				if( purchase )
				{
					update.setDouble( n++, price );
				}
				update.setDouble( n++, rs.getDouble( 5 ) * price );
				update.setDouble( n++, rs.getDouble( 6 ) * price );
				update.setInt( n, rs.getInt( 1 ) );
				update.execute();
			}
			rs.close();
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( SQLException e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * Reads a stock file of the scanner (a JSON array of {barcode, quantity}) and hands each scan to
	 * the inventory screen (StocFapticBarcodeProcessor), which adds its quantity to the product's
	 * row and to the inventory list of the row's warehouse.
	 */
	public final void importStockFile( java.io.File file, int warehouseId )
	{
		try( java.io.Reader in = new java.io.InputStreamReader( new java.io.FileInputStream( file ), "UTF-8" ) )
		{
			com.google.gson.JsonArray items = com.google.gson.JsonParser.parseReader( in ).getAsJsonArray();
			unnamed.StocFapticBarcodeProcessor scans = new unnamed.StocFapticBarcodeProcessor( StocFapticPanel.current );
			for( com.google.gson.JsonElement el : items )
			{
				com.google.gson.JsonObject o = el.getAsJsonObject();
				scans.registerBarcode( o.get( "barcode" ).getAsString(), o.get( "quantity" ).getAsDouble(), null );
			}
			session().commit();
			notifyListeners( STOCKS_CHANGED );
		}
		catch( Exception e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
		}
	}

	/**
	 * importStockFile on a thread of its own.
	 */
	public final void importStockFileAsync( final java.io.File file, final int warehouseId )
	{
		new Thread( () -> importStockFile( file, warehouseId ), "import stoc " + file.getName() ).start();
	}

	/**
	 * Reads the stock levels from an excel sheet: per row the product code, the warning level and
	 * the critical level. Rows whose cells are not numbers (a header) are skipped. Returns whether
	 * the whole sheet was read and saved.
	 */
	public final boolean importMinMax( String path )
	{
		final StocksDao dao = getDao();
		final String[] cells = new String[3];
		final boolean[] ok = { true };
		try
		{
			com.j256.ormlite.logger.LoggerFactory$1.readExcel( new java.io.File( path ), new unnamed.ExcelRowHandler()
			{
				public void onItem( int row, int col, String text )
				{
					if( col < cells.length )
					{
						cells[col] = text == null ? "" : text.trim();
					}
				}

				public void onStart()
				{
				}

				public void onFinish()
				{
					try
					{
						int code = Integer.parseInt( cells[0] );
						double warning = Double.parseDouble( cells[1].replace( ',', '.' ) );
						double critical = Double.parseDouble( cells[2].replace( ',', '.' ) );
						dao.updateStockLevelsByProduct.setDouble( 1, warning );
						dao.updateStockLevelsByProduct.setDouble( 2, critical );
						dao.updateStockLevelsByProduct.setInt( 3, code );
						dao.updateStockLevelsByProduct.execute();
					}
					catch( NumberFormatException | NullPointerException e )
					{
						// a header or an incomplete row
					}
					catch( SQLException e )
					{
						ok[0] = false;
						unnamed.AppLogger.logException( StockLogic.this, e );
					}
					java.util.Arrays.fill( cells, null );
				}

				public void onError( String sheet )
				{
				}

				public void onCancel()
				{
				}
			} );
			if( ok[0] )
			{
				session().commit();
				stockCache = null;
				notifyListeners( STOCKS_CHANGED );
			}
			else
			{
				session().rollbackQuietly();
			}
			return ok[0];
		}
		catch( Exception e )
		{
			session().rollbackQuietly();
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	/**
	 * Stock exits by issued invoice line over the criteria's period (start/stop labels), filtered by
	 * product ("Product"), client (client label) and command type ("Comanda Type"); -1 means any.
	 * One OutgoingLine per line: product (barcode), client (description), series (code), number
	 * (quantity), date, quantity (amount), sale price (tax), sale value (discount), command type.
	 */
	public final Vector getIesiriData( Hashtable criteria )
	{
		Vector result = new Vector();
		Object type = criteria.get( "Comanda Type" );
		int typeId = type instanceof COMANDA_TYPE ? ( (COMANDA_TYPE) type ).getIdTip() : -1;
		try
		{
			PreparedStatement ps = prepare( "select coalesce(i.produs_line_1, p.label) as produs, f.id_client, f.serie_factura, f.numar,"
					+ " f.dateadd, i.quantity, i.sell_price, coalesce(d.comanda_type, 0) as comanda_type"
					+ " from facturi_emise f inner join facturi_emise_items i on i.id_factura = f.id"
					+ " left join products p on p.id = i.id_product left join documente d on d.id_factura_emisa = f.id"
					+ " where f.dateadd >= ? and f.dateadd < ? and (i.id_product = ? or ? = -1)"
					+ " and (f.id_client = ? or ? = -1) and (coalesce(d.comanda_type, 0) = ? or ? = -1)"
					+ " order by f.dateadd, f.id, i.id" );
			ps.setTimestamp( 1, dateOf( criteria, unnamed.LabelConstants.startLabel, 0 ) );
			ps.setTimestamp( 2, dateOf( criteria, unnamed.LabelConstants.stopLabel, System.currentTimeMillis() ) );
			int productId = intOf( criteria, "Product" );
			ps.setInt( 3, productId );
			ps.setInt( 4, productId );
			int clientId = intOf( criteria, unnamed.LabelConstants.clientLabel );
			ps.setInt( 5, clientId );
			ps.setInt( 6, clientId );
			ps.setInt( 7, typeId );
			ps.setInt( 8, typeId );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				unnamed.OutgoingLine row = new unnamed.OutgoingLine();
				row.barcode = rs.getString( "produs" );
				Object client = unnamed.ClientManager.getInstance().getClientQuietly( rs.getInt( "id_client" ) );
				row.description = client == null ? "" : client.toString();
				row.code = rs.getString( "serie_factura" );
				try
				{
					row.quantity = Integer.parseInt( rs.getString( "numar" ).trim() );
				}
				catch( RuntimeException e )
				{
					row.quantity = 0;
				}
				row.date = rs.getTimestamp( "dateadd" );
				row.amount = rs.getDouble( "quantity" );
				row.tax = rs.getDouble( "sell_price" );
				row.discount = row.amount * row.tax;
				row.type = getCommandType( rs.getInt( "comanda_type" ) );
				result.add( row );
			}
			rs.close();
			ps.close();
			return result;
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
	}

	/**
	 * What is left of a stock before the time in a warehouse (-1: all), one combo entry per lot
	 * (findEntries), each with its lot when the movement has one.
	 */
	public final Vector<unnamed.StockDisplayItem> findLots( int stockId, Timestamp time, int warehouseId )
	{
		Vector<unnamed.StockDisplayItem> result = new Vector<unnamed.StockDisplayItem>();
		Vector<StockRecord> records = getLots( stockId, time, warehouseId );
		Vector<unnamed.StockItem> items = findEntries( time, stockId, warehouseId );
		for( int i = 0; i < items.size(); i++ )
		{
			int lotId = records.get( i ).lotId;
			unnamed.StockDisplayItem item = new unnamed.StockDisplayItem( items.get( i ), lotId > 0 ? findLot( lotId ) : null );
			item.note = records.get( i ).warehouseName;
			result.add( item );
		}
		return result;
	}

	/**
	 * The stock card lines written at exactly the given time (the movements of one document), in
	 * the order they were written.
	 */
	public final Vector<unnamed.MovementRow> findMovements( Timestamp time )
	{
		Vector<unnamed.MovementRow> result = new Vector<unnamed.MovementRow>();
		try
		{
			PreparedStatement ps = prepare( "select fisa_magazie.*, stocks.label as produs from fisa_magazie"
					+ " inner join stocks on fisa_magazie.id_stock = stocks.id where time_document = ? order by fisa_magazie.id" );
			ps.setTimestamp( 1, time );
			ResultSet rs = ps.executeQuery();
			while( rs.next() )
			{
				result.add( StocksDao.movementFromRow( rs ) );
			}
			rs.close();
			ps.close();
		}
		catch( SQLException e )
		{
			throw sneakyThrow( e );
		}
		return result;
	}

	/** The last purchase prices of the products, as their stocks' cards last showed them. */
	public final PriceHistory priceHistory = new PriceHistory( this );

	/**
	 * Last purchase price per product (the last price of the stock it discharges, in any
	 * warehouse), kept for reading without a query and refreshed after documents that move the
	 * product.
	 */
	public static final class PriceHistory
	{
		private final StockLogic logic;
		private final java.util.Map<Integer, Double> lastPrices = new java.util.concurrent.ConcurrentHashMap<Integer, Double>();

		PriceHistory( StockLogic logic )
		{
			this.logic = logic;
		}

		/** Reads the product's last purchase price again; a product without a stock has none. */
		public final void refreshLastPrice( int productId )
		{
			int stockId = logic.getStockIdByProduct( productId );
			if( stockId > 0 )
			{
				lastPrices.put( productId, logic.getLastPrice( new Timestamp( System.currentTimeMillis() ), stockId, -1 ) );
			}
			else
			{
				lastPrices.remove( productId );
			}
		}

		/** The price stored by the last refresh, or null when there was none. */
		public final Double getLastPrice( int productId )
		{
			return lastPrices.get( productId );
		}
	}

	/**
	 * The ids of the stocks kept by StocksDao.stockProductIds (produse: 2 only stocks linked to a
	 * product, 1 only those without one), as "(id1,id2,...)" for a query's id filter; "(-1)" when none.
	 */
	public final String buildStockFilter( int produse, boolean all, java.sql.Connection connection, ro.ixsanix.utils.tags.Tag tag )
		throws SQLException
	{
		Hashtable<Integer, Integer> ids = StocksDao.stockProductIds( all, produse, connection, tag );
		StringBuilder sb = new StringBuilder();
		for ( Integer id : ids.keySet() )
		{
			sb.append( sb.length() > 0 ? "," : "" ).append( id );
		}
		return "(" + ( sb.length() > 0 ? sb.toString() : "-1" ) + ")";
	}

	/**
	 * Imports a JSON file of the barcode app: an array of the products it knows (ProductBarcodeBean:
	 * name, section, category, unit, sale price, barcode), each added or updated by name as
	 * importProducts does, at the time given. False (logged) when the file can't be read.
	 */
	public final boolean importPrices( String path, Timestamp time )
	{
		try( java.io.Reader in = new java.io.InputStreamReader( new java.io.FileInputStream( path ), "UTF-8" ) )
		{
			ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean[] beans = new com.google.gson.Gson().fromJson( in,
					ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean[].class );
			if( beans == null )
			{
				return false;
			}
			importProducts( java.util.Arrays.asList( beans ), time );
			return true;
		}
		catch( Exception e )
		{
			unnamed.AppLogger.logException( this, e );
			return false;
		}
	}

	/**
	 * Sends a transfer to invoicing: its lines that are sold as products go into the invoice panel,
	 * quantity and sale value, out of the transfer's source warehouse. Without an invoice panel (no
	 * invoicing access) nothing is sent.
	 */
	public final void sendToInvoice( int transferId )
	{
		ro.ixsanix.facturi.gui.AddFacturaPanel panel = unnamed.InvoiceLogic.getInstance().addInvoicePanel;
		if( panel == null )
		{
			return;
		}
		try
		{
			unnamed.StockTransfer transfer = findTransfer( transferId );
			if( transfer == null )
			{
				return;
			}
			Warehouse source = getWarehouse( transfer.sourceId );
			Vector<unnamed.Product3> notes = new Vector<unnamed.Product3>();
			for( StockTransferItem line : loadTransferLines( transferId ) )
			{
				int productId = getProductId( line.stockId );
				if( productId <= 0 )
				{
					continue;
				}
				unnamed.Product3 note = new unnamed.Product3();
				note.maxStock = productId;
				note.price = line.quantity;
				note.cost = line.quantity * line.unitCost;
				note.code = line.name;
				note.unit = line.unit;
				note.parent = source;
				notes.add( note );
			}
			panel.importNotes( notes, null );
		}
		catch( SQLException e )
		{
			unnamed.AppLogger.logException( this, e );
		}
	}
}
