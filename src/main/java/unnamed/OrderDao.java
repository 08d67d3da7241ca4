/*
 * Keeps one shared data-access object over a DatabaseManager session and uses the ProductieDao
 * prepared statements for that session's connection to insert production lines, change their
 * status and query them for display. Almost every public operation follows one pattern: do the
 * statement work, commit, roll back on SQLException, and release the session in finally; the read
 * methods commit in finally even after an error. Status writes all pass through setStatusBatch,
 * which the filterIds field can turn off per group. Several operations also store timed messages
 * in MessengerStore or print receipts through ReportPrinter and OrderManager. The public flag
 * fields (checkCodes, checkWaiters, hideDone, groupByTable, passwordRequired) are read during
 * these calls, so setting them changes how later calls behave.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.productie.db.ProductieDao;
import ro.ixsanix.utils.Client;

public final class OrderDao extends ListenerRegistry {

	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance that
	 * getInstance hands out.
	 */
	private static OrderDao instance = null;
	/**
	 * Taken from DatabaseManager.getInstance() in the constructor; each public operation below
	 * ends by committing or rolling back this session and then releasing it.
	 */
	public DatabaseManager session;
	
  	/**
  	 * Never assigned in this class, so it must be set from outside before getSectionName runs, or
  	 * before validateAndPrint runs with checkWaiters or checkCodes on; otherwise those calls hit a
  	 * null reference.
  	 */
  	public OrderRepository rules;

	/**
	 * Static, but only assigned in the private constructor, so it is built once with the single
	 * instance.
	 */
	public static OrderEventHandler eventHandler;

	public int currentMode;

	/**
	 * The order manager, set by the simple production module.
	 */
	public OrderManager ordersDao;

	public int defaultLimit = 30;

	public String filter = "";

	public Vector selectedItems = new Vector();
	/**
	 * printPending reads element 0 as the first bound and element 1, if present, as the last; with
	 * one element both bounds are that value. getPendingItems hands out this same Vector.
	 */
	public Vector pendingItems = new Vector();
	/**
	 * loadItems keeps only lines whose maxOptions is in this list, so an empty list makes it
	 * return headers with no lines; getFilteredList passes it on as the group ids for the query.
	 */
	public Vector allowedIds = new Vector();
	/**
	 * Gate for setStatusBatch: when empty, every group may be written; otherwise only group ids in
	 * this list, or -1, get status changes.
	 */
	public Vector filterIds = new Vector();
	
	/**
	 * Regular-expression fragments matched against summary names in queryFiltered; an empty list
	 * lets every row through.
	 */
	public Vector allowedNames = new Vector();

	public long createdAt = System.currentTimeMillis();

	/**
	 * When either checkWaiters or checkCodes is true, validateAndPrint shows the user dialog for
	 * each group before printing it.
	 */
	public boolean checkWaiters;
	public boolean checkCodes;
	public boolean allowPartial;
	public boolean strictMode;
	/**
	 * Passed straight to the OutputPanel that showAuthDialog builds.
	 */
	public boolean passwordRequired;
	/**
	 * Passed to queryProductie by fetchOrders; printPending always passes false instead.
	 */
	public boolean hideDone;
	
	public boolean refreshed = false;
	/**
	 * Passed to queryProductie by fetchOrders; printPending always passes true instead.
	 */
	public boolean groupByTable;

	private OrderDao() {
		session = DatabaseManager.getInstance();

		eventHandler = new OrderEventHandler(this);
	}

	/**
	 * Synchronized on the class, so two threads making the first call cannot each create an
	 * instance.
	 */
	public static synchronized OrderDao getInstance() {
		if (instance == null) {
			instance = new OrderDao();
		}

		return instance;
	}
	
	/**
	 * Synchronized on this instance, so two callers cannot run the lookup-and-create loop at the
	 * same time. Every statement method below calls this first, so they all use the DAO registered
	 * for the session's current connection. The loop only ends once getDao returns a DAO.
	 */
	public final synchronized ProductieDao getProductieDao() {
		DbConnection connection = session.getConnection();
		ProductieDao dao = null;

		// keeps asking until the DAO has been registered for this connection
		while (dao == null) {
			dao = (ProductieDao) session.getDao(ProductieDao.class, connection);
			if (dao == null) {
				session.createDao(ProductieDao.class.getName(), connection);
			}
		}

		return dao;
	}
    
    /**
     * Binds all twelve placeholders of the DAO's insert statement and executes it. It neither
     * commits nor releases the session, so the caller must do both.
     */
    public final void insertLine(String label, String unit, int productId, int sectionId, int orderId,
                               int tableId, int status, double quantity, double unitPrice, String suffix, int userId, long timeMillis) throws SQLException {

        ProductieDao productieDao;
        productieDao = getProductieDao();

        // Built from the timeMillis argument, not from the clock, so callers control the stored
        // time.
        Timestamp timestamp = new Timestamp(timeMillis);

        productieDao.insertStatement.setString(1, label);
        productieDao.insertStatement.setString(2, unit);
        productieDao.insertStatement.setInt(3, productId);
        productieDao.insertStatement.setInt(4, sectionId);
        productieDao.insertStatement.setInt(5, orderId);
        productieDao.insertStatement.setInt(6, tableId);
        productieDao.insertStatement.setInt(7, status);
        productieDao.insertStatement.setDouble(8, quantity);
        // The placeholder order differs from the argument order: suffix goes to slot 9 and
        // unitPrice to slot 10.
        productieDao.insertStatement.setString(9, suffix);
        productieDao.insertStatement.setDouble(10, unitPrice);
        productieDao.insertStatement.setInt(11, userId);
        productieDao.insertStatement.setTimestamp(12, timestamp);
        productieDao.insertStatement.execute();
    }

    /**
     * Binds parentId first and lineId second. Like insertLine, it leaves commit and release to the
     * caller.
     */
    public final void updateParent(int parentId, int lineId) throws SQLException {
        ProductieDao productieDao;
        productieDao = getProductieDao();
        productieDao.updateParentStatement.setInt(1, parentId);
        productieDao.updateParentStatement.setInt(2, lineId);
        productieDao.updateParentStatement.execute();
    }

    /**
     * Supplies the time passed to queryQueue in loadItems and to queryUsersByStatus in
     * queryFiltered.
     */
    private static Timestamp now() {
        Date date = new Date();
        return new Timestamp(DateUtils.addMillis(date, 0L).getTime());
    }
	
    /**
     * Builds one flat, mixed Vector: each header string from queryFree2, followed by the lines
     * queryQueue returns for that header that pass the allowedIds filter. A header is added even
     * when none of its lines pass. For example, headers A and B, with A's lines having maxOptions
     * 3 and 4 and allowedIds [3], give [A, line3, B].
     */
    public final Vector loadItems(Vector<Integer> ids, String category) {
    	Vector items = new Vector();

    	try {
    		Vector headers = getProductieDao().queryFree2(category);

    		for(Object header : headers)
				{
					String name = (String) header;
				items.add(name);
    			Vector lines = getProductieDao().queryQueue(ids, category, name, now());

    			for(int index = 0; index < lines.size(); ++index)
					{
						ProductLine line = (ProductLine) lines.elementAt(index);
    				if(allowedIds.contains(line.maxOptions)) {
    					items.add(line);
    				}
    			}
    		}
    	} catch (SQLException e) {
    		// Only logged, so the caller gets whatever was collected before the failure.
    		AppLogger.logException(this, e);
    	} finally {
    		// The commit runs whether or not the query failed. A failing commit is only logged,
    		// and release still runs afterwards.
    		try {
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);
    		}

			session.release();
    	}

        return items;
    }
	
    /**
     * Reads a range from bounds: bounds [10] queries from 10 to 10, and bounds [10, 20] queries
     * from 10 to 20. With empty bounds no query runs and an empty Vector is returned, but the
     * session is still committed and released.
     */
    public final Vector<ProductLine> fetchOrders(int id, Vector bounds, boolean option) {
    	Vector orders = new Vector();

    	try {
    		if(bounds.size() > 0)
				{
					int first = (Integer) bounds.get(0);
    			int last = (Integer) bounds.get(0);
    			if(bounds.size() >= 2)
					{
						last = (Integer) bounds.get(1);
    			}

    			ProductieDao dao = getProductieDao();
    			orders = dao.queryProductie(id, first, last, hideDone, groupByTable, option);
    		}
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);
    	} finally {
    		try {
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);
    		}

			session.release();
    	}

        return orders;
    }
	
    /**
     * Writes status 7 on the ids through setStatusBatch and commits. On SQLException everything is
     * rolled back, and the session is released either way.
     */
    public final void finishItems(int[] ids, int groupId) {
    	try {
    		setStatusBatch(7, ids, groupId);
    		session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
    		session.release();
    	}
    }
	
    /**
     * Writes status 8 and then stores a one-minute message per id: the formatted unitPrice, " * ",
     * the unit and " REFUZATA". bounds must hold at least one element, because bounds.get(0) is
     * read for every id. An empty ids array only commits.
     */
    public final void refuseItems(int[] ids, Vector bounds, int groupId) {
    	try {
    		setStatusBatch(8, ids, groupId);
    		int length = ids.length;

    		for(int index = 0; index < length; ++index)
				{
					int id = ids[index];
    			ProductLine line = getProductieDao().findById(id);
    			String message = "";
    			message += AppUtils.formatCurrency(line.unitPrice);
    			message = message + " * " + line.unit + " REFUZATA";
    			long expiresAt = System.currentTimeMillis() + 60000L;
    			// Key parts: the id fills the last slot, bounds.get(0) fills the first and the
    			// line's lineId fills the middle; see buildKey for the resulting layout.
    			MessengerStore.getInstance().saveMessage(buildKey(id, (Integer) bounds.get(0), line.lineId), message, expiresAt);
    		}

			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
    		session.release();
    	}
    }
	
    /**
     * Its only effect is the call to markReady, which writes status 6 and commits.
     */
    public final void reviewItems(int[] ids, int groupId) {
    	AmountHolder holder = new AmountHolder();
    	holder.amount = -1.0D;

        markReady(ids, groupId);
    }
    
    /**
     * Marks the new lines of the given sections for a table as seen (viewed 1 becomes 9).
     */
    public final void markViewed(Vector sectionIds, String table) {
    	try {
    		ProductieDao dao = getProductieDao();
    		// Each section id is bound twice and then the table name, with one execute per
    		// section. All sections are committed together, so a failure on a later section rolls
    		// back the earlier ones too. Any Number in the Vector is accepted, through intValue.
    		for (Object id : sectionIds) {
    			int sectionId = ((Number) id).intValue();
    			dao.markViewedStatement.setInt(1, sectionId);
    			dao.markViewedStatement.setInt(2, sectionId);
    			dao.markViewedStatement.setString(3, table);
    			dao.markViewedStatement.execute();
    		}
			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
			session.release();
    	}
    }

    /**
     * Writes status 6 through setStatusBatch, then commits, rolling back on SQLException.
     */
    public final void markReady(int[] ids, int groupId) {
    	try {
    		setStatusBatch(6, ids, groupId);
			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
			session.release();
    	}
    }
	
    /**
     * Splits the lines by minOptions in first-seen order and prints one section report per order.
     * For example, lines with minOptions 5, 9 and 5 give order 5 with two lines, printed first,
     * then order 9 with one line. A SQLException in any group stops the loop, and the rollback
     * covers every group done so far.
     */
    public final void groupAndSend(Vector<ProductLine> lines, int userId) {
    	try {
    		Map linesByOrder = Collections.synchronizedMap(new LinkedHashMap());
    		ProductLine line;
    		for (ProductLine next : lines)
				{
					line = next;
    			int orderId = line.minOptions;
    			Vector orderLines;
    			if((orderLines = (Vector) linesByOrder.get(orderId)) == null) {
    				orderLines = new Vector();
    				linesByOrder.put(orderId, orderLines);
    			}

    			orderLines.add(line);
    		}

    		for (Integer orderId : (Set<Integer>) linesByOrder.keySet())
				{
					Vector orderLines = (Vector) linesByOrder.get(orderId);
				printSectionReport(orderLines, userId, orderId);
    		}

			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, e);
    		}
    	} finally {
			session.release();
    	}
    }
	
    /**
     * Loads the order, client, table, location and user once, then groups the lines by the section
     * found from each line's sortOrder. For each section it turns every line into a PromoItem
     * through addSaleForItem, asks createBon for that section's limits, and hands everything to
     * buildReceiptText with an OrderLabelProvider made from the order's start hour.
     */
    private static void printSectionReport(Vector<ProductLine> lines, int userId, int orderId) throws SQLException {
        Order2 order = OrderManager.getInstance().findOrder2(orderId);
        Client client = ClientManager.getInstance().getClient(order.idClient);
        String time = DateFormats3.hourMinuteFormat.format(new Date(order.startTime));
        RestaurantTable table = OrderManager.getInstance().findTable(order.table);
        String tableName = table.name;
        OrderManager.getInstance();
        String[] header = OrderManager.getDeliveryFields(order);
        Locatie location = OrderManager.getInstance().getLocation(table.locationId);
        UserRecord user = AuthService.getInstance().findUser(userId);

        OrderLabelProvider labelProvider;
        labelProvider = new OrderLabelProvider(time, order, table);

        Map linesBySection = Collections.synchronizedMap(new LinkedHashMap());

        Sectie s;
        ProductLine next;
        for (ProductLine nextI : lines)
            {
                next = nextI;
                Sectie section = ProductCatalog.getInstance().getSectionById(next.sortOrder);
                Vector someSectionItems;
                if ((someSectionItems = (Vector) linesBySection.get(section)) == null) {
                    someSectionItems = new Vector();
                    linesBySection.put(section, someSectionItems);
                }

                someSectionItems.add(next);
            }

        for (Sectie sectie : (Set<Sectie>) linesBySection.keySet())
            {
                s = sectie;

                Vector items = new Vector();

                PromoItem p;
                ProductLine next1;
                for (ProductLine productLine : (Vector<ProductLine>) linesBySection.get(s))
                    {
                        next1 = productLine;
                        // The catalogue product is looked up by the line's printCopies value.
                        Product product = ProductCatalog.getInstance().getCachedProduct(next1.printCopies);
                        p = OrderManager.getInstance().addSaleForItem(product, next1.unitPrice, next1.suffix, orderId, next1.displayOrder, -1, -1, System.currentTimeMillis(), 0, null);
                        double threshold = p.threshold;
                        p.unitPrice = next1.quantity;
                        // The item's unitPrice is replaced by the line quantity, and surcharge
                        // becomes threshold minus that value, rounded half up to 2 places; for
                        // example, threshold 12.5 and quantity 10 give 2.5.
                        p.surcharge = RoundingUtils.roundHalfUp(threshold - p.unitPrice, 2);
                        items.add(p);
                    }

                // One createBon call per section, made with that section's id and the given user.
                PromoLimits limits = OrderManager.getInstance().createBon(s.getId(), userId);

                OrderManager.getInstance().buildReceiptText(items, tableName, s, location, null, false, false, labelProvider, header, client, AppUser.of(user), limits, new SimpleLabelResolver());
            }
    }

    /**
     * Both paths end with status 5. A line with no option ids is updated by product (printCopies),
     * suffix and group (maxOptions) in its own transaction. Otherwise markPrepared writes status 5
     * per option id and also stores the "PREPARATA" messages.
     */
    public final void processItem(ProductLine line, Vector bounds) {
    	AmountHolder holder = new AmountHolder();
    	holder.amount = -1.0D;
    	if(line.getOptionIds().length <= 0) {
    		try {
    			updateComment(5, line.printCopies, line.suffix, line.maxOptions);
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);

    			try {
					session.rollback();
    			} catch (SQLException rollbackError) {
    				AppLogger.logException(this, rollbackError);
    			}
    		} finally {
				session.release();
    		}

            return;
    	}

        markPrepared(line.getOptionIds(), bounds, line.maxOptions);
    }
	
    /**
     * Writes status 5 for the option ids of each line under that line's maxOptions, then stores
     * one "Bucatarie" message per distinct lineId under "pda_<lineId>", valid for 30 minutes
     * (1800000 ms). For example, lines with lineIds 4, 4 and 7 give two messages.
     */
    public final void notifyKitchen(Vector<ProductLine> lines) {
    	try {
    		Hashtable lineIds = new Hashtable();

			for (ProductLine next : lines) {
				ProductLine line = next;

				setStatusBatch(5, line.getOptionIds(), line.maxOptions);
				lineIds.put(line.lineId, line.lineId);
			}

			long expiresAt = System.currentTimeMillis() + 1800000L;

			for (Integer lineId : (Set<Integer>) lineIds.keySet()) {
				MessengerStore.getInstance().saveMessage("pda_" + lineId, "Bucatarie", expiresAt);
			}

			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, e);
    		}
    	} finally {
			session.release();
    	}
    }
	
    /**
     * Works like refuseItems, but writes status 5, uses the text " PREPARATA" and keeps each
     * message for 30 minutes. bounds must hold at least one element.
     */
    public final void markPrepared(int[] ids, Vector bounds, int groupId) {
    	try {
    		setStatusBatch(5, ids, groupId);
    		int length = ids.length;

    		for(int index = 0; index < length; ++index)
				{
					int id = ids[index];
    			ProductLine line = getProductieDao().findById(id);
    			String message = "";
    			message += AppUtils.formatCurrency(line.unitPrice);
    			message = message + " * " + line.unit + " PREPARATA";
    			long expiresAt = System.currentTimeMillis() + 1800000L;
    			MessengerStore.getInstance().saveMessage(buildKey(id, (Integer) bounds.get(0), line.lineId), message, expiresAt);
    		}

			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
			session.release();
    	}
    }
	
    /**
     * Adds the transaction handling that printItems lacks: commit after printing, rollback on
     * SQLException, release always.
     */
    public final void submitItems(Vector<ProductLine> lines, String label, String userName) {
    	try {
    		printItems(lines, label, userName);
			session.commit();
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);

    		try {
				session.rollback();
    		} catch (SQLException rollbackError) {
    			AppLogger.logException(this, rollbackError);
    		}
    	} finally {
			session.release();
    	}
    }
	
    /**
     * Writes status 4 per line, builds one receipt line per input line, sums totalPrice() into the
     * total and prints a single receipt. An empty Vector does nothing. Because setStatusBatch
     * skips groups excluded by filterIds, a line can be printed without its status changing. It
     * does not commit.
     */
    public final void printItems(Vector<ProductLine> lines, String label, String userName) throws SQLException {

        if (lines.size() > 0) {

            Vector<BonLine> receiptLines = new Vector<>();

            double total = 0.0d;

            // Used as a set, so each lineId gets one message however many lines share it.
            Hashtable receivedIds = new Hashtable();

            BonLine receiptLine;

            ProductLine line;
            for (ProductLine o : lines) {
                line = o;
                setStatusBatch(4, line.getOptionIds(), line.maxOptions);

                receiptLine = new BonLine(line.unit, AppUtils.formatFixed(line.unitPrice), AppUtils.formatFixed(line.totalPrice()), "", line.categoryId, null, null);
                total += line.totalPrice();

                receiptLines.add(receiptLine);
                receivedIds.put(line.lineId, line.lineId);
            }

            long expiresAt = System.currentTimeMillis() + 1800000L;
            for (Object o : receivedIds.keySet()) {
                MessengerStore.getInstance().saveMessage("pda_" + o, "Bucatarie", expiresAt);
            }

            // The print time is formatted to the minute with isoDateMinuteFormat.
            String formattedWhen = DateFormats3.isoDateMinuteFormat.format(new java.util.Date());

            ReportPrinter.getInstance().printReceipt((Vector) receiptLines, userName, label, formattedWhen, total);


        }
    }
	
    /**
     * Shows the user dialog, which fills holder.amount with the picked user's id, then commits in
     * finally and releases the session, even if the dialog code threw.
     */
    public final void authenticate(AmountHolder holder) {
    	try {
    		showAuthDialog(holder);
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);
    	} finally {
    		try {
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);
    		}

			session.release();
    	}

    }

    /**
     * Builds the OutputPanel from passwordRequired and four configuration values, wraps it in a
     * dialog and makes it visible. The WaiterDialogHandler copies the picked user's id into holder
     * and disposes the dialog; validateAndPrint reads holder.amount as soon as this method
     * returns.
     */
    private void showAuthDialog(AmountHolder holder) throws SQLException {
        OutputPanel panel;
        panel = new OutputPanel(null, passwordRequired, AppConfig.getInstance().getBoolean("requestPasswordForWaitersSelection"), AppConfig.getInstance().getBoolean("allowPasswords"), AppConfig.getInstance().getIntValue("waitersPerLine"), AppConfig.getInstance().getIntValue("codAutentificareLength"), AppConfig.getInstance().getIntValue("touchSelectorFontSize"));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        JDialog dialog = LoggerFactory$1.getJDialog(panel, SwingUtils.mainFrame, InterfaceStrings.utilizator, 1.1D);
        // Wired before setVisible, so a selection made while the dialog is open reaches holder.
        panel.parent = new WaiterDialogHandler(holder, dialog);
        panel.tipLocatie = 1;
        panel.loadWaiters();
        dialog.setVisible(true);
    }

    /**
     * Groups lines by label, user first name and minOptions joined with "_". The label, name and
     * order id of each group are read back from its first line.
     */
    public final boolean validateAndPrint(Vector<ProductLine> lines) {

        // An empty Vector returns true at once, without touching the session or showing any
        // dialog.
        if (lines.size() > 0) {

            // Hashtable keys iterate in no guaranteed order, so the groups are checked and printed
            // in an order unrelated to the input.
            Hashtable groups = new Hashtable();
            boolean authOk = true;

            try {
                // group the lines by label, user name and order id
                ProductLine line;
                for (ProductLine next : lines)
                    {
                        line = next;
                        int lineId = line.lineId;

                        UserRecord user;
                        user = AuthService.getInstance().findUser(lineId);

                        String label = line.label;
                        // For example, label T4, first name Op and minOptions 15 give the key
                        // "T4_Op_15".
                        String key = label + "_" + user.firstName + "_" + line.minOptions;
                        Vector groupLines;
                        if ((groupLines = (Vector) groups.get(key)) == null) {
                            groupLines = new Vector();
                        }

                        groupLines.add(line);
                        groups.put(key, groupLines);
                    }

                String formattedWhen = DateFormats3.isoDateMinuteFormat.format(new Date());

                for (String key : (Set<String>) groups.keySet()) {
                    Vector groupLines;
                    groupLines = (Vector) groups.get(key);

                    Vector receiptLines = new Vector();
                    ProductLine firstLine = (ProductLine) groupLines.get(0);
                    String label = String.valueOf(firstLine.label);
                    String userName = String.valueOf(AuthService.getInstance().findUser(firstLine.lineId).firstName);
                    double totalValue = 0.0D;

                    int orderId;
                    orderId = firstLine.minOptions;

                    // When checks are on, the dialog is shown once per group. authOk is
                    // overwritten for each group, and each group that passes is committed
                    // once its receipt is printed.
                    if (checkCodes || checkWaiters) {
                        AmountHolder holder = new AmountHolder();
                        holder.amount = -1.0D;

                        showAuthDialog(holder);

                        // holder.amount starts at -1, so closing the dialog without picking a user
                        // fails the check.
                        authOk = holder.amount > 0.0D;
                        if (authOk) {
                            int userId = (int) holder.amount;
                            if (checkWaiters) {
                                // Both checks use rules with the group's order id and the picked
                                // user id; when both flags are on, both must pass.
                                authOk = authOk && rules.isAssigned(orderId, userId);
                            }

                            if (checkCodes) {
                                authOk = authOk && rules.isDone(orderId, userId);
                            }
                        }
                    }

                    // A group that fails the check prints nothing and changes no status, while
                    // later groups still get their own dialog.
                    if (authOk) {
                        BonLine receiptLine;
                        ProductLine groupLine;
                        for (ProductLine productLine : (Vector<ProductLine>) groupLines)
                            {
                                groupLine = productLine;

                                // Same status-4 write as printItems, gated by filterIds through
                                // setStatusBatch.
                                setStatusBatch(4, groupLine.getOptionIds(), groupLine.maxOptions);

                                receiptLine = new BonLine(groupLine.unit, AppUtils.formatFixed(groupLine.unitPrice), AppUtils.formatFixed(groupLine.totalPrice()), "", groupLine.categoryId, null, null);
                                totalValue += groupLine.totalPrice();

                                receiptLines.add(receiptLine);
                            }

                        ReportPrinter.getInstance().printReceipt(receiptLines, userName, label, formattedWhen, totalValue);
                        // Committing per group means a later rollback cannot undo a group that was
                        // already printed.
                        session.commit();
                    }
                }

                // A failed check rolls back any status change not yet committed.
                if (authOk)
                    session.commit();
                else
                    this.session.rollback();

            } catch (SQLException e) {
                AppLogger.logException(this, e);

                try {
                    session.rollback();
                } catch (SQLException rollbackError) {
                    AppLogger.logException(this, e);
                }
            } finally {
                session.release();
            }

            // The error dialog is shown after the session is released, and only when the last
            // value of authOk is false.
            if (!authOk) {
                LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Utilizator incorect", InterfaceStrings.operatieEsuata);
            }

            return authOk;
        }

        return true;
    }
	
    /**
     * The parts appear in a different order from the parameters: buildKey(42, 7, 3) gives
     * "productie_7_3_42".
     */
    private static String buildKey(int productId, int lineId, int optionId) {
    	return "productie_" + lineId + "_" + optionId + "_" + productId;
    }
	
    /**
     * Writes the status on each id, binding the id twice, -1 twice and the group id twice per
     * execute. For example, with filterIds [2, 3], groupId 5 writes nothing, while groupId 3 or -1
     * writes every id. It never commits, so callers decide the transaction.
     */
    private void setStatusBatch(int status, int[] ids, int groupId) throws SQLException {
    	if(filterIds.size() <= 0 || filterIds.contains(groupId) || groupId == -1) {
    		int length = ids.length;

    		for(int index = 0; index < length; ++index)
				{
					int id = ids[index];
    			ProductieDao dao = getProductieDao();
    			dao.updateStatusStatement.setInt(1, status);
    			dao.updateStatusStatement.setInt(2, id);
    			dao.updateStatusStatement.setInt(3, id);
    			dao.updateStatusStatement.setInt(4, -1);
    			dao.updateStatusStatement.setInt(5, -1);
    			dao.updateStatusStatement.setInt(6, groupId);
    			dao.updateStatusStatement.setInt(7, groupId);
    			dao.updateStatusStatement.execute();
    		}
    	}

    }
	
    /**
     * Updates by product id, suffix and group with a single execute; the caller commits.
     */
    public final void updateComment(int status, int productId, String suffix, int groupId) throws SQLException {
    	ProductieDao dao = getProductieDao();
    	dao.updateStatusByProductStatement.setInt(1, status);
    	dao.updateStatusByProductStatement.setInt(2, productId);
    	dao.updateStatusByProductStatement.setString(3, suffix);
    	dao.updateStatusByProductStatement.setInt(4, groupId);
    	dao.updateStatusByProductStatement.execute();
    }
	
    /**
     * Uses pendingItems as the range, the way fetchOrders uses bounds, with hideDone false,
     * groupByTable true and option false. It then writes status 4 on every returned line's option
     * ids under the given groupId, not under each line's own maxOptions. With empty pendingItems
     * it only releases the session.
     */
    public final void printPending(int id, int groupId) {
    	try {
    		if(pendingItems.size() > 0) {
    			int first = (Integer) pendingItems.get(0);
    			int last = (Integer) pendingItems.get(0);
    			if(pendingItems.size() > 1)
					{
						last = (Integer) pendingItems.get(1);
    			}

    			ProductieDao dao = getProductieDao();
    			Vector lines = dao.queryProductie(id, first, last, false, true, false);

				for(int index = 0; index < lines.size(); ++index)
					{
						ProductLine line = (ProductLine) lines.elementAt(index);
					setStatusBatch(4, line.getOptionIds(), groupId);
				}

				session.commit();
			}
		} catch (SQLException e) {
			AppLogger.logException(this, e);

			try {
				session.rollback();
			} catch (SQLException rollbackError) {
				AppLogger.logException(this, rollbackError);
			}
		} finally {
			session.release();
		}

	}
	
	public final Vector<ProductionSummary> getFilteredList(Vector ids) {
		   return queryFiltered(ids, allowedIds, allowedNames);
	}
	
	/**
	 * Fetches rows for the ids and groups, keeps those whose name matches a fragment, sets each
	 * kept row's level, and merges rows sharing name, code and subCode into the first one seen.
	 * The result keeps first-seen order.
	 */
	private Vector<ProductionSummary> queryFiltered(Vector ids, Vector<Integer> groupIds, Vector<String> names) {
    	Vector result = new Vector();

    	try {
    		Timestamp timestamp = now();
    		ProductieDao dao = getProductieDao();
    		Vector rows = dao.queryUsersByStatus(ids, groupIds, timestamp);
    		Map summaries = Collections.synchronizedMap(new LinkedHashMap());

    		for(Object row : rows)
				{
					ProductionSummary summary = (ProductionSummary) row;
    			String key = summary.name + "_" + summary.code + "_" + summary.subCode;
    			boolean matched = false;
    			if(names.size() == 0) {
    				matched = true;
    			}

    			for(int index = 0; index < names.size(); ++index)
					{
						String name = names.get(index);
						// Each fragment is used as a regular expression wrapped in ".*", so a
						// plain fragment such as "ac" matches anywhere, as in "bacon", while regex
						// metacharacters keep their meaning.
						if(summary.name.matches(".*" + name + ".*")) {
							matched = true;
							break;
						}
    			}

    			if(matched) {
    				int status = summary.status;
    				// hasUnseen takes precedence over status. Statuses other than 1, 5, 6 and 7
    				// leave the level the row already had.
    				if(summary.hasUnseen) {
    					summary.level = ProductionLevel.PRODUSE_NEVAZUTE.level;
    				} else {
    					switch(status) {
    						case 1:
    							summary.level = ProductionLevel.PRODUSE_NEVAZUTE.level;
    							break;
    						case 5:
    							summary.level = ProductionLevel.ALL_GATA.level;
    							break;
    						case 6:
    							summary.level = ProductionLevel.ALL_PROCESSING.level;
    							break;
    						case 7:
    							summary.level = ProductionLevel.ALL_PROCESSING.level;
    							break;
    						default:
    							break;
    					}
    				}

					ProductionSummary existing;
					// Merging keeps the higher level: two rows with the same key and levels 2 and
					// 4 collapse into the first object, now at level 4.
					if((existing = (ProductionSummary) summaries.get(key)) != null) {
    					if(existing.level < summary.level) {
    						existing.level = summary.level;
    					}
    				} else {
    					summaries.put(key, summary);
    				}
    			}
    		}

    		for (String key : (Set<String>) summaries.keySet()) {
				String e = key;
				result.add(summaries.get(e));
    		}
		} catch (SQLException e) {
    		AppLogger.logException(this, e);
    	} finally {
    		// Committed even after a failed query; the caller then gets whatever was collected
    		// before the error.
    		try {
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);
    		}

			session.release();
    	}

        return result;
	}
	
	/**
	 * Looks up each id in turn, so the returned name comes from the last id whose line was found;
	 * ids with no line are skipped. An empty array, or no found lines, returns "".
	 */
	public final String getSectionName(int[] ids) {
		  String name = "";

    	try {
    		for(int index = 0; index < ids.length; ++index) {
    			ProductLine line = getProductieDao().findById(ids[index]);
                if (line != null) {
                    name = rules.findNameById(line.printCopies);
                }
    		}
    	} catch (SQLException e) {
    		AppLogger.logException(this, e);
    	} finally {
    		try {
				session.commit();
    		} catch (SQLException e) {
    			AppLogger.logException(this, e);
    		}

			session.release();
    	}

        return name;
	}

	/**
	 * Returns the field's own Vector, so changes made through it change what printPending reads.
	 */
	public static Vector getPendingItems(OrderDao dao) {
		return dao.pendingItems;
	}
}
