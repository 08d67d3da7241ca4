/*
 * Takes a batch of DataSyncBean payloads for one business and imports each one by its data type.
 * First the payload is written to a test file. The numeric type is then resolved to a SyncType and
 * sent to a save method. Each save method writes the payload to a temp file named by business and
 * type. It then either parses the file with a SAX handler or passes the path to an OrderManager
 * task. The outcome and any error text are set on the bean. The class is a singleton: init creates
 * it once from the business-to-channel table, and getInstance returns null until init has run.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.SAXException;

import ro.ixsanix.restaurant.logic.exports.DataSyncBean;

public class DataSyncManager {

	/**
	 * Singleton Instance
	 */
	private static DataSyncManager instance;
	public boolean syncEnabled = false;
	DatabaseManager configManager;
	/**
	 * Maps a business name to its SyncChannel; a business with no entry gets an empty import
	 * prefix.
	 */
	private Hashtable<String, SyncChannel> xmlStoreByName;

	private DataSyncManager(Hashtable<String, SyncChannel> xmlStoreByName) {
		super();
		this.xmlStoreByName = xmlStoreByName;
		this.configManager = DatabaseManager.getInstance();
	}

	/**
	 * Only the first call uses its argument; later calls return the instance that already exists
	 * and ignore the table they pass.
	 */
	public final static synchronized DataSyncManager init(Hashtable<String, SyncChannel> xmlStoreByName) {
		if (instance == null) {
			instance = new DataSyncManager(xmlStoreByName);
		}
		return instance;
	}

	public final static synchronized DataSyncManager getInstance() {
		return instance;
	}

	/**
	 * Updates the beans in place and returns the same list. Each bean is handled in turn, and most
	 * save methods catch Throwable, so a failed bean does not stop the rest. The three
	 * fidelity-event methods catch only IOException and SAXException, so any other exception they
	 * raise leaves this method.
	 */
	public final List<DataSyncBean> processSyncBeans(List<DataSyncBean> retList, String businessName) {
		for (DataSyncBean current : retList) {
			String xmlData = current.getPayload();
			// Only writes the raw payload; any failure, including a business name that tempFile
			// rejects, marks the bean "Invalid xml file" without dispatching it.
			boolean savedOK = saveTestFile(xmlData, businessName);
			if (savedOK) {
				boolean xmlParsedOk = false;
				// findByCode returns null for an unknown code; such a bean skips the switch and is
				// reported as a server error.
				SyncType type = findByCode(current.getDataType());
				SyncChannel def = xmlStoreByName.get(businessName);
				String syncPrefix = "";
				// The prefix is passed only to the order, product, stock and recipe imports.
				if (def != null) {
					syncPrefix = def.prefix;
				}
				if (type != null) switch (type) {
				case SYNC_NOTA:
					xmlParsedOk = saveOrders(xmlData, businessName, syncPrefix);
					break;
				case SYNC_PRODUCT:
					xmlParsedOk = saveProducts(xmlData, businessName, syncPrefix);
					break;
				case SYNC_NIR:
					xmlParsedOk = saveNir(xmlData, businessName);
					break;
				case SYNC_STOCK:
					xmlParsedOk = saveStock(xmlData, businessName, syncPrefix);
					break;
				case SYNC_MAT_PRIMA:
					xmlParsedOk = saveRawMaterials(xmlData, businessName);
					break;
				case SYNC_RETETA:
					xmlParsedOk = saveRecipes(xmlData, businessName, syncPrefix);
					break;
				case SYNC_MENIU:
					xmlParsedOk = saveMenus(xmlData, businessName);
					break;
				case SYNC_CONTCLIENT:
					xmlParsedOk = saveTransactions(xmlData, businessName);
					break;
				case SYNC_CARDURI:
					xmlParsedOk = saveCardsExport(xmlData, businessName);
					break;
				case SYNC_EV_DEF:
					xmlParsedOk = saveEvDefinitions(xmlData, businessName);
					break;
				case SYNC_EV_INSTANCE:
					xmlParsedOk = saveEvInstances(xmlData, businessName);
					break;
				case SYNC_EV_CLIENTS:
					xmlParsedOk = saveEvClients(xmlData, businessName);
					break;
				case SYNC_PARTENER_NEW:
					xmlParsedOk = savePartnerNew(xmlData, businessName);
					break;
				case SYNC_CLIENTS_LOCATIONS:
					xmlParsedOk = saveClientLocations(xmlData, businessName);
					break;
				case SYNC_TOMBOLA_TICKETS:
					xmlParsedOk = saveTombolaTickets(xmlData, businessName);
					break;
				// A SyncType with no case here leaves xmlParsedOk false, so the bean gets the
				// server error.
				default:

					break;
				}
				// true only means the save call returned without throwing; for product, stock, raw
				// material, recipe and NIR payloads this class checks nothing after the
				// OrderManager call returns.
				current.setProcessedOK(xmlParsedOk);
				if (!xmlParsedOk) {
					current.setErrorMessage("Server Error. See log for details !");
				}
			} else {
				current.setErrorMessage("Invalid xml file");
				current.setProcessedOK(false);
			}
		}
		return retList;
	}

	/**
	 * Save pattern shared by the methods below: resolve the temp path, create the file if missing,
	 * truncate it, write the payload, close it, then parse or hand off. Each call overwrites the
	 * file that an earlier payload of the same business and type left.
	 */
	private static boolean saveEvClients(String xmlData, String businessName) {
		try {
			String targetFile = tempFile("export_ev_clienti_" + businessName + ".xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			FidelityClientHandler handler = new FidelityClientHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean saveEvDefinitions(String xmlData, String businessName) {
		try {
			String targetFile = tempFile("export_ev_def_" + businessName + ".xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			FidelityEventDefHandler handler = new FidelityEventDefHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return false;

	}

	private static boolean saveEvInstances(String xmlData, String businessName) {
		try {
			String targetFile = tempFile("export_ev_instance_" + businessName + ".xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			FidelityEventInstanceHandler handler = new FidelityEventInstanceHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Writes test_<business>.xml without parsing it; returns false and logs on any Throwable.
	 */
	private boolean saveTestFile(String xmlData, String businessName) {
		try {
			String targetFile = tempFile("test_" + businessName + ".xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		return false;

	}

	private boolean saveCardsExport(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_export_carduri.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			PromotionXmlHandler handler = new PromotionXmlHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		return false;

	}

	private boolean saveTransactions(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_transaction.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			TransactionXmlHandler handler = new TransactionXmlHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
			try {
				String fileContents = FileHelper.readFile(xmlData);
				AppLogger.logWarning(this, "CONTINUT FISIER : " + fileContents);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;

	}

	private boolean saveClientLocations(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_clientsLocationsMapping.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			ClientLocationXmlHandler handler = new ClientLocationXmlHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		return false;

	}

	private boolean saveTombolaTickets(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_tombolaticket.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			TombolaHandler handler = new TombolaHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		return false;

	}

	private boolean saveMenus(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_menus.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			MenuXmlHandler handler = new MenuXmlHandler();
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			AppLogger.logThrowable(this, t);
		}
		return false;
	}

	/**
	 * The order handler also gets this manager, the import prefix and the file path.
	 */
	private boolean saveOrders(String xmlData, String businessName, final String importPrefix) {
		try {
			String targetFile = tempFile(businessName + "_current_order.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			OrderXmlHandler handler = new OrderXmlHandler(this, importPrefix, targetFile);
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	private static boolean savePartnerNew(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_partener_new.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream
			// parse the xml
			ClientManager userDb = ClientManager.getInstance();
			// The client handler works on the ClientManager singleton.
			ClientXmlHandler handler = new ClientXmlHandler(userDb);
			AppUtils.parseXml(handler, targetFile);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	/**
	 * Products and stock both go to runInBackground with the prefix and differ only in the file
	 * name.
	 */
	private static boolean saveProducts(String xmlData, String businessName, final String importPrefix) {
		try {
			String targetFile = tempFile(businessName + "_current_product.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream

			final OrderManager qd = OrderManager.getInstance();
			qd.runInBackground(targetFile, importPrefix);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	private static boolean saveStock(String xmlData, String businessName, final String importPrefix) {
		try {
			String targetFile = tempFile(businessName + "_current_stock.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream

			final OrderManager qd = OrderManager.getInstance();
			qd.runInBackground(targetFile, importPrefix);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;

	}

	private static boolean saveRawMaterials(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_materie_prima.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream

			// Raw materials go to runReleaseTask with no prefix.
			OrderManager.getInstance().runReleaseTask(targetFile);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	private static boolean saveRecipes(String xmlData, String businessName, final String importPrefix) {
		try {
			String targetFile = tempFile(businessName + "_current_reteta.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream

			OrderManager qd = OrderManager.getInstance();
			// Recipes go to runTransferTask with the prefix.
			qd.runTransferTask(targetFile, importPrefix);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	private static boolean saveNir(String xmlData, String businessName) {
		try {
			String targetFile = tempFile(businessName + "_current_nir.xml");
			File fileHandle = new File(targetFile);
			if (!fileHandle.exists()) {
				fileHandle.createNewFile();
			}
			FileWriter fw = new FileWriter(fileHandle.getAbsolutePath(), false);
			fw.append(xmlData);
			fw.flush();
			fw.close(); // close stream

			// NIR payloads go to runHandoffTask with no prefix.
			OrderManager.getInstance().runHandoffTask(targetFile);
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			System.out.println("ERROR XML : " + xmlData);
		}
		return false;
	}

	/**
	 * Joins the temp dir and the name, then requires the canonical target to start with the
	 * canonical temp dir plus a separator. For example, a business "../x" gives
	 * <temp>/../x_current_order.xml, which resolves outside the dir and throws IOException. The
	 * added separator stops a sibling such as <temp>foo from matching. The returned path is the
	 * joined path, not the canonical one.
	 */
	private static String tempFile(String fileName) throws IOException {
		String base = FileHelper.getTempDir() + File.separator;
		String targetFile = base + fileName;
		String basePath = new File(base).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		if (!new File(targetFile).getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return targetFile;
	}

	/**
	 * Linear scan over SyncType values that returns the first constant whose code matches, or null
	 * when none does.
	 */
	public static SyncType findByCode(int type) {
		for (SyncType st : SyncType.values()) {
			if (st.code == type) {
				return st;
			}
		}
		return null;
	}
}
