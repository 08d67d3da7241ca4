package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jxl.write.WriteException;
import org.mortbay.jetty.Server;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.store.cl.BonImpl;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.ModPreparareDao;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.restaurant.store.cl.RestProductsImpl;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable, TimerValidator, OrderRepository {

    private static OrderManager instance = null;
    public static double defaultMargin = 0;
    public ProductStore2 cashDevice;
    public StockLogic stockLogic;
    private NirManager dao;
    public EcrPrinter cashDao;
    public EcrPrinter settings;
    EventLog clock;
    private AuthService activityLog;
    public ProductCatalog catalog;
    public PluFileWriter orderStore;
    public ProductieController ordersDao;
    public NewProductieLogic productionLogic;

    public EmptyHolder bonDataStore;

    /** embedded Jetty web server instance */
    private Server httpServer;

    public DatabaseManager transactionManager;

    public MessageHandler restProducts;
    public ListenerRegistry accessInterface;
    public Vector<WeightListener> listeners3 = new Vector<WeightListener>();
    public ProductPreparationPanel fiscalPrinter;
    public Vector<CallEventListener> listeners2 = new Vector<CallEventListener>();
    private Hashtable cache = new Hashtable();

    private Hashtable<Integer, Double> priceCache = new Hashtable<Integer, Double>();




    /**
     * closes the day: prints the Z report, processes the day's data and commits
     *
     * @return false if a database error occurred
     */
    public final boolean closeDay(final int Z, LocationPickerDialog2 serafip, UserRecord user, Component sPerms) {
        boolean success = true;
        try {
            // The Z report is printed before any day data is touched. Printing happens before the
            // transaction, so a later rollback does not undo it.
            cashDao.printZReport();
            String displayString = "";
            switch (Z) {
                case 1:
                    displayString += "..";
                    break;
                case 3:
                    displayString += ".";
                    break;

                default:
                    break;
            }
            if (PosSettings.getInstance().zUserNewPrintingSystem) {
                boolean canPrintOnlyMyOrders = false;
                boolean printData = false;
                // Back-office users get only their own orders. Waiters get the full report only
                // when the setting allows it. Anyone else gets no closing report here.
                if (AuthService.getInstance().hasGroup(user.id, "group_bo_users")) {
                    canPrintOnlyMyOrders = true;
                }
                if (!canPrintOnlyMyOrders && PosSettings.getInstance().touch2AllowSearaReportByWaiters) {
                    printData = true;
                }
                if (printData || canPrintOnlyMyOrders) {
                    generateCloseReport("Z" + displayString, Z, serafip, user, sPerms, canPrintOnlyMyOrders, printData, false);
                }
            } else {
                // -1 asks for all locations. The user may be asked to pick one when totals per
                // location are enabled.
                int locationId = resolveLocatieId(findLocations(-1));
                generateSalesReport("Z" + displayString, Z, serafip, user, true, locationId, true);
            }
            OrderManager manager = this;
            // process day
            AppLogger.logFine(this, "===== Processing day");
            // Settles closed orders before the bon tables are cleared. All of these statements
            // share the transaction committed at the end.
            manager.getOrdersDao().settleClosedOrders.execute();
            // stergem si bonurile
            BonImpl bonDao;
            (bonDao = manager.getBonDao()).deleteBonEntries.execute();
            bonDao.deleteBons.execute();
            manager.getCorrectionsDao().statement.execute();

            AppLogger.logFine(manager, "===== Day processed");

            EventLog eventLog = this.clock;
            try {
                // The day event uses its own connection. It is committed or rolled back on its
                // own, independent of the main transaction.
                eventLog.record(1);
                eventLog.db.commit();
            } catch (SQLException e) {
                AppLogger.logException(eventLog, e);
                try {
                    eventLog.db.rollback();
                } catch (SQLException e1) {
                    // The rollback failure is logged with the original exception, not e1.
                    AppLogger.logException(eventLog, e);
                }
            } finally {
                eventLog.db.release();
            }
            // Records the current time after the day event is written, whether or not that commit
            // succeeded.
            this.clock.recordNow();
            // Listeners are notified before the main commit. If the commit fails, they have
            // already seen the day as closed.
            notifyListeners(6);

            // The production DAO is optional; its statement runs only when it is set.
            if (ordersDao != null) {
                ordersDao.getDao().statement.execute();
            }

            if (user != null) {
                activityLog.logAction(user.id, "Seara ");
            }
            // One commit covers settling, deleting bons, corrections and the production statement.
            // Any SQLException before this rolls all of them back and returns false.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                success = false;
            }
            success = false;
        } finally {
            // The transaction is released on every path, including after a failed rollback.
            transactionManager.release();
        }
        return success;
    }

    /**
     * Finds the location ID for the given locations: lets the user pick one
     * when there are several, takes the only one otherwise.
     *
     * @param locations a Vector of Objects containing location details
     * @return an integer representing the location ID or -1 if conditions are not met
     */
    public static int resolveLocatieId(Vector locations) {
        int idLocatie = -1;
        // With no locations, or when per-location totals are off, the result stays -1.
        if (locations.size() > 0) {
            if (PosSettings.getInstance().zPrintTotalsForSectieAndLocatie) {
                if (locations.size() > 1) {
                    // multiple locations
                    LocationPickerDialog locationPicker = new LocationPickerDialog(locations);
                    // Opening the dialog blocks for a choice; the chosen id is read from it
                    // afterwards.
                    idLocatie = locationPicker.idLocatie;
                } else {
                    // one location
                    idLocatie = ((Option2) locations.get(0)).id;
                }
            }
        }
        return idLocatie;
    }

    /**
     * deletes pending order data and commits
     * @return false if a database error occurred
     */
    public final boolean syncPendingOrders() {
        boolean retTrue = true;
        try {
            getClDao();
            // Fiscal documents go first, then the sales, payments and unfiscal orders, all in one
            // transaction.
            ClDaoImpl.deleteFiscalDocuments(transactionManager.getStatementHolder().connection);
            getSalesDao().deleteSalesOfClosedOrders.execute();
            PaymentRepository.getInstance().getPaymentImpl().statement.execute();
            this.getOrdersDao().deleteUnfiscalOrders.execute();

            OrdersImpl ordersImpl = getOrdersDao();
            String tipPlata = PosSettings.getInstance().tipPlataRosu;
            Vector orderIds = new Vector();
            // Collects the ids of orders paid with the configured payment type and deletes them in
            // one batch. Nothing is called when there are none.
            ordersImpl.selectOrdersByPaymentType.setString(1, tipPlata);
            ResultSet set = ordersImpl.selectOrdersByPaymentType.executeQuery();
            while (set.next()) {
                orderIds.add(Integer.valueOf(set.getInt(1)));
            }
            set.close();
            if (orderIds.size() > 0) {
                getClDao();
                ClDaoImpl.deleteOrders(transactionManager.getStatementHolder().connection, orderIds);
            }
            // All deletions are committed together. Any failure rolls back the whole sync and
            // returns false.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
                retTrue = false;
            }
            retTrue = false;

        } finally {
            transactionManager.release();
        }
        return retTrue;
    }

    /**
     * loads serving options from database
     * @param locatieId
     * @return vector of serving options
     */
    private Vector<CodeDescriptionPair> loadServeOptions(final int locatieId) throws SQLException {
        SalesImpl salesDao = getSalesDao();
        Vector options = new Vector();
        // The location id is bound twice because the query uses it in two places.
        salesDao.selectOpenServings.setInt(1, locatieId);
        salesDao.selectOpenServings.setInt(2, locatieId);
        ResultSet set = salesDao.selectOpenServings.executeQuery();
        while (set.next()) {
            options.add(new CodeDescriptionPair(set.getInt("id"), set.getString("servire")));
        }
        set.close();
        return options;
    }

    /**
     * returns the serving options with their ids; empty on database error
     * @param locatieId
     * @return vector of serving options
     */
    public final Vector<CodeDescriptionPair> getServeOptions(final int locatieId) {
        Vector<CodeDescriptionPair> options = new Vector<CodeDescriptionPair>();
        try {
            // On error, the empty vector made above is returned.
            options = loadServeOptions(locatieId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } finally {
            // Commits even after a failed read so the shared transaction does not stay open.
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
        return options;
    }

    /**
     * updates a serving status in DB
     * @param pair
     */
    public final void updateServeOption(CodeDescriptionPair pair) {
        try {
            SalesImpl salesDao = getSalesDao();
            salesDao.servingStatusUpdate.setInt(1, pair.code);
            salesDao.servingStatusUpdate.execute();
            // Release runs only on success. After a failed update, the transaction is neither
            // committed nor released here.
            transactionManager.commit();
            transactionManager.release();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return;
        }
        // Listeners are notified only after a successful commit.
        notifyListeners(9);
    }

    /**
     * loads all preparation modes
     * @return vector of preparation modes; empty on database error
     */
    public final Vector getPreparationModes() {
        try {
            ModPreparareDao preparareDao = getModPreparareDao();
            Vector modes = new Vector();
            // -1 is passed for both parameters.
            preparareDao.selectPreparare.setInt(1, -1);
            preparareDao.selectPreparare.setInt(2, -1);
            ResultSet set = preparareDao.selectPreparare.executeQuery();
            while (set.next()) {
                modes.add(new NumberLabelPair(set.getInt("id"), set.getString("mod_preparare")));
            }
            set.close();
            return modes;
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return new Vector();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
    }

    /**
     * marks a preparation mode (id) as done in DB
     * @param pair
     */
    public final void updatePreparationMode(NumberLabelPair pair) {
        try {
            ModPreparareDao preparareDao = getModPreparareDao();
            preparareDao.markPreparareDone.setInt(1, pair.number);
            preparareDao.markPreparareDone.execute();
            // As with serving updates, release is skipped when the update fails.
            transactionManager.commit();
            transactionManager.release();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return;
        }
        // Listeners are notified only after a successful commit.
        notifyListeners(7);
    }

    /**
     * returns recipe products for a category and/or product (-1 for any),
     * committing afterwards
     *
     * @param categoryId
     * @param productId
     * @return vector of recipe products; empty on database error
     */
    public final Vector<RecipeEntry> getRecipeProducts(final int categoryId, final int productId) {
        try {
            return queryRecipeProducts(categoryId, productId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            return new Vector<RecipeEntry>();
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
    }

    /**
     * queries recipe products for a category and/or product (-1 for any)
     * @param categoryId
     * @param productId
     * @return vector of recipe products
     * @throws java.sql.SQLException
     */
    private Vector<RecipeEntry> queryRecipeProducts(final int categoryId, final int productId) throws SQLException {
        RestProductsImpl restProductsDao = getRestProductsDao();
        Vector products = new Vector();
        // Each filter is bound twice: category, an unused third filter fixed at -1, then product.
        // -1 for category or product means any.
        restProductsDao.selectRecipeProducts.setInt(1, categoryId);
        restProductsDao.selectRecipeProducts.setInt(2, categoryId);
        restProductsDao.selectRecipeProducts.setInt(3, -1);
        restProductsDao.selectRecipeProducts.setInt(4, -1);
        restProductsDao.selectRecipeProducts.setInt(5, productId);
        restProductsDao.selectRecipeProducts.setInt(6, productId);
        ResultSet set = restProductsDao.selectRecipeProducts.executeQuery();
        while (set.next()) {
            String subcategory = set.getString("subcategory");
            String productName = set.getString("produs");
            double price = set.getDouble("pret_curent_");
            int recipeId = set.getInt("id_reteta");
            int rowProductId = set.getInt("id_produs");
            // read but not used
            set.getInt("cod");
            set.getString("cod_bare");
            products.add(new RecipeEntry(subcategory, productName, price, recipeId, rowProductId,
                    set.getInt("uz_intern") == 1));
        }
        set.close();
        return products;
    }

    /**
     * returns one row per table with the PDAs assigned to it
     * @return vector with table-PDA assignment rows
     */
    public final Vector getProductSections() {
        Vector rows = new Vector();
        try {
            Vector tables = getTablesDao().loadTables(1);
            for (int i = 0; i < tables.size(); i++) {
                RestaurantTable restaurantTable = (RestaurantTable) tables.elementAt(i);
                MesePdaRow row;
                (row = new MesePdaRow()).clientName = labelWithLocatie(restaurantTable.name,
                        restaurantTable.locationId);
                row.clientId = restaurantTable.id;
                Vector pdas = getClDao().findPdaForTable(restaurantTable.id.intValue());
                // Commits and releases after each table lookup, then once more after the loop.
                transactionManager.commit();
                transactionManager.release();
                // One flag per configured PDA. PDA numbers are 1-based, so PDA n sets index n-1. A
                // number above the configured count throws ArrayIndexOutOfBoundsException.
                boolean selectedPdas[] = new boolean[PosSettings.getInstance().noOfPdas];
                for (int j = 0; j < pdas.size(); j++) {
                    selectedPdas[((Integer) pdas.elementAt(j)).intValue() - 1] = true;
                }

                row.selected = selectedPdas;
                rows.add(row);
            }

            transactionManager.commit();
            transactionManager.release();
        } catch (SQLException sqle) {
            // On error, the rows built so far are returned.
            AppLogger.logException(this, sqle);
        }
        return rows;
    }

    /**
     * returns, for all users, the currently assigned PDA number (-1 if none)
     * @return vector of user rows with their assigned PDA
     */
    public final Vector getPdaAssignments() {
        Vector rows = new Vector();
        try {
            Vector users = loadAll();
            for (int i = 0; i < users.size(); i++) {
                UserRecord user = (UserRecord) users.elementAt(i);
                UsersRow row;
                (row = new UsersRow()).userName = user.displayName;
                row.userId = user.id;
                ClDaoImpl clDao = getClDao();
                // Users with no PDA row keep -1.
                int pda = -1;
                clDao.selectUserPda.setInt(1, user.id);
                ResultSet set;
                if ((set = clDao.selectUserPda.executeQuery()).next()) {
                    pda = set.getInt("pda");
                }
                set.close();
                row.selectedUserId = pda;
                rows.add(row);
            }
            transactionManager.commit();
            transactionManager.release();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        }
        return rows;
    }

    /**
     * returns the given label followed by a location name
     * @param label
     * @param locationId
     * @return label followed by the location name
     */
    public final String labelWithLocatie(String label, int locationId) {
        Option2 locatiiRow = findLocation(locationId);
        // The location lookup must find a row, or reading its name throws.
        return label + " " + locatiiRow.name;
    }

    /**
     * formats a label with a location name, an id and two more texts
     * @param categoryId
     * @param locationId
     * @param rLive_categoriesName
     * @param rbuc_categoriesName
     * @param rLive_locatiinName
     */
    public final String formatLocationLabel(final int categoryId, final int locationId,
            String rLive_categoriesName, String rbuc_categoriesName, String rLive_locatiinName) {
        Option2 locatiiRow = findLocation(locationId);
        return rLive_categoriesName + " " + locatiiRow.name + " " + categoryId + ", " + rbuc_categoriesName + ", " + rLive_locatiinName;
    }

    /**
     * builds a dash-separated key from the name, the location id and the
     * looked-up category
     * @param categoryName
     * @param locationId
     * @param categoryId
     * @return the key
     */
    public final String buildKeyWithName(final String categoryName, final int locationId, final int categoryId) {
        // Key form is name-locationId-id; for example, "Bar-2-5".
        return categoryName + "-" + locationId + "-" + getLocation(categoryId).id;
    }

    /**
     * returns one row for every section/location pair with its assigned value
     * @return vector with section/location values
     */
    public final Vector<SectionRow> buildSectionEntries() {
        Vector entries = new Vector();
        Vector sections = catalog.getSections();
        Vector locations = findLocations(-1);
        try {
            Iterator iSectie = sections.iterator();
            while (iSectie.hasNext()) {
                Sectie sectie = (Sectie) iSectie.next();
                Iterator iLocatie = locations.iterator();
                while (iLocatie.hasNext()) {
                    Option2 locatiiRow = (Option2) iLocatie.next();
                    SectionRow dateRow;
                    (dateRow = new SectionRow()).sectionName = sectie.getName();
                    dateRow.id = sectie.getId();
                    dateRow.locationId = locatiiRow.id;
                    dateRow.locationName = locatiiRow.name;
                    // One row per section and location pair, so 3 sections and 2 locations give 6
                    // rows.
                    dateRow.value = getPosDao().getIdForPair(sectie.getId(), locatiiRow.id);
                    entries.add(dateRow);
                }
            }
            // The commit runs only after every pair is read. A failure rolls back and returns the
            // rows built so far.
            transactionManager.commit();
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
            try {
                transactionManager.rollback();
            } catch (SQLException ex) {
                AppLogger.logException(this, ex);
            }
        } finally {
            transactionManager.release();
        }
        return entries;
    }

    /**
     * builds a recipe sheet .fo document (required for printing/export)
     * @param productId
     * @return path of the .fo document
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    private String writeRecipeFo(final int productId) throws SQLException, IOException {
        // getRecipeProducts commits and releases by itself before the text is built.
        String content = buildRecipeText(getRecipeProducts(-1, productId));
        String str = FileHelper.readFile("conf" + File.separator + "A4wrapper.txt").replaceAll("%%content%%", content);
        // The file goes in the temp directory with a fixed name, so each export overwrites the
        // previous one.
        String foPath = FileHelper.getTempDir() + File.separator + "retete.fo";
        FileWriter writer;
        (writer = new FileWriter(foPath)).write(str);
        writer.close();
        return foPath;
    }

    /**
     * shows the recipe sheet for the given product in preview
     * @param productId
     */
    public final void previewRecipeSheet(final int productId) {
        String str = null;
        try {
            // Both the preview and the print paths write the same temporary .fo file.
            str = writeRecipeFo(productId);
            ReportPrinter.getInstance().preview(str);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
    }

    /**
     * prints the recipe sheet for the given product
     * 
     * @param productId
     */
    public final void printRecipeSheet(final int productId) {
        String str = null;
        try {
            str = writeRecipeFo(productId);
            // Prints one copy.
            ReportPrinter.getInstance().print(str, 1);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
    }

    /**
     * writes the recipes of all articles in the vector, followed by every
     * subrecipe they use (each written once)
     * 
     * @param vector
     * @return recipe text
     */
    private String buildRecipeText(final Vector<RecipeEntry> vector) throws SQLException {
        // Holds the product ids of subrecipes met while writing; keys and values are the same id,
        // so the map works as a set.
        Map subRecipes = new Hashtable();
        String result = "";
        for (RecipeEntry recipe : vector) {
            result += buildRecipeEntry(recipe, subRecipes, false) + "\n";
        }
        if (subRecipes.size() > 0) {
            Map parsedSubRecipes = new Hashtable();
            boolean processed = false;
            // Keeps going until a full pass over the subrecipe keys finds nothing unwritten. Each
            // subrecipe is written once, even if several recipes use it or it is nested deeper.
            do {
                for (;;) {
                    processed = false;
                    for (Iterator isub = subRecipes.keySet().iterator(); isub.hasNext();) {
                        Integer key = (Integer) isub.next();
                        // skip subrecipes already written
                        if (parsedSubRecipes.get(key) == null) {
                            processed = true;
                            Map pSubRecipes = new Hashtable();
                            Vector pre = this.queryRecipeProducts(-1, key.intValue());
                            String encapsData = "";
                            for (RecipeEntry recipe : (Vector<RecipeEntry>) pre) {
                                encapsData += buildRecipeEntry(recipe, pSubRecipes, true) + "\n";
                            }
                            // Mark the key as written before its own subrecipes are merged in.
                            // Otherwise a subrecipe that uses itself, directly or through others,
                            // would be written again on every pass.
                            parsedSubRecipes.put(key, key);
                            result += "\n" + encapsData + "\n";
                            if (pSubRecipes.size() > 0) {
                                boolean fSubAdded = false;
                                // daca dintre subretete sunt unele noi
                                for (Iterator ifsub = pSubRecipes.keySet().iterator(); ifsub.hasNext();) {
                                    Integer newKey = (Integer) ifsub.next();
                                    if (subRecipes.get(newKey) == null) {
                                        subRecipes.put(newKey, pSubRecipes.get(newKey));
                                        fSubAdded = true;
                                    }
                                }
                                if (fSubAdded) {
                                    // New keys were added to subRecipes during iteration, so the
                                    // iterator can no longer be used. Restart the scan from the
                                    // top of the key set.
                                    break; // the key set changed, start over
                                }
                            }
                        }
                    }
                    // A pass that wrote nothing means every subrecipe id, including ones added in
                    // earlier passes, is already in parsedSubRecipes.
                    if (!processed) {
                        break;
                    }
                }
            } while (processed);
        }
        return result;
    }

    /**
     * exports to PDF the recipes of the given category
     * @param id_capitol
     * @return path of the PDF file, or null on error
     */
    public final String exportRecipePdf(final int id_capitol) {
        String pdfFilePath = null;
        try {
            Vector recipes;
            // Uses the uncommitted query; the commit happens once, in finally.
            recipes = queryRecipeProducts(id_capitol, -1);
            Categorie categorie = catalog.getSectionById(Integer.valueOf(id_capitol));
            // The file name comes from the category name and is written in the working directory.
            File pdfFile = new File("Retete_" + categorie.getName() + ".pdf");
            pdfFilePath = renderRecipePdf(recipes, pdfFile);

        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
        return pdfFilePath;
    }

    /**
     * exports to PDF the recipes of the given articles
     * @param vector
     * @return path of the PDF file, or null on error
     */
    public final String exportRecipesPdf(final Vector<ArticleRow> vector) {
        String pdfPath = null;
        try {
            Vector<RecipeEntry> recipes = new Vector();
            for (ArticleRow articol : vector) {
                // Recipes of all articles are joined into one document.
                Vector recipeList = queryRecipeProducts(-1, articol.productId);
                recipes.addAll(recipeList);
            }
            // A time stamp in the file name keeps earlier exports from being overwritten.
            File pdfFile = new File("Retete_" + DateFormats3.fileStampFormat.format(new Date()) + ".pdf");
            pdfPath = renderRecipePdf(recipes, pdfFile);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
        return pdfPath;
    }

    /**
     * builds the entire recipe PDF
     * @param vector
     * @param file
     * @return path of the PDF file
     * @throws java.sql.SQLException
     * @throws java.io.IOException
     */
    private String renderRecipePdf(final Vector<RecipeEntry> vector, File file) throws SQLException, IOException {
        String content = buildRecipeText(vector);
        // Same A4 wrapper and temporary .fo path as the preview and print paths.
        String a4template = FileHelper.readFile(new StringBuilder("conf").append(File.separator).append("A4wrapper.txt").toString())
                .replaceAll("%%content%%", content);
        String foPath = FileHelper.getTempDir() + File.separator + "retete.fo";
        FileWriter writer;
        (writer = new FileWriter(foPath)).write(a4template);
        writer.close();
        // The PDF is rendered from the .fo file into the target file's absolute path.
        LoggerFactory$1.printPdf(foPath, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Tva of the category of a price id
     * 
     * @param priceId
     * @return tva, or null on database error
     */
    public final Tva getCategoryTva(final int priceId) {
        Tva tva = null;
        try {
            tva = this.loadCategoryTva(priceId);
        } catch (SQLException sqle) {
            AppLogger.logException(this, sqle);
        } finally {
            try {
                transactionManager.commit();
            } catch (SQLException sqle2) {
                AppLogger.logException(this, sqle2);
            }
            transactionManager.release();
        }
        return tva;
    }

    /**
     * looks up the Tva of the category of a price id
     * @param priceId
     * @return tva
     * @throws java.sql.SQLException
     */
    private Tva loadCategoryTva(final int priceId) throws SQLException {
        // The price id is mapped to its subcategory, and the VAT comes from that category.
        int cateogry =  catalog.getSubcategoryId(priceId);
        Categorie categorie =  catalog.loadCategoryById(cateogry);
        // A category whose VAT id is not found can yield null here, which callers would
        // dereference.
        Tva tva =  TvaManager.getInstance().queryTvaById(categorie.getIdTva());
        return tva;
    }

    /**
     * formats one recipe with its ingredients; subrecipe product ids found
     * are added to the map
     * @param recipe
     * @param imap_Subrecete
     * @param inlineDescr true if the recipe is written as a subrecipe
     * @return text recipe entry
     */
    private String buildRecipeEntry(final RecipeEntry recipe, final Map<Integer, Integer> imap_Subrecete, final boolean inlineDescr) throws SQLException {
        String template = "conf" + File.separator + "recipe.txt";
        String line = "conf" + File.separator + "recipeLine.txt";
        String str = FileHelper.readFile(template);
        String stocuriStr = "";
        String ll = FileHelper.readFile(line);
        // The user's level is passed as the location id for the stock lines query.
        final int locationId = AdministrationPanel.currentUser.level;
        String valoareIngrediente = "Incomplet";
        String adaos = "Incomplet";
        try {
            Vector costDetails = new Vector();
            double ingredientsCost = this.computeRecipeCostRecursive(recipe.recipeId, new MissingItemsException(), costDetails);
            Tva categoryTva = this.loadCategoryTva(recipe.productId);
            // Raises the ingredient cost by the category's VAT rate so it compares with a
            // VAT-inclusive selling price. With a rate of 0.19 and an ingredient cost of 10, this
            // gives 11.9.
            double costWithTva = (1 + categoryTva.getCota()) * ingredientsCost;
            // Markup in percent over the VAT-inclusive cost. A price of 17.85 against 11.9 gives
            // (1.5 - 1) * 100 = 50 %.
            adaos = AppUtils.formatFixed((recipe.price / costWithTva - 1) * 100) + " %";
            valoareIngrediente = AppUtils.formatFixed(ingredientsCost);
        } catch (MissingItemsException e) {
            // values stay "Incomplet"
        }

        for (ProductRecord2 stocuriLiveRow : this.queryStockLines(recipe.recipeId, locationId)) {
            boolean subrecipeProduct = false;
            double cost;
            int productId = stocuriLiveRow.minimum; // id atasat pt subreteta
            if (productId > 0) {
                // A positive id that maps to a cached id is treated as a subrecipe and costed
                // through its own recipe. Any other positive id is costed as a stock item.
                if (this.getCachedId(productId) > 0) {
                    subrecipeProduct = true;
                    System.out.println("subreteta");
                    Vector subCostDetails = new Vector();
                    // Only the first recipe row for the product is used; the query must return at
                    // least one row, or get(0) throws.
                    RecipeEntry retetaInt = this.queryRecipeProducts(-1, productId).get(0);
                    double subCost = 0.0;
                    try {
                        subCost = this.computeRecipeCostRecursive(retetaInt.recipeId, new MissingItemsException(), subCostDetails);
                    } catch (MissingItemsException e) {
                        // A subrecipe with missing items is logged and costs 0 on this line. It
                        // does not abort the whole entry.
                        AppLogger.logException(this, e);
                    }
                    cost = subCost;
                } else {
                    cost = this.lookupStockCost(this.getCachedStockId(productId), new MissingItemsException());
                }
            } else {
                // Lines without an attached product id are priced from stock. The setting decides
                // whether the current lot is used.
                cost = this.dao.getStockPrice(stocuriLiveRow.quantity, PosSettings.getInstance().calculPretUseCurrentLot);
            }

            String nvdln = new String(ll).replaceAll("%%ingredient%%", StringUtils.escapeXML(stocuriLiveRow.productName
                    + (subrecipeProduct ? " (subreteta)" : "")));
            nvdln = nvdln.replaceAll("%%cantitate%%", AppUtils.formatLegacy(stocuriLiveRow.unitPrice)
                    + " " + stocuriLiveRow.barcode);
            // Line value is quantity times unit cost. For example, 0.25 of an ingredient costing
            // 40 gives 10.
            double valoare = stocuriLiveRow.unitPrice * cost;
            nvdln = nvdln.replaceAll("%%pret%%", AppUtils.formatFixed(cost)).replaceAll("%%valoare%%",
                    AppUtils.formatFixed(valoare));

            stocuriStr += nvdln + "\n";
            if (productId > 0) {
                // subrecipe
                imap_Subrecete.put(productId, productId);
            }
        }
        String renvDln = new String(str).replaceAll("%%nume%%", StringUtils.escapeXML(recipe.productName)
                + (inlineDescr ? " (SUBRETETA)" : "")).replaceAll("%%pret%%", AppUtils.formatFixed(recipe.price));
        renvDln = renvDln.replaceAll("%%adaos%%", adaos).replaceAll("%%val_ingrediente%%", valoareIngrediente);
        renvDln = renvDln.replaceAll("%%entries%%", stocuriStr).replaceAll("%%mod_preparare%%", fetchLabel(recipe.recipeId));
        return renvDln;
    }

    /**
     * export articole
     * 
     * @return path of the Excel file, or null on error
     */
    public final String exportProductsExcel() {
        Vector products;
        // Category 0 is passed to list the products.
        products = this.catalog.listProductsInCategory(0);
        String fileName = null;
        try {
            File file = new File("Produse.xls");
            LoggerFactory$1.writeExcel(file, products, new ProductSheetWriter(this), new Hashtable());
            fileName = file.getAbsolutePath();
        } catch (WriteException e) {
            AppLogger.logException(this, e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
        return fileName;
    }

    /**
     * exports the menu to PDF
     * @param capitolId section id; the section name is added to the file name when positive
     * @return path of the PDF file, or null on error
     */
    public final String exportMenuPdf(int capitolId) {
        try {
            Vector categories = new Vector();
            StringBuffer listcontents = new StringBuffer();
            String categorieNume = "";
            // Only a positive id adds the escaped section name to the file name. Both branches
            // load categories the same way.
            if (capitolId > 0) {
                categories.addAll(this.catalog.getCategoriesOfSectionOrdered(Integer.valueOf(capitolId)));
                Sectie sectie = this.catalog.findSectionById(Integer.valueOf(capitolId));
                categorieNume = "_" + StringUtils.escapeXML(sectie.getName());
            } else {
                categories.addAll(this.catalog.getCategoriesOfSectionOrdered(Integer.valueOf(capitolId)));
            }
            for (int i = 0; i < categories.size(); i++) {
                Categorie categorie = (Categorie) categories.elementAt(i);
                Vector ts = this.catalog.findProductsInCategory(categorie);
                // Builds one page per category, in the order returned.
                String page = buildMenuPage(categorie.getName(), ts);
                listcontents.append(page);
            }

            String menuFile = "conf" + File.separator + "meniu.txt";
            String a4Output = FileHelper.getTempDir() + File.separator + "meniu.fo";
            String a4Format = FileHelper.readFile(menuFile).replaceAll("%%content%%", listcontents.toString());
            FileWriter writer;
            (writer = new FileWriter(a4Output)).write(a4Format);
            writer.close();
            // With no section, the file is named from the menu label alone, so each export
            // overwrites the last.
            File pdf = new File(InterfaceStrings.meniu + categorieNume + ".pdf");
            LoggerFactory$1.printPdf(a4Output, pdf.getAbsolutePath());
            return pdf.getAbsolutePath();
        } catch (IOException ioe) {
            AppLogger.logException(this, ioe);
            // Only IO errors are caught here; the result is null.
            return null;
        }
    }

}
