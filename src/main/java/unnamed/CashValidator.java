/*
 * Runs a cash kiosk session: it loads configuration and saved counters, attaches a listener to the
 * bill acceptor, logs customers in by card, credits inserted bills to their account, and serves
 * account reports and order lines. A card read arrives as event 701 and calls authenticate, which
 * fills currentClient with balances from the public schema and each extra schema. An inserted bill
 * becomes pendingBill, and addCredit stacks it, books an order line and updates ValidatorState.
 * Two background threads log statistics every minute and log out a client after 15 idle seconds.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ro.prinezo.cashkiosk.db.CashkioskDao;

public class CashValidator extends ListenerRegistry {
	// last status shown by the validator listener
	String lastStatus = "";

	/**
	 * Six hours in milliseconds (21,600,000). Statistics, cassette and credit-report entries add
	 * it to the current time and pass the result to saveMessage.
	 */
	long reportDelay = 6 * 60 * 60 * 1000;
	/**
	 * Twenty-four hours (86,400,000 ms). It is used the same way for messages relayed from the
	 * acceptor listener.
	 */
	long displayDelay = 24 * 60 * 60 * 1000;

	public String saltValue = "SALT_PLACEHOLDER";

	ExecutorService executor = Executors.newCachedThreadPool();
	private static CashValidator instance;
	/**
	 * Static and false by default. When true, setAmount credits an inserted bill at once instead
	 * of waiting for an explicit addCredit call.
	 */
	public static boolean autoStack;
	static public boolean debugMode = false;
	public DatabaseManager connectionManager;

	public boolean active = false;
	private static Properties properties;
	public boolean showPasswordButton = false;
	/**
	 * Bill awaiting addCredit. maxValue is the bill's value and minValue is the public balance
	 * plus that bill; addCredit clears it.
	 */
	DoubleRange pendingBill;

	ValidatorState state;
	public BillAcceptor validator;
	private String channel;
	/**
	 * The customer logged in by card, or null. unit holds the card id, and each schema's balance
	 * is stored under that schema's name.
	 */
	public DoubleValueTable currentClient;

	/**
	 * Runs once from getInstance and does all startup work in order: configuration, counter
	 * restore, acceptor setup, card listener, then the statistics and auto-logoff threads.
	 */
	private CashValidator() {
		try {
			properties = new Properties();
			// load a properties file

			File propertiesFile = new File("conf/validator.properties");

			if (!propertiesFile.exists()) {
				System.err.println("Missing properties file. Exiting");
				System.exit(0);
			}

			FileInputStream is = new FileInputStream(propertiesFile);
			properties.load(is);

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Every MessageKey must exist as a property. The first missing one shows an error dialog
		// and ends the program.
		for (MessageKey msgKey : MessageKey.values()) {
			String propVal = properties.getProperty(msgKey.name());
			if (propVal == null) {
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "CONFIGURARE ERONATA : LIPSA " + msgKey.name()
						+ " din conf/validator.properties", InterfaceStrings.eroare);
				NumberParser.exitProgram();
			}
		}

		Boolean.parseBoolean(properties.getProperty("dumpStackTraceAtNewConnection", "false"));

		state = new ValidatorState();
		state.persistentFile = properties.getProperty("validatorstate","_validatorstate.txt");
		File persistFile = new File(state.persistentFile);
		// The three reads must follow the order ValidatorState.save writes them: double sum, bill
		// count, receipt count. A read error is logged and leaves unread counters at their
		// defaults.
		if (persistFile.exists() && persistFile.isFile()) {
			try {
				FileInputStream fis = new FileInputStream(persistFile);
				ObjectInputStream is = new ObjectInputStream(fis);

				state.summInValidator = is.readDouble();
				state.billsInValidator = is.readInt();
				state.fiscalBons = is.readInt();

				is.close();

				try {
					fis.close();
				} catch (IOException ex2) {
				}
			} catch (IOException e) {
				AppLogger.logException(state, e);
			}
		} else if (persistFile.isDirectory() && !persistFile.delete()) {
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Stergeti directorul " + state.persistentFile + " si reporniti programul",
					InterfaceStrings.eroare);
			NumberParser.exitProgram();
		}

		channel = properties.getProperty("channel");
		connectionManager = DatabaseManager.getInstance();

		String port = properties.getProperty("validatorPort");
		String autoStackProperty = properties.getProperty("autoStack");
		String value = autoStackProperty;
		// Only the four listed spellings are considered. A blank or any other value leaves
		// autoStack at its previous setting.
		if(AppUtils.isNotBlank(autoStackProperty) && (value.equals("true") || value.equals("false") || value.equals("1") || value.equals("0"))){
			autoStack = Boolean.parseBoolean(autoStackProperty);	
		}		

		// getInstance returns the same acceptor used below, so the port must be set before start
		// is called.
		BillAcceptor.getInstance().portName = port;

		validator = BillAcceptor.getInstance();
		// The acceptor calls back into these methods. Each one turns an acceptor event into log
		// entries, transaction messages or session actions.
		validator.listener = new EcrListener() {

			@Override
			public void showMessage(String message, String attachment) {
				if (attachment != null) {
					message += ": " + attachment.toString() + "\n";
					AppLogger.logWarning(this, message);
					logTransaction(message, displayDelay);
				} else {
					AppLogger.logWarning(this, message);
					logTransaction(message, displayDelay);
				}
			}

			@Override
			public void handleCommand(HexMessage message) {
				if (message != null) {
					AppLogger.logDebug(this, "RESPONSE: " + message.toString() + "\n");
				}
			}

			@Override
			public void addLog(String message) {
				AppLogger.logFine(this, message.toString() + "\n");
			}

			@Override
			public void setAmount(double parseDouble) {
				boolean isClientAuthenticated = active;

				// Without autoStack, the bill is only offered as pending through event 702. It
				// stays in the acceptor until addCredit is called.
				if (!autoStack ) {
					if (currentClient == null) {
						CashValidator.this.showMessage(formatMessage("scanCardFirst"));
						return;
					}

					CashValidator.this.showMessage(formatMessage("bancnotaIntrodusa", String.valueOf(parseDouble)));

					DoubleRange range = new DoubleRange();
					range.maxValue = parseDouble;
					// Example: a public balance of 50.00 and a 10 bill give minValue 60.0 and
					// maxValue 10.0.
					range.minValue = currentClient.getValue("public") + parseDouble;
					pendingBill = range;
					notifyObjectListeners(702, range);

				} else {
					// In autoStack mode, a bill inserted while nobody is logged in is handed back
					// to the customer.
					if (currentClient == null) {
						CashValidator.this.showMessage(formatMessage("scanCardFirst"));
						validator.returnBill();
						return;
					}

					CashValidator.this.showMessage(formatMessage("bancnotaIntrodusa", String.valueOf(parseDouble)));

					DoubleRange range = new DoubleRange();
					range.maxValue = parseDouble;
					range.minValue = currentClient.getValue("public") + parseDouble;
					pendingBill = range;
					notifyObjectListeners(702, range);

					// After a successful credit, the client is cleared and re-authenticated on
					// another thread. authenticate only reloads from the database when
					// currentClient is null, so this refreshes the balances.
					if (CashValidator.this.addCredit()) {
						executor.submit(new Runnable() {

							@Override
							public void run() {
								String cardId = currentClient.unit;
								if (currentClient != null && AppUtils.isNotBlank(cardId)) {
									currentClient = null;
									authenticate(cardId);
								}

							}
						});
					}
				}
			}

			@Override
			public void cancelOperation() {
				String status = "READY";
				// READY is shown only when lastStatus holds something else, so repeated cancels
				// don't repeat the message.
				if (!"READY".equalsIgnoreCase(lastStatus)) {
					CashValidator.this.showMessage(status);
					lastStatus = status;
				}
			}

			@Override
			public void addLogWithTitle(String title, String message) {
				if (message != null) {
					message = title + ": " + message.toString() + "\n";
					AppLogger.logWarning(this, message);
					logTransaction(message, displayDelay);
				}
			}

			@Override
			public void onFinished() {
				// Reports the cassette totals, then zeroes them and saves the reset so a restart
				// begins from zero.
				String text = formatMessage("casetaOut",
						new String[] { "" + state.summInValidator, "" + state.billsInValidator });

				CashValidator.this.showMessage(text);
				logTransaction(text, reportDelay);

				state.billsInValidator = 0;
				state.summInValidator = 0.0d;
				state.fiscalBons = 0;
				state.save();
			}

		};

		BillAcceptor.getInstance().start();
		// Card reads arrive as event 701, with the card id string as the record.
		OrderManager.getInstance().accessInterface.addObjectListener(new Callback() {
			@Override
			public void handle(Object record) {
				String cardId = (String) record;
				AppLogger.logDebug(CashValidator.class.getName(), "Citit card : " + cardId);
				authenticate(cardId);
			}
		}, 701);

		debugMode = Boolean.valueOf(properties.getProperty("debugModeOn", "false"));
		showPasswordButton = Boolean.valueOf(properties.getProperty("showPasswordButton", "false"));

		Thread statThread = new Thread() {
			@Override
			public void run() {
				// Interruptions are ignored, so this loop logs the counters every minute for the
				// life of the process.
				while (true) {
					try {
						sleep(60000);
					} catch (InterruptedException e) {
					}

					logTransaction("STATISTICA: LEI : " + state.summInValidator + " bancnote : " + state.billsInValidator
							+ " nrBonuriFiscale : " + state.fiscalBons, reportDelay);
				}
			}

		};
		statThread.setName("Send Statistics");

		statThread.start();
		// lastActivityTime is a Long and is null until set. Setting it before the logoff thread
		// starts avoids unboxing null in that thread's time check.
		updateActivity();

		Thread logoffThread = new Thread() {
			@Override
			public void run() {

				while (true) {

					try {

						Thread.sleep(1000);

						// Example: last activity at 10:00:00 and a check at 10:00:16 finds 16,000
						// ms idle, so the client is logged out. With no client, idle time is
						// ignored.
						if (System.currentTimeMillis() - CashValidator.this.lastActivityTime > 15000 && currentClient != null) {
							CashValidator.this.logout();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		};

		logoffThread.setName("Autologoff");
		logoffThread.start();
	}

	/**
	 * Clears the session, restarts the idle clock and sends event 701 with null so listeners show
	 * the logged-out state.
	 */
	public void logout() {
		currentClient = null;
		updateActivity();
		CashValidator.getInstance().notifyObjectListeners(701, null);
	}

	Long lastActivityTime;

	public void updateActivity() {
		lastActivityTime = System.currentTimeMillis();
	}

	private boolean logTransaction(String message, long delay) {
		// Each entry is prefixed with the current time in ISO form. It is then stored for the
		// configured channel, with now plus delay as its time argument.
		String text = DateFormats3.isoDateTimeFormat.format(new Date()) + " : " + message;

		try {
			MessengerStore.getInstance().saveMessage(channel, text, System.currentTimeMillis() + delay);

			connectionManager.commit();

			return true;
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				connectionManager.rollback();

			} catch (SQLException e1) {
				AppLogger.logException(this, e);
			}

			return false;
		}finally {
			connectionManager.release();
		}
	}

	/**
	 * Synchronized because card reads and the post-credit re-login can call it from different
	 * threads. With no client, the card is looked up and either logged in or rejected. The same
	 * card again only refreshes the idle clock, and a different card is refused until logout.
	 */
	private synchronized void authenticate(String cardId) {
		if (this.currentClient == null) {
			
			PromotionService.refresh();
			
			DoubleValueTable loadClient = loadClient(cardId, "public");
			if (loadClient != null) {
				updateActivity();
				// Each extra schema contributes its own balance, copied into the public row under
				// the schema's name. Schemas where the card is unknown are skipped.
				for (String schema : AppLauncher.pendingMessages) {
					DoubleValueTable loadClientCashCard = loadClient(cardId, schema);
					if (loadClientCashCard != null) {
						loadClient.setValue(schema, loadClientCashCard.getValue(schema));
					}
				}

				loadClient.unit = cardId;
				this.currentClient = loadClient;

				AppLogger.logFine(this, "S-a autentificat : " + this.currentClient.label + " CAS " + this.currentClient.code + " card " + cardId);

				notifyObjectListeners(701, this.currentClient);
				showMessage(formatMessage("introduBancnota"));

			} else {
				AppLogger.logWarning(this, "Card not found in DB : " + cardId);

				// Listeners still get event 701, with null, so the display resets on an unknown
				// card.
				notifyObjectListeners(701, null);
				showMessage(formatMessage("cardNegasit"));
			}
		} else if (this.currentClient.unit.equalsIgnoreCase(cardId)) {
			updateActivity();
		} else {
			final String message = "Client deja autentificat, faceti LOGOUT intai";
			AppLogger.logWarning(this, message);
			showMessage(message);
		}

	}

	private void showMessage(String message) {
		AppLogger.logFine(this, message);
		notifyObjectListeners(703, message);
	}

	/**
	 * Builds the instance on the first call, which runs the whole constructor, including starting
	 * both background threads.
	 */
	public static CashValidator getInstance() {
		if (CashValidator.instance == null) {
			CashValidator.instance = new CashValidator();
		}
		return CashValidator.instance;
	}

	private DoubleValueTable loadClient(String cardId, String schema) {
		DoubleValueTable row = null;

		try {
			// Selects the client whose latest PROMOTII_CLIENTI row, by highest id, carries the
			// card, and sums its account entries. COALESCE gives 0 when the client has no entries.
			String query = "SELECT sch_c.ID as ID_CLIENT__ , sch_pf.NUME as NUME_PERSOANA__ , sch_pf.ID as ID_PF__ , sch_pf.PRENUME as COD_CAS__ , COALESCE(SUM(sch_cc.VALOARE),0) as VALOARE_CONT__ FROM %%schema%%.CLIENTI sch_c LEFT OUTER JOIN %%schema%%.CONT_CLIENT sch_cc ON sch_cc.ID_CLIENT=sch_c.ID INNER JOIN %%schema%%.PERSOANE_FIZICE sch_pf ON sch_c.IDPERSFIZICA = sch_pf.ID INNER JOIN %%schema%%.PROMOTII_CLIENTI sch_pc ON (sch_pc.ID_CLIENT=sch_c.ID and sch_pc.id = (select max(id) from %%schema%%.promotii_clienti where id_client = sch_c.id ) )WHERE sch_pc.CARD = ? GROUP BY sch_c.ID, sch_pf.NUME, sch_pf.PRENUME , sch_pf.ID";
			// the card id is passed to the statement as a parameter
			query = query.replace("%%schema%%", schema);
			AppLogger.logFine(this, query);

			PreparedStatement ps = connectionManager.getConnection().connection.prepareStatement(query);
			ps.setString(1, cardId);
			ResultSet r = ps.executeQuery();

			// If several rows match, the last one wins. With none, null is returned.
			while (r.next()) {
				row = new DoubleValueTable();
				row.minCount = r.getInt("ID_CLIENT__");
				row.maxCount = r.getInt("ID_PF__");
				row.label = r.getString("NUME_PERSOANA__");
				row.code = r.getString("COD_CAS__");
				Double sum = r.getDouble("VALOARE_CONT__");
				// Rounds the balance to two decimals, half up: 12.3456 becomes 12.35.
				BigDecimal bd = new BigDecimal((sum.doubleValue())).setScale(2, RoundingMode.HALF_UP);
				sum = bd.doubleValue();
				row.setValue(schema, sum.doubleValue());
			}
			r.close();
			ps.close();
			connectionManager.release();
		} catch (SQLException ex) {
			ex.printStackTrace();
			connectionManager.release();
			connectionManager.rollbackQuietly();
		} finally {
			try {
				connectionManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionManager.release();
		}
		return row;
	}

	/**
	 * Stacks the pending bill, records the order line and updates the counters; it returns true
	 * only when a bill was pending and addOrderLine succeeded.
	 */
	public boolean addCredit() {

		if (pendingBill != null) {
			// The bill is stacked before the order line is booked, so it is taken in even when
			// booking fails.
			validator.stackBill();
			double pricePerUnit = pendingBill.maxValue;

			logTransaction("Alimentare cont : CAS " + currentClient.code + " nume : " + currentClient.label + " suma : "
					+ AppUtils.formatFixed(pricePerUnit), 60 * 60 * 1000);

			// These properties are parsed on every call. A missing or non-numeric value throws
			// NumberFormatException here.
			int productId = Integer.parseInt(properties.getProperty("idProdusAlimentareCont"));
			int waiterId = Integer.parseInt(properties.getProperty("idUserAlimentareCont"));
			int idCont = Integer.parseInt(properties.getProperty("idCont"));
			String stringTipPlata = properties.getProperty("tipPlataAlimentareCont");
			PaymentType tipPlata = TipPlataService.getInstance().findByCode(stringTipPlata);
			String locationName = properties.getProperty("locatieAlimentareCont");

			Vector<Locatie> centru = new Vector<Locatie>();
			Locatie location = OrderManager.getInstance().getLocationByNameSafe(locationName);
			centru.add(location);

			RestaurantTable table = OrderManager.getInstance().findOrCreateTableSafe(centru);

			// Books the bill as one order line for the client id held in minCount, priced at the
			// bill's value. A positive result counts as success.
			boolean ret = OrderManager.getInstance().addOrderLine(productId, pricePerUnit, table, waiterId, currentClient.minCount, tipPlata, "ATM " + channel,
					idCont) > 0;

			AppLogger.logFine(this, "Alimentare cont result " + ret);

			// The counters track bills taken in, so they are updated and saved whatever the
			// booking result.
			state.billsInValidator++;
			state.summInValidator += pricePerUnit;
			state.fiscalBons++;
			state.save();

			if (ret) {
				showMessage(formatMessage("contAlimentatText", String.valueOf(pricePerUnit)));
			} else {
				String failText = "Alimentare cont esuata : CAS " + currentClient.code + " suma : " + AppUtils.formatFixed(pricePerUnit);
				AppLogger.logWarning(this, failText);
				logTransaction(failText, 60 * 60 * 1000);
				showMessage("Eroare la alimentarea contului");
			}
			// Event 702 with null tells listeners that no bill is pending. Clearing pendingBill
			// makes a second call return false.
			notifyObjectListeners(702, null);
			pendingBill = null;
			return ret;
		} else {
			AppLogger.logWarning(this, "BILL IS NULL");
			return false;
		}
	}

	public static String getMessage(final MessageKey key, final String... arguments) {
		return formatMessage(key.name(), arguments);
	}

	/**
	 * The property value is a MessageFormat pattern: a pattern "Bill {0}" with argument "10.0"
	 * yields "Bill 10.0". A missing key gives a null pattern, which MessageFormat rejects with an
	 * exception.
	 */
	private static String formatMessage(final String key, final String... arguments) {
		String value = properties.getProperty(key);
		MessageFormat formatter = new MessageFormat(value);

		return formatter.format(arguments);
	}

	public static String getOwnerText() {
		String value = properties.getProperty("ownerText");
		return value;
	}

	/**
	 * RAPORT_INCARCARI keeps positive amounts plus every "Corectie Valorica" entry. RAPORT_CONSUM
	 * keeps negative amounts except those corrections, and RAPORT_CUMULAT keeps everything.
	 * Zero-amount entries other than corrections appear only in the cumulative report.
	 */
	private static List<AccountEntryRow> filterReport(List<AccountEntryRow> report, ReportType w) {
		List<AccountEntryRow> ret = new ArrayList<AccountEntryRow>();

		for (AccountEntryRow reportRow : report) {
			switch (w) {
			case RAPORT_INCARCARI:
				if (reportRow.getAmount() > 0 || reportRow.type.equals("Corectie Valorica")) {
					ret.add(reportRow);
				}
				break;

			case RAPORT_CONSUM:
				if (reportRow.getAmount() < 0 && !reportRow.type.equals("Corectie Valorica")) {
					ret.add(reportRow);
				}
				break;
			case RAPORT_CUMULAT:
				ret.add(reportRow);
				break;
			}
		}

		return ret;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Looks up the DAO bound to the current connection. After each miss it loads the DAO class and
	 * tries again, until one is found.
	 */
	public synchronized CashkioskDao getDao() {
		DbConnection connection = this.connectionManager.getConnection();
		CashkioskDao daoWrapper = null;

		do {
			daoWrapper = (CashkioskDao) connectionManager.findDao(CashkioskDao.class, connection);
			if (daoWrapper == null) {
				connectionManager.loadDaoClass(CashkioskDao.class.getName(), connection);
			}
		} while (daoWrapper == null);

		return daoWrapper;
	}

	public List<AccountEntryRow> getReport(final int idClient, final ReportType w) {
		final Date today = new Date();
		// The report window starts at midnight 40 days back and ends now.
		final Date dateStart = DateUtils.startOfDay(DateUtils.addDays(today, -(30 + 10)));
		List<AccountEntryRow> ret = null;

		try {

			// The first account returned by loadAccounts is used as the billing account.
			IdentifiedItem billingAccount = ClientManager.getInstance().loadAccounts().get(0);

			int idBillingAccount = billingAccount.productId;
			ret = getDao().loadAccountEntries(idClient, new Timestamp(dateStart.getTime()), new Timestamp(today.getTime()), idBillingAccount);
			ret = filterReport(ret, w);

			// The cumulative report gets an opening row holding the balance before the window,
			// then a running balance computed in load order.
			if (w.equals(ReportType.RAPORT_CUMULAT)) {
				Double sum = 0d;

				Map<Integer, Double> sums = ClientManager.getInstance().getTransactionSums(idClient, billingAccount.id, new Timestamp(dateStart.getTime()));

				Double prevSum = sums.get(idClient);

				if (prevSum != null) {
					sum += prevSum;
				}

				AccountEntryRow reportRow = new AccountEntryRow();
				reportRow.id = -1;
				reportRow.amount = sum;
				reportRow.label = "Sold anterior";
				reportRow.date = new Timestamp(dateStart.getTime());
				reportRow.type = billingAccount.label;

				ret.add(0, reportRow);

				double sumR = 0;
				// Only billing-account, load and correction types move the running total; other
				// rows carry the current total. Example: an opening 100, a load of +50, then a -20
				// entry of another type give balances 100, 150, 150.
				for (AccountEntryRow row : ret) {
					if (row.type.equals(billingAccount.label) || row.type.equals("incarcare_sau_corectie")
							|| row.type.equals("Corectie Valorica") || row.type.equals("Incarcare")) {
						sumR += row.getAmount();
					}

					row.balance = sumR;
				}
			}

			// Sorting newest first happens after the balances are computed, so each row keeps the
			// balance from load order.
			Collections.sort(ret, new Comparator<AccountEntryRow>() {
				@Override
				public int compare(final AccountEntryRow p1, final AccountEntryRow p2) {
					return p2.date.compareTo(p1.date);
				}
			});

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				connectionManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionManager.release();
		}

		return ret;
	}

	public List<KioskOrderLine> getOrderLines(final Integer orderId) {
		try {
			CashkioskDao dao = getDao();
			List<KioskOrderLine> v = new ArrayList<KioskOrderLine>();
			Integer orderstatus = orderId;
			// orderId is unboxed here, so a null id throws NullPointerException, which the
			// SQLException handler does not catch.
			dao.orderSalesStatement.setInt(1, orderstatus.intValue());
			ResultSet r = dao.orderSalesStatement.executeQuery();

			while (r.next()) {
				int id_order = r.getInt("id_order");
				int id_product = r.getInt("id_product");
				int id_promotion = r.getInt("id_promotion");
				Double quantity = r.getDouble("quantity_float");
				Double ppu = r.getDouble("ppu");
				Double ppu_original = r.getDouble("ppu_original");
				Double discount = r.getDouble("discount");
				String label = r.getString("label");

				KioskOrderLine row = new KioskOrderLine();
				row.quantity = quantity;
				row.ppu = ppu;
				row.ppuOriginal = ppu_original;
				row.discount = discount;
				row.label = label;

				v.add(row);
			}

			r.close();
			return v;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			try {
				connectionManager.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connectionManager.release();
		}

		// Reached only after an SQL error, so callers get an empty list rather than null.
		return new Vector<KioskOrderLine>();
	}
}
