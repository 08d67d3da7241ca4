package unnamed;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.logic.exports.DataSyncBean;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import ro.prinezo.utils.noarch.Validators;

public class DataSyncWorker implements Runnable {
	private static Hashtable<String, SyncChannel> channels;
	private String location = "";
	private String fallbackUser = "";
	
	private String salesDir;
	private String partnersDir;
	private String productsDir;
	private String stocksDir;
	private String niruriDir;
	private String matPrimaDir;
	private String recipesDir;
	private String menuDir;
	private String transactionsDir;
	private String cardsDir;
	private String evDefDir;
	private String evInstanceDir;
	private String evClientsDir;
	private String clientsLocationsDir;
	private String tombolaDir;
	private PreparedStatement insertTriggeredStmt;
	private PreparedStatement markReadyStmt;
	private PreparedStatement markSyncedStmt;
	private PreparedStatement selectPendingStmt;
	private PreparedStatement selectNewStmt;
	private PreparedStatement selectByChannelStmt;
	private PreparedStatement markFailedStmt;
	private PreparedStatement deleteTriggeredStmt;
	private Connection connection;
	private static DataSyncWorker instance;
	
	public Map<String, String> priceTags;

	public static synchronized DataSyncWorker init(Hashtable<String, SyncChannel> channels, String location, String fallbackUser) {
		if ( instance == null ) {
			try {
				instance = new DataSyncWorker(channels, location, fallbackUser);
			}
			catch (Exception e) {
				AppLogger.logExceptionMessage(DataSyncWorker.class.getName(), e);
			}
		}
		return instance;
	}
	
	public static synchronized DataSyncWorker getInstance() {
		return instance;
	}
	
	private DataSyncWorker(Hashtable<String, SyncChannel> channels, String location, String fallbackUser) {
		DataSyncWorker.channels = channels;
		this.location = location;
		this.fallbackUser = fallbackUser;
		
		String tempDir = FileHelper.getTempDir();
		File saleDir = new File(tempDir + File.separator + "exports" + File.separator + "sales");
		saleDir.mkdirs();
		salesDir = saleDir.getAbsolutePath();
		File partnersDir = new File(tempDir + File.separator + "exports" + File.separator + "parteneri");
		partnersDir.mkdirs();
		this.partnersDir = partnersDir.getAbsolutePath();
		File productsDir = new File(tempDir + File.separator + "exports" + File.separator + "produse");
		productsDir.mkdirs();
		this.productsDir = productsDir.getAbsolutePath();
		File stocksDir = new File(tempDir + File.separator + "exports" + File.separator + "stocuri");
		stocksDir.mkdirs();
		this.stocksDir = stocksDir.getAbsolutePath();
		File niruriDir = new File(tempDir + File.separator + "exports" + File.separator + "niruri");
		niruriDir.mkdirs();
		this.niruriDir = niruriDir.getAbsolutePath();
		File matPrimaDir = new File(tempDir + File.separator + "exports" + File.separator + "matprima");
		matPrimaDir.mkdirs();
		this.matPrimaDir = matPrimaDir.getAbsolutePath();
		File recipesDir = new File(tempDir + File.separator + "exports" + File.separator + "retete");
		recipesDir.mkdirs();
		this.recipesDir = recipesDir.getAbsolutePath();
		File menuDir = new File(tempDir + File.separator + "exports" + File.separator + "meniuri");
		menuDir.mkdirs();
		this.menuDir = menuDir.getAbsolutePath();
		File transactionsDir = new File(tempDir + File.separator + "exports" + File.separator + "tranzactii");
		transactionsDir.mkdirs();
		this.transactionsDir = transactionsDir.getAbsolutePath();
		File cardsDir = new File(tempDir + File.separator + "exports" + File.separator + "carduri");
		cardsDir.mkdirs();
		this.cardsDir = cardsDir.getAbsolutePath();
		File fidelityDefDir = new File(tempDir + File.separator + "exports" + File.separator + "ev_def");
		fidelityDefDir.mkdirs();
		this.evDefDir = fidelityDefDir.getAbsolutePath();
		File fidelityInstDir = new File(tempDir + File.separator + "exports" + File.separator + "ev_instance");
		fidelityInstDir.mkdirs();
		this.evInstanceDir = fidelityInstDir.getAbsolutePath();
		File fidelityClientsDir = new File(tempDir + File.separator + "exports" + File.separator + "ev_clients");
		fidelityClientsDir.mkdirs();
		this.evClientsDir = fidelityClientsDir.getAbsolutePath();
		File clientsLockDir = new File(tempDir + File.separator + "exports" + File.separator + "clients_locations");
		clientsLockDir.mkdirs();
		this.clientsLocationsDir = clientsLockDir.getAbsolutePath();
		//buletine
		File buletineDir = new File(tempDir + File.separator + "exports" + File.separator + "buletine");
		buletineDir.mkdirs();
		buletineDir.getAbsolutePath();
		//pasapoarte
		File pasapoarteDir = new File(tempDir + File.separator + "exports" + File.separator + "pasapoarte");
		pasapoarteDir.mkdirs();
		pasapoarteDir.getAbsolutePath();
		File tombolaDir = new File(tempDir + File.separator + "exports" + File.separator + "tombola_tichete");
		tombolaDir.mkdirs();
		this.tombolaDir = tombolaDir.getAbsolutePath();
		try {
			connection = ConnectionFactory.getInstance().connect(10);
			deleteTriggeredStmt = connection.prepareStatement("delete from triggered_data where id = ?");
			
			insertTriggeredStmt = connection.prepareStatement("insert into triggered_data ( what, status, id_data, error_type, channel, remote, dateadd ) values (?, ?, ?, 0, ?, ?, ?)");
			
			markReadyStmt = connection.prepareStatement("update triggered_data set status = 2, xml_data = ?, last_action = current_timestamp where id = ?");
			
			markSyncedStmt = connection.prepareStatement("update triggered_data set status = 3,last_action = current_timestamp where id = ?");
			
			markFailedStmt = connection.prepareStatement("update triggered_data set status = 4, error_type = ?, error_details = ?, last_action = current_timestamp where id = ?");
			
			selectPendingStmt = connection.prepareStatement("select * from triggered_data where status = 1 and dateadd <= NOW() - INTERVAL '30 seconds'order by dateadd");
			
			selectNewStmt = connection.prepareStatement("select * from triggered_data where status = 0 order by dateadd");
			
			selectByChannelStmt = connection.prepareStatement("select * from triggered_data where status = 2 and channel = ? order by status, dateadd, last_action limit 100");
			
			connection.commit();
		}
		catch (Exception ex) {
			AppLogger.logException(this, ex);
		}
		Thread t = new Thread(this);
		t.setName("DataSync");
		t.start();
	}
	
	private void markTriggeredReady(String xmlData, int idTriggeredData) throws SQLException {
		markReadyStmt.setString(1, xmlData);
		markReadyStmt.setInt(2, idTriggeredData);
		markReadyStmt.execute();
		connection.commit();
	}
	
	@Override
	public void run() {
		while (true) {
			try {
				Vector<Integer> executeIds = new Vector<Integer>();
				ResultSet rs = selectPendingStmt.executeQuery();
				while ( rs.next() ) {
					int idTriggeredData = rs.getInt("id"); // sa marcam in unele cazuri la fel ca cel de sus ? POATE
					int tip = rs.getInt("what");
					int idData = rs.getInt("id_data");
					String remote = rs.getString("remote");
					String textFilter = rs.getString("text_filter");
					
					Iterator<String> iterator = DataSyncWorker.channels.keySet().iterator();
					while ( iterator.hasNext()) {
						String key = iterator.next();
						SyncChannel syncChannel = DataSyncWorker.channels.get(key);
						
						AppLogger.logDebug(this, "idTriggeredData " + idTriggeredData + " tip " + tip + " idData " + idData + " textFilter " + textFilter + " channel " + syncChannel);
						
						/*
						 * Logica :
						 * Verificam mai intai daca trebuie pornita sincronizare pentru acest tip de obiect
						 * Apoi daca are si text filter , trebuie sa il aplicam 
						 */
						boolean synObjectMatch = false;
						Vector<String> syncObjectThaneedToSync = syncChannel.syncObjects;
						
						if ( syncObjectThaneedToSync != null && syncObjectThaneedToSync.size() > 0 ) {
							//Sync Object from DB
							SyncType syncType = DataSyncManager.findByCode(tip);
							AppLogger.logDebug(this, "Sync Object from DB : " + syncType);
							
							//here we try to match with what we have as object to sync defined in the channel
							for ( String objForMatchStr : syncObjectThaneedToSync) {
								
								SyncType objForMatch = SyncType.valueOf(objForMatchStr);
								AppLogger.logDebug(this, "TRY MATCH WITH SYNC OBJ FROM CHANNEL DEF " + objForMatchStr + " FOUND SYNC OBJ : " + objForMatch);
								
								//this is a match
								if ( syncType == objForMatch) {
									//syncObject is matched, now we need to find out the filter and compare it with our text filter
									//we cna have a text filter for this objForMatch
									String textFilterForMatch = syncChannel.textFilters.get(objForMatch);
									
									if ( !Validators.correctString(textFilterForMatch)) {
										AppLogger.logDebug(this, "NO TEXT FILTER REQUIRED");
										synObjectMatch = true;
										continue;
									}
									
									if ( !Validators.correctString(textFilter)) {
										AppLogger.logDebug(this, "TEXT FILTER NOT MATCH ( expected = " + textFilterForMatch + " from db = " + textFilter);
										synObjectMatch = false;
										continue;
									}
									
									if ( textFilter.toLowerCase().contains(textFilterForMatch.toLowerCase()) ) {
										AppLogger.logDebug(this, "TEXT FILTER MATCH ( expected = " + textFilterForMatch + " from db = " + textFilter);
										synObjectMatch = true;
									} else {
										AppLogger.logDebug(this, "TEXT FILTER NOT MATCH ( expected = " + textFilterForMatch + " from db = " + textFilter);
										synObjectMatch = false;
									}
									continue;
								}
							}
						} else {
							AppLogger.logDebug(this, "NO SYNC OBJECTS DEFINED FOR CHANNEL " + key + " . WE ACCEPT EVERYTHING . ");
							synObjectMatch = true;
						}
						
						if ( synObjectMatch ) {
							insertTriggeredStmt.setInt(1, tip);
							insertTriggeredStmt.setInt(2, 0);
							insertTriggeredStmt.setInt(3, idData);
							insertTriggeredStmt.setString(4, key);
							insertTriggeredStmt.setString(5, remote);
							insertTriggeredStmt.setTimestamp(6, DateUtils.nowTimestamp());
							insertTriggeredStmt.execute();
						}
					}
					
					executeIds.add(idTriggeredData);
				} // end while loop on pending executions
				rs.close();
				
				
				//Delete all executions
				for ( int idTriggeredData : executeIds) {
					deleteTriggeredStmt.setInt(1, idTriggeredData);
					deleteTriggeredStmt.execute();
				}
				
				connection.commit();
				
				rs = selectNewStmt.executeQuery();
				while ( rs.next() ) {
					int idTriggeredData = rs.getInt("id");
					int tip = rs.getInt("what");
					int idData = rs.getInt("id_data");
					String channel = rs.getString("channel");
					String remote = rs.getString("remote");
					
					if ( idTriggeredData <= 0 ) {
						continue;
					}
					SyncType syncType = DataSyncManager.findByCode(tip);
					
					switch (syncType) {
						case SYNC_NOTA:
							String xmlData = salesDir + File.separator + idData + "_" + channel + ".xml";
							//traimit toate comenzile filului, indiferent ca apartin tipului de iesire BILL sau premerge
							
							Hashtable<String, Object> po = new Hashtable<String, Object>();
							po.put("id_order_key", new Integer(idData));
							po.put("Tip_Order", TIP_ORDER.ALL);
							
							Order2 order = OrderManager.getInstance().findOrder2(idData);
							if ( order == null ) {
								AppLogger.logWarning(this, "Order deleted: " + idData);
								markTriggeredReady(xmlData, idTriggeredData);
								continue;
							}
							
							
							double total = OrderManager.getInstance().sumOrdersTotal(order.id, -1);
							
							Vector meta = OrderManager.getInstance().loadSalesWithClients(po, -1);
							
							String additionalXmlData = "";
							
							String username = "";
							UserRecord operator = AuthService.getInstance().findUser(order.user);
							if ( operator != null ) {
								username = operator.displayName;
							}
							Client client = ClientManager.getInstance().getClient(order.idClient);
							if ( client != null ) {									
								String clientCodSync = client.getCodSyncClient();
								if ( Validators.correctString(clientCodSync) ) {
									additionalXmlData += " clientCodSync=\"" + clientCodSync + "\"";
								}
								
							}
							
							additionalXmlData += " location=\"" + location + "\"";
							additionalXmlData += " fallbackUser=\"" + fallbackUser + "\"";
							
							additionalXmlData += " idTable=\"" + order.table + "\"";
							String tableName = "";
							RestaurantTable t = OrderManager.getInstance().findTable(order.table);
							if ( t != null ) {
								tableName = t.name;
							}
							additionalXmlData += " tablename=\"" + tableName + "\"";
							
							additionalXmlData += " idUser=\"" + order.user + "\"";
							additionalXmlData += " username=\"" + username + "\"";
							
							additionalXmlData += " f=\"" + order.fiscal + "\"";
							
							String receiptNumber = OrderManager.buildUniqueCode(username, order.id);
							additionalXmlData += " orderIdentifier=\"" + receiptNumber + "\"";
							additionalXmlData += " tipOrder=\"" + order.tipOrder.toString() + "\"";
							
							// fiscal receipt numbers of the order
							OrdersImpl ordersDao = OrderManager.getInstance().getOrdersDao();
							RowCounters rc = null;
							ordersDao.selectBonFiscalNumbers.setInt(1, order.id);
							ResultSet receiptRs = ordersDao.selectBonFiscalNumbers.executeQuery();
							if ( receiptRs.next() ) {
								rc = new RowCounters();
								receiptRs.getInt("id_order");
								rc.count = receiptRs.getInt("nr_casa");
								rc.used = receiptRs.getInt("nr_z");
								rc.total = receiptRs.getInt("nr_bon");
								receiptRs.getInt("cod_oper");
							}
							receiptRs.close();
							
							if ( rc != null ) {
								additionalXmlData += " bfn_nrz=\"" + rc.used + "\"";
								additionalXmlData += " bfn_nrbon=\"" + rc.total + "\"";
								additionalXmlData += " bfn_nrcasa=\"" + rc.count + "\"";
							}
							
							int idPromo = order.idPromotie;
							Promotion promotion = PromotionService.getInstance().findPromotion(idPromo);
							if ( promotion != null ) {
								additionalXmlData += " promoName=\"" + promotion.name + "\"";
							}
							
							OrderManager.getInstance().writeSalesXml(po, meta, xmlData, total, order.id, order.stopTime, additionalXmlData);
							// notificam sfarsitul
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_PRODUCT: {
							xmlData = productsDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager orderManager = OrderManager.getInstance();
							String channelPriceTag = resolvePriceTag(channel);
							StringBuffer buffer = new StringBuffer();
							buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
							buffer.append("<document>\n");
							try {
								Product product = orderManager.catalog.findProduct(idData);
								if ( product != null ) {
									int idStock = orderManager.stockLogic.getStockIdByProduct(idData);
									if ( idStock > 0 ) {
										Stock stock = orderManager.stockLogic.findStock(idStock);
										double price = orderManager.dao2.findPriceByTag(idStock, channelPriceTag, new java.util.Date());
										DiskLogic.appendObjectXml(stock, buffer, "stock", "price=\"" + price + "\"");
										orderManager.stockLogic.linkProduct(stock.getId(), product.getId());
									}
									Categorie categorie = orderManager.catalog.findCategoryById(product.getIdCategorie());
									Sectie sectie = orderManager.catalog.findSectionById(Integer.valueOf(categorie.getSectie()));
									String barcodes = ProductCatalog.joinBarcodes(product.getId());
									DiskLogic.appendObjectXml(product, buffer, "product", "barcodes=\"" + barcodes + "\" categorie=\"" + categorie.getName() + "\" sectie=\"" + sectie.getName() + "\"");
								}
								buffer.append("</document>");
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (Exception ex) {
								AppLogger.logException(orderManager, ex);
								try {
									orderManager.transactionManager.rollback();
								}
								catch (SQLException rollbackEx) {
									AppLogger.logException(orderManager, rollbackEx);
								}
							}
							finally {
								try {
									orderManager.transactionManager.commit();
								}
								catch (SQLException commitEx) {
									AppLogger.logException(orderManager, commitEx);
								}
								orderManager.transactionManager.release();
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_NIR:
							xmlData = niruriDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager.getInstance().sendNirXml(idData, xmlData);
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_STOCK: {
							xmlData = stocksDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager orderManager = OrderManager.getInstance();
							String stockPriceTag = resolvePriceTag(channel);
							StringBuffer buffer = new StringBuffer();
							buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
							buffer.append("<document>\n");
							try {
								Stock stock = orderManager.stockLogic.findStock(idData);
								if ( stock != null ) {
									Double price = orderManager.dao2.findPriceByTag(idData, stockPriceTag, new java.util.Date());
									double priceValue = 0.0;
									if ( price != null ) {
										priceValue = price;
									}
									DiskLogic.appendObjectXml(stock, buffer, "stock", "price=\"" + priceValue + "\"");
									Product product = orderManager.stockLogic.findProduct(idData);
									if ( product != null ) {
										if ( price == null ) {
											System.out.println("Price is null for idStock " + idData + " and priceTag " + stockPriceTag);
											new Exception().printStackTrace();
										}
										Categorie categorie = orderManager.catalog.findCategoryById(product.getIdCategorie());
										Sectie sectie = orderManager.catalog.findSectionById(Integer.valueOf(categorie.getSectie()));
										String barcodes = ProductCatalog.joinBarcodes(product.getId());
										DiskLogic.appendObjectXml(product, buffer, "product", "barcodes=\"" + barcodes + "\" categorie=\"" + categorie.getName() + "\" sectie=\"" + sectie.getName() + "\"");
										orderManager.stockLogic.linkProduct(stock.getId(), product.getId());
									}
								}
								buffer.append("</document>");
								orderManager.transactionManager.commit();
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (Exception ex) {
								AppLogger.logException(orderManager, ex);
								try {
									orderManager.transactionManager.rollback();
								}
								catch (SQLException rollbackEx) {
									AppLogger.logException(orderManager, rollbackEx);
								}
							}
							finally {
								orderManager.transactionManager.release();
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_MAT_PRIMA : {
							xmlData = matPrimaDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager orderManager = OrderManager.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
							buffer.append("<document>\n");
							try {
								DiskLogic.appendObjectXml(orderManager.stockLogic.findStock(idData), buffer, "stock", "");
								buffer.append("</document>");
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (Exception ex) {
								AppLogger.logException(orderManager, ex);
								try {
									orderManager.transactionManager.rollback();
								}
								catch (SQLException rollbackEx) {
									AppLogger.logException(orderManager, rollbackEx);
								}
							}
							finally {
								try {
									orderManager.transactionManager.commit();
								}
								catch (SQLException commitEx) {
									AppLogger.logException(orderManager, commitEx);
								}
								orderManager.transactionManager.release();
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_RETETA:
							xmlData = recipesDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager.getInstance().sendRecipeXml(idData, xmlData, resolvePriceTag(channel));
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_MENIU :
							xmlData = menuDir + File.separator + idData + "_" + channel + ".xml" ;
							OrderManager.getInstance().writeMenuXml(idData, xmlData);
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_CONTCLIENT : {
							xmlData = transactionsDir + File.separator + channel + "_" + idData + ".xml" ;
							OrderManager orderManager = OrderManager.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							ClientInfo transaction = ClientManager.getInstance().getClientInfo(idData);
							if ( transaction != null && remote == null ) {
								String codSyncClient = ClientManager.getInstance().getClient(transaction.clientId).getCodSyncClient();
								buffer.append("<tranzactie ");
								buffer.append("\ttipcont=\"" + transaction.accountType + "\"\n");
								buffer.append("\tcodSyncClient=\"" + codSyncClient + "\"\n");
								buffer.append("\tdata=\"" + transaction.date + "\"\n");
								buffer.append("\tvaloare=\"" + transaction.amount + "\"\n");
								buffer.append("\tdetalii=\"" + transaction.details + "\"\n");
								buffer.append("\tcodSyncTranzactie=\"" + transaction.codSync + "\"\n");
								buffer.append("/>\n");
							}
							else {
								// missing transaction or remote sync code: send a delete
								buffer.append("<tranzactie \ttodelete=\"true\"\n");
								buffer.append("\tcodSyncTranzactie=\"" + remote + "\"\n");
								buffer.append("/>\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(orderManager, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_CARDURI :
							xmlData = cardsDir + File.separator + channel + "_" + idData + ".xml" ;
							OrderManager.getInstance().sendPromotionsXml(idData, xmlData, remote);
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_EV_DEF : {
							xmlData = evDefDir + File.separator + idData + "_" + channel + ".xml" ;
							FidelityService fidelityService = FidelityService.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							EventDef eventDef = fidelityService.findEventById(Integer.valueOf(idData));
							if ( eventDef != null ) {
								buffer.append("<ev_def ");
								buffer.append("\tid=\"" + eventDef.id + "\"\n");
								buffer.append("\tlabel=\"" + eventDef.label + "\"\n");
								buffer.append("\ttip=\"" + eventDef.eventType.code + "\"\n");
								buffer.append("\tactiv=\"" + eventDef.active + "\"\n");
								buffer.append("\ttipcont=\"" + eventDef.priority + "\"\n");
								buffer.append("\tpuncte_def=\"" + eventDef.points + "\"\n");
								buffer.append("\tdelta_t_inainte=\"" + eventDef.deltaBefore + "\"\n");
								buffer.append("\tdelta_t_dupa=\"" + eventDef.deltaAfter + "\"\n");
								buffer.append("\tnotify_sms_period=\"" + eventDef.smsPeriod + "\"\n");
								buffer.append("\tnotify_email_period=\"" + eventDef.emailPeriod + "\"\n");
								buffer.append("\tcod_sync=\"" + eventDef.syncCode + "\"\n");
								buffer.append("\tstatus=\"" + eventDef.count + "\"\n");
								buffer.append("/>\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(fidelityService, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_EV_INSTANCE : {
							xmlData = evInstanceDir + File.separator + idData + "_" + channel + ".xml" ;
							FidelityService fidelityService = FidelityService.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							Slot eventInstance = fidelityService.findWindowById(idData);
							if ( eventInstance != null ) {
								int idLocation = eventInstance.quantity;
								Locatie eventLocation = OrderManager.getInstance().getLocation(idLocation);
								EventDef eventDef = FidelityService.getInstance().findEventById(Integer.valueOf(eventInstance.total));
								buffer.append("<ev_instance ");
								buffer.append("\tid=\"" + eventInstance.id + "\"\n");
								buffer.append("\tid_locatie=\"" + idLocation + "\"\n");
								buffer.append("\tcod_locatie=\"" + eventLocation.label + "\"\n");
								buffer.append("\tid_ev_def=\"" + eventInstance.total + "\"\n");
								buffer.append("\tcod_sync_id_def=\"" + eventDef.syncCode + "\"\n");
								buffer.append("\tdata_start=\"" + eventInstance.startTime + "\"\n");
								buffer.append("\tdata_stop=\"" + eventInstance.endTime + "\"\n");
								buffer.append("\tcod_sync=\"" + eventInstance.code + "\"\n");
								buffer.append("\tdeleted=\"" + eventInstance.paid + "\"\n");
								buffer.append("/>\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(fidelityService, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_EV_CLIENTS : {
							xmlData = evClientsDir + File.separator + idData + "_" + channel + ".xml" ;
							FidelityService fidelityService = FidelityService.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							FidelityRecord eventClient = fidelityService.findRuleById(idData);
							if ( eventClient != null ) {
								int idLocation = eventClient.discount;
								Locatie eventLocation = OrderManager.getInstance().getLocation(idLocation);
								EventDef eventDef = FidelityService.getInstance().findEventById(eventClient.points);
								Integer idClient = eventClient.minAmount;
								ClientPersFizica person = (ClientPersFizica) ClientManager.getInstance().getClientQuietly(idClient);
								buffer.append("<ev_client ");
								buffer.append("\tid=\"" + eventClient.id + "\"\n");
								buffer.append("\tid_locatie=\"" + idLocation + "\"\n");
								buffer.append("\tcod_locatie=\"" + eventLocation.label + "\"\n");
								buffer.append("\tclient_cod_sync=\"" + person.getCodSyncClient() + "\"\n");
								buffer.append("\tid_ev_def=\"" + eventClient.points + "\"\n");
								buffer.append("\tcod_sync_id_def=\"" + eventDef.syncCode + "\"\n");
								buffer.append("\tpuncte_client=\"" + eventClient.maxAmount + "\"\n");
								buffer.append("\tdata_puncte=\"" + eventClient.validFrom + "\"\n");
								buffer.append("\tnr_card=\"" + eventClient.name + "\"\n");
								buffer.append("\ttip_card=\"" + eventClient.clientId + "\"\n");
								buffer.append("\tcod_sync=\"" + eventClient.description + "\"\n");
								buffer.append("/>\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(fidelityService, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_PARTENER_NEW :
							xmlData = partnersDir + File.separator + channel + "_" + idData + ".xml" ;
							ClientManager.getInstance().syncClientToFile(idData, xmlData);
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						case SYNC_CLIENTS_LOCATIONS: {
							xmlData = clientsLocationsDir + File.separator + channel + "_" + idData + ".xml" ;
							ClientManager clientManager = ClientManager.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							if ( remote == null ) {
								try {
									ClientiDao clientiDao = clientManager.getDao();
									ClientLocation mapping = null;
									clientiDao.locationsById.setInt(1, idData);
									ResultSet mappingRs = clientiDao.locationsById.executeQuery();
									if ( mappingRs.next() ) {
										mapping = ClientiDao.readClientLocation(mappingRs);
									}
									mappingRs.close();
									if ( mapping != null ) {
										Client mappedClient = ClientManager.getInstance().getClient(mapping.clientId);
										String codLocation = "";
										Locatie mappedLocation = OrderManager.getInstance().findLocation(mapping.locationId);
										if ( mappedLocation != null ) {
											codLocation = mappedLocation.label;
										}
										buffer.append("<clientLocationMapping ");
										buffer.append("\tcodLocation=\"" + codLocation + "\"\n");
										buffer.append("\tcodClient=\"" + mappedClient.getCodSyncClient() + "\"\n");
										buffer.append("\tcodSync=\"" + mapping.codSync + "\"\n");
										buffer.append("/>\n");
									}
								}
								catch (SQLException ex) {
									AppLogger.logException(clientManager, ex);
								}
								finally {
									try {
										clientManager.sessionManager.commit();
									}
									catch (SQLException ex) {
										AppLogger.logException(clientManager, ex);
									}
									clientManager.sessionManager.release();
								}
							}
							else {
								buffer.append("<clientLocationMapping ");
								buffer.append("\tcodSync=\"" + remote + "\"\n");
								buffer.append("\ttodelete=\"delete\"\n");
								buffer.append("/>\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(clientManager, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						case SYNC_TOMBOLA_TICKETS: {
							xmlData = tombolaDir + File.separator + idData + "_" + channel + ".xml" ;
							ClientManager clientManager = ClientManager.getInstance();
							StringBuffer buffer = new StringBuffer();
							buffer.append("<document>");
							Hashtable<String, Object> filter = new Hashtable<String, Object>();
							filter.put("ID", idData);
							filter.put(LabelConstants.startLabel, DateUtils.epochTimestamp());
							filter.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
							Vector tickets = ClientManager.getInstance().getLoyaltyEntries(filter);
							if ( tickets != null && tickets.size() == 1 ) {
								TombolaLot ticket = (TombolaLot) tickets.get(0);
								buffer.append("<tombola localId=\"" + ticket.quantity + "\" nr=\"" + ticket.amount + "\" card=\"" + ticket.prefix
										+ "\" codSyncClient=\"" + ticket.label + "\" codSyncLocatie=\"" + ticket.note
										+ "\" codSyncTichet=\"" + ticket.comment + "\" dataEmiterii=\"" + DateFormats3.underscoreMillisFormat.format(ticket.issueDate)
										+ "\" dataExpirarii=\"" + DateFormats3.underscoreMillisFormat.format(ticket.printDate) + "\" />\n");
							}
							buffer.append("</document>");
							try {
								FileHelper.writeFileSafely(xmlData, buffer.toString());
							}
							catch (IOException ex) {
								AppLogger.logException(clientManager, ex);
							}
							this.markTriggeredReady(xmlData, idTriggeredData);
							break;
						}
						default :
							break;
					}
						
				} // end while loop on new executions
				rs.close();
				
				connection.commit();
			}
			catch (Throwable err) {
				err.printStackTrace();
				AppLogger.logThrowable(this, err);
			}
			try {
				Thread.sleep(300);
			}
			catch (InterruptedException ie) {
			}
		}
	}
	
	public final List<DataSyncBean> fetchReadyMessages(String channel) {
		List<DataSyncBean> result = new Vector<DataSyncBean>();
		try {
			selectByChannelStmt.setString(1, channel);
			ResultSet rs = selectByChannelStmt.executeQuery();
			while (rs.next()) {
				int id = rs.getInt("id");
				int tip = rs.getInt("what");
				rs.getInt("id_data");
				String xmlFile = rs.getString("xml_data");
				String message = null;
				try {
					message = FileHelper.readFile(xmlFile);
				}
				catch (Exception ex) {
					ex.printStackTrace();
					markFailedStmt.setInt(1, 1);
					markFailedStmt.setString(2, "File error while reading xml file \"" + xmlFile + "\" from disk.");
					markFailedStmt.setInt(3, id);
					markFailedStmt.execute();
					AppLogger.logWarning(this, "Permanently dropping message with id=" + id);
					continue;
				}
				DataSyncBean ms = new DataSyncBean();
				ms.setDataType(tip);
				ms.setId(id);
				ms.setPayload(message);
				result.add(ms);
			}
			rs.close();
			connection.commit();
		}
		catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				connection.rollback();
			}
			catch (SQLException ex) {
				AppLogger.logException(this, e);
			}
		}
		return result;
	}

	public final void markMessagesSynced(List<DataSyncBean> dataCachedIds) {
		try {
			for (DataSyncBean b : dataCachedIds) {
				markSyncedStmt.setInt(1, b.getId());
				markSyncedStmt.execute();
			}
			connection.commit();
		}
		catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				connection.rollback();
			}
			catch (SQLException ex) {
				AppLogger.logException(this, e);
			}
		}
	}

	public final void markMessagesFailed(List<DataSyncBean> failedMsgs) {
		try {
			for (DataSyncBean b : failedMsgs) {
				markFailedStmt.setInt(1, 1);
				markFailedStmt.setString(2, b.getErrorMessage());
				markFailedStmt.setInt(3, b.getId());
				markFailedStmt.execute();
			}
			connection.commit();
		}
		catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				connection.rollback();
			}
			catch (SQLException ex) {
				AppLogger.logException(this, e);
			}
		}
		
	}
	
	
	/**
	 * 
	 * @param params comma separated key=value pairs
	 * @return the pairs whose key and value are not empty
	 */
	public static Map<String, String> parseParams(String params) {
		Map<String, String> result = new Hashtable<String, String>();
		
		Vector<String> splitted = NumberParser.split(params, ',');
		
		for ( String s : splitted ) {
			
			Vector<String> v = NumberParser.split(s, '=', ' ');
			
			String key = v.get(0);
			String value = v.get(1);
			
			if ( Validators.correctString(key.trim()) && Validators.correctString(value.trim())) {
				result.put(key, value);
			}
			
		}
		
		return result;
	}

	
	/**
	 * Channels are separated by ',', each one written as name=syncObjects=prefix=textFilters,
	 * where sync objects are separated by '-' and text filters are '-' separated SYNC_OBJECT;filter pairs.
	 * 
	 * @param s the channel definitions
	 * @return the channels by name
	 */
	public static Hashtable<String, SyncChannel> parseChannels(String s) {
		//first step - extract all params
		Hashtable<String, SyncChannel> result = new Hashtable<String, SyncChannel>();
		Vector<String> channels = NumberParser.split(s, ',');
		
		for ( String channel : channels) {
			Vector<String> splitted = NumberParser.split(channel, '=', ' ');
			
			String channelName = splitted.get(0);
			String toSync = "";
			
			if ( splitted.size() > 1 ) {
				toSync = splitted.get(1);
			}
			
			SyncChannel syncChannel = new SyncChannel();
			String prefix = "";
			if ( splitted.size() > 2 ) {
				prefix = splitted.get(2);
				if ( prefix != null ) {
					prefix = prefix.trim();
				}
				else {
					prefix = "";
				}
			}
			syncChannel.prefix = prefix;
			
			String ambiguousFilter = "";
			
			if ( splitted.size() > 3 ) {
				ambiguousFilter = splitted.get(3);
				if ( ambiguousFilter != null ) {
					ambiguousFilter = ambiguousFilter.trim();
				}
				else {
					ambiguousFilter = "";
				}
			}
			
			
			syncChannel.name = channelName;
			if ( Validators.correctString(toSync)) {
				Vector<String> syncObjectsValues = NumberParser.split(toSync, '-');
				syncChannel.syncObjects = syncObjectsValues;
			} else {
				syncChannel.syncObjects = new Vector<String>();
			}
			
			//we also have something to filter
			if ( Validators.correctString(ambiguousFilter)) {
				Vector<String> textFiltersForPresentSyncObjects = NumberParser.split(ambiguousFilter, '-');
				for ( String textFilterStr : textFiltersForPresentSyncObjects ) {
					Vector<String> tBreak = NumberParser.split(textFilterStr, ';');
					if ( tBreak.size() == 2 ) {
						String objName = tBreak.get(0);
						String textfilter = tBreak.get(1);
						
						SyncType syncObject = SyncType.valueOf(objName );
						
						syncChannel.textFilters.put(syncObject, textfilter);
					}
				}
			}
			
			result.put(channelName, syncChannel);
			
		}
		
		return result;
	}
	
	private String resolvePriceTag(String channel) {
		String result = "DEFAULT";
		if ( this.priceTags != null ) {
			String channelPriceTag = this.priceTags.get(channel);
			if (channelPriceTag != null) {
				result = channelPriceTag;
			}
		}
		return result;
	}
	
	
}
