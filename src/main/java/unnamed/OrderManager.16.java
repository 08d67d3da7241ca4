package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.restaurant.store.cl.TablesImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements IdQuery, CallEventListener, WeightListener, 
    WarehouseQuery, TableModelApi, ItemRepository, UserLabelProvider, PriceCalculator2, ChangeLog, OrderFilter, Cacheable, RowSource, Closeable,
    TimerValidator, OrderRepository {    
    private static OrderManager instance = null;
    public PluFileWriter orderStore;
    public EcrPrinter cashDao;
    public PosDialogs dialogs;
    private AuthService activityLog;
    public ProductCatalog catalog;
    public ProductieController ordersDao;
    public PosOrderCache orderDao;
    public EmptyHolder bonDataStore;
    public DatabaseManager transactionManager;
    public Vector<CallEventListener> listeners2 = new Vector<>();
    private Hashtable priceCache2 = new Hashtable<>();
    public Hashtable<String, List<Integer>> productIndex = new Hashtable<>();
    private Hashtable<Integer, Double> priceCache = new Hashtable<>();

    /**
     * Reads the product, category and barcode filters from the hashtable, where the product and
     * category values must be present as integers.
     */
    public final Vector<SaleItem> findProducts(Hashtable hashtable) {
        Vector vector = new Vector();

        try {
            int productId = (Integer)hashtable.get("Product");
            int categoryId = (Integer)hashtable.get("Categorie");
            String barcode = (String)hashtable.get("Cod bare");
            vector = this.getClDao().findSaleItems(productId, barcode, categoryId);
            // Cost prices are recalculated only when the settings ask for it by default.
            if (PosSettings.getInstance().pricesReportComputePretCostByDefault) {
                this.recalculatePrices(vector);
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }

        return vector;
    }

    /**
     * Returns the new document id, or -1 when the database call fails.
     */
    public final int importFile(String name, String suffix) {
        int id = -1;

        try {
            // The file length is narrowed to int before it is stored.
            int length = (int)(new File(name)).length();
            DocumentService documentService = DocumentService.getInstance();
            return documentService.importFile(name, suffix, name, "", name, length);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return id;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }
    }

    /**
     * Every table of the position is written with the same fixed placement and size, 200 by 200 at
     * 100 by 100.
     */
    public final void exportGraph(String filename, int position) {
        String content = "<graph>\n";
        Vector locations = this.listTables(position);

        for(int i = 0; i < locations.size(); ++i) {
            RestaurantTable location = (RestaurantTable)locations.elementAt(i);
            content = content + "<table type=\"patrat\" name=\"" + location.name + "\" x=\"200\" y=\"200\" width=\"100\" height=\"100\"/>\n";
        }

        content = content + "</graph>";

        try {
            if (false) {
                throw (IOException) null;
            }
            FileHelper.writeFileSafely(filename, content);
        } catch (IOException e) {
            AppLogger.logException(this, e);
        }
    }

    /**
     * Returns -1 when no document is registered for the file, and exports it only when one is
     * found.
     */
    public static int unregisterFile(String filename) {
        DocumentService sectionService = DocumentService.getInstance();
        int id = sectionService.findDocumentIdQuietly(filename);
        if (id != -1) {
            File file = new File(filename);
            DocumentService.getInstance().exportFile(file, id);
        }

        return id;
    }

    public final void updateOrderField(Order2 order, int personCount) {
        try {
            OrdersImpl orders = this.getOrdersDao();
            int orderId = order.id;
            orders.setPersonCount.setInt(1, personCount);
            orders.setPersonCount.setInt(2, orderId);
            orders.setPersonCount.execute();
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.release();
        }

    }

    /**
     * Returns -1 both when the order has no row and when the query fails.
     */
    public final int getPersonCount(int orderId) {
        int id = -1;

        try {
            OrdersImpl orders = this.getOrdersDao();
            int personCount = -1;
            orders.personCountQuery.setInt(1, orderId);
            ResultSet rs = orders.personCountQuery.executeQuery();
            if (rs.next()) {
                personCount = rs.getInt("nr_persoane");
            }

            rs.close();
            return personCount;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return id;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }
    }

    /**
     * Builds a list of label and value pairs for the note report, all restricted by the same order
     * id filter built from the hashtable and order type.
     */
    public final Vector buildNoteReport(Hashtable hashtable, int orderType) {
        Vector vector = new Vector();

        try {
            int noteCount = this.getClDao().countOrderIds(hashtable, orderType);
            AttributeValue attr = new AttributeValue();
            attr.attribute = "Numar note";
            attr.value = AppUtils.formatFixed(noteCount);
            vector.add(attr);

            ClDaoImpl clDao = this.getClDao();
            int personCount = 0;
            // A missing or empty result leaves the person count at zero.
            ResultSet rs = SqlHelper.executeQuery(new StringBuilder("select sum(nr_persoane) from orders where id in ( ")
                    .append(ClDaoImpl.buildOrderIdFilter(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                personCount = rs.getInt(1);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = InterfaceStrings.numarPersoane;
            attr.value = AppUtils.formatFixed(personCount);
            vector.add(attr);

            clDao = this.getClDao();
            double[] totals = new double[2];
            rs = SqlHelper.executeQuery(new StringBuilder("select sum(ppu * quantity_float), sum(discount * quantity_float) from sales where id_order in ( ")
                    .append(ClDaoImpl.buildOrderIdFilter(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                totals[0] = rs.getDouble(1);
                totals[1] = rs.getDouble(2);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = "Total note";
            attr.value = AppUtils.formatFixed(totals[0]);
            vector.add(attr);

            // Average note value is the gross total over the number of notes, for example 450.00
            // over 3 notes gives 150.00.
            double avgOrderValue = totals[0] / noteCount;
            attr = new AttributeValue();
            attr.attribute = "Valoare medie nota";
            attr.value = AppUtils.formatFixed(avgOrderValue);
            vector.add(attr);

            int protocolCount = this.getClDao().countOrderIds(hashtable, orderType);
            attr = new AttributeValue();
            attr.attribute = "Numar note protocol";
            attr.value = AppUtils.formatFixed(protocolCount);
            vector.add(attr);

            attr = new AttributeValue();
            attr.attribute = "Total discount";
            attr.value = AppUtils.formatFixed(totals[1]);
            vector.add(attr);

            clDao = this.getClDao();
            double commission = 0.0D;
            // Commission is each line value times the subcategory commission percent over 100, so
            // 200.00 at 5 percent adds 10.00.
            rs = SqlHelper.executeQuery(new StringBuilder(" select sum(quantity_float * sales.ppu * subcategories.comision / 100) as comision  from sales inner JOIN products ON sales.id_product = products.id inner JOIN subcategories ON products.id_subcategory = subcategories.id where sales.id_order in ( ")
                    .append(ClDaoImpl.buildOrderIdFilter(hashtable, orderType, false, false)).append(" )").toString(), clDao.connection);
            if (rs.next()) {
                commission = rs.getDouble(1);
            }
            rs.close();
            attr = new AttributeValue();
            attr.attribute = "Total comision";
            attr.value = AppUtils.formatFixed(commission);
            vector.add(attr);

            long duration = this.getClDao().sumOrderDurations(hashtable, orderType);
            attr = new AttributeValue();
            // Durations are averaged over regular and protocol notes together, for example 1200
            // over 4 notes gives 300.
            int orderCount = noteCount + protocolCount;
            String formattedDuration = "N/A";
            // With no notes the average is shown as "N/A" instead of dividing by zero.
            if (orderCount > 0) {
                formattedDuration = DateUtils.formatElapsed(0L, duration / orderCount);
            }

            attr.attribute = "Durata medie nota";
            attr.value = formattedDuration;
            vector.add(attr);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }

        return vector;
    }

    /**
     * The name is bound first and the room id second, matching the statement's parameter order.
     */
    public final void updateTableName(int roomId, String newName) {
        try {
            TablesImpl tablesDao = this.getTablesDao();
            tablesDao.authCodeUpdate.setString(1, newName);
            tablesDao.authCodeUpdate.setInt(2, roomId);
            tablesDao.authCodeUpdate.execute();
            this.transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.rollback();
            } catch (SQLException e1) {
                AppLogger.logException(this, e1);
            }
        } finally {
            this.transactionManager.release();
        }

    }

    /**
     * Returns null when no table matches or the query fails.
     */
    public final RestaurantTable findTable(String tableName) {
        RestaurantTable table = null;

        try {
            TablesImpl tablesDao = this.getTablesDao();
            tablesDao.tableByAuthCode.setString(1, tableName);
            ResultSet rs = tablesDao.tableByAuthCode.executeQuery();
            RestaurantTable found = null;
            if (rs.next()) {
                found = TablesImpl.readTable(rs);
            }

            rs.close();
            return found;
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return table;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }
    }

    /**
     * Rows without a valid authentication code are left out of the list.
     */
    public final void showAuthCodes() {
        try {
            ResultSet r = this.getTablesDao().authCodeList.executeQuery();
            Vector vector = new Vector();

            String authCode;
            while(r.next()) {
                authCode = r.getString("cod_autentificare");
                if (Validators.correctString(authCode)) {
                    String tableName = r.getString("nume_masa");
                    String locationName = r.getString("nume_locatie");
                    TextRecord cu = new TextRecord();
                    cu.text1 = authCode;
                    cu.text3 = locationName;
                    cu.text2 = tableName;
                    vector.add(cu);
                }
            }

            r.close();
            authCode = "Locatie|Cod\n";
            StringBuffer buffer = new StringBuffer(authCode);

            for(int i = 0; i < vector.size(); ++i) {
                TextRecord cu = (TextRecord)vector.elementAt(i);
                // Each line reads location, table name, then the code after a bar, matching the
                // header line.
                buffer.append(cu.text3 + " " + cu.text2 + "|" + cu.text1 + "\n");
            }

            this.dialogs.show("Coduri", buffer.toString());
        } catch (SQLException e) {
            AppLogger.logException(this, e);
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }

    }

    /**
     * Only checked when hotel buttons are enabled, and true as soon as any location carries order
     * value 2.
     */
    public final boolean hasOpenBon() {
        if (!PosSettings.getInstance().showHotelButtons) {
            return false;
        } else {
            Vector orders = this.findLocations(-1);

            for(int i = 0; i < orders.size(); ++i) {
                if (((Option2)orders.elementAt(i)).order == 2) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Totals are grouped per VAT rate and subcategory label, and the empty list is returned as
     * soon as no subcategory ids are given.
     */
    public final Vector<TaxTotal> getTaxTotals(Vector<Integer> subcategoryIds, Timestamp startDate, Timestamp endDate) {
        try {
            try {
                ClDaoImpl clDao = this.getClDao();
                Vector<TaxTotal> vector = new Vector<>();
                if (subcategoryIds.size() <= 0) {
                    return vector;
                }

                ResultSet r = SqlHelper.executeQuery(new StringBuilder("select sum(quantity_float*ppu) as total_brut, tva.cota, subcategories.label from sales inner join products on sales.id_product = products.id inner join subcategories on products.id_subcategory = subcategories.id inner join tva on subcategories.id_Tva = tva.id  where subcategories.id in ")
                        .append(AppUtils.toSqlList((List) subcategoryIds)).append(" and saledate >= '").append(startDate)
                        .append("' and saledate <= '").append(endDate)
                        .append("' group by tva.cota, subcategories.label ").toString(), clDao.connection);

                while(r.next()) {
                    TaxTotal info = new TaxTotal();
                    info.total = r.getDouble("total_brut");
                    info.cota = r.getDouble("cota");
                    info.label = r.getString("label");
                    info.total = RoundingUtils.roundHalfUp(info.total, 2);
                    // The rate is used as a fraction, so a gross 119.00 at rate 0.19 gives net
                    // 100.00 and tax 19.00.
                    info.net = info.total / (1.0D + info.cota);
                    info.net = RoundingUtils.roundHalfUp(info.net, 2);
                    // Tax is taken as gross minus the already rounded net, so net plus tax always
                    // equals the rounded gross.
                    info.taxAmount = info.total - info.net;
                    info.taxAmount = RoundingUtils.roundHalfUp(info.taxAmount, 2);
                    vector.add(info);
                }

                r.close();
                return vector;
            } catch (SQLException e) {
                AppLogger.logException(this, e);
                return new Vector<TaxTotal>();
            }
        } finally {
            this.transactionManager.release();

            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }
        }
    }

    /**
     * Moves the order's payment onto a hotel room stay, returning false whenever a check fails or
     * the user declines.
     */
    public final boolean transferRoomPayment(Component c, double amountOfGoods, RestaurantTable room, Order2 order) {
        String sCode = PosSettings.getInstance().hotelTipPlataTransferCamera;
        TipPlataService tipService = TipPlataService.getInstance();
        PaymentType tip = tipService.findByCode(sCode);
        if (tip == null) {
            LoggerFactory$1.errorDialog(c, "Tip plata hotel incorect", InterfaceStrings.nuPotContinua);
            return false;
        } else {
            OrderManager orderController = OrderManager.getInstance();
            Vector orders = orderController.getOrdersForTable(room);
            // A room with no orders cannot receive the transfer.
            if (orders.size() <= 0) {
                LoggerFactory$1.errorDialog(c, "Camera goala", InterfaceStrings.nuPotContinua);
                return false;
            } else {
                ClientSelection selection = null;
                // With several orders in the room the user must pick one, and with a single order
                // it is taken directly.
                if (orders.size() > 1) {
                    Vector items = new Vector();

                    for(Order2 roomOrder : (Vector<Order2>) orders) {
                        ClientSelection item = new ClientSelection();
                        item.client = ClientManager.getInstance().getClientQuietly(roomOrder.idClient);
                        item.order = roomOrder;
                        item.room = room;
                        items.add(item);
                    }

                    // the chooser is shown again until an order is picked
                    while(selection == null) {
                        selection = (ClientSelection)LoggerFactory$1.getItemChooserDialog(items, 4, false);
                    }
                } else {
                    Order2 roomOrder = (Order2)orders.get(0);
                    ClientSelection item = new ClientSelection();
                    item.client = ClientManager.getInstance().getClientQuietly(roomOrder.idClient);
                    item.order = roomOrder;
                    item.room = room;
                    selection = item;
                }

                Client client = selection.client;
                // The chosen stay order must have a client, since the transfer is booked to that
                // client.
                if (client == null) {
                    LoggerFactory$1.errorDialog(c, new StringBuilder("Camera ").append(room.name).append(" Order ").append(selection.order.id).append(" nu are un client asociat !!").toString(), InterfaceStrings.nuPotContinua);
                    return false;
                } else {
                    String textMsg = new StringBuilder("Confirmati ca doriti sa transferati pe clientul ").append(client).toString();
                    if (!LoggerFactory$1.confirmDialog(c, textMsg, InterfaceStrings.confirmare)) {
                        return false;
                    } else {
                        Order2 stayOrder = selection.order;
                        PaymentRepository paymentsDao = PaymentRepository.getInstance();

                        try {
                            // The order's current payment is reset first, and a failure here is
                            // only logged and rolled back, so the transfer payment below is still
                            // saved.
                            paymentsDao.updateOrderPayment(order.id, -1, -1);
                            paymentsDao.dbManager.commit();
                        } catch (SQLException e) {
                            AppLogger.logException(paymentsDao, e);

                            try {
                                if (false) {
                                    throw (SQLException) null;
                                }
                                paymentsDao.dbManager.rollback();
                            } catch (SQLException e1) {
                                AppLogger.logException(paymentsDao, e);
                            }
                        } finally {
                            paymentsDao.dbManager.release();
                        }

                        // The transfer payment covers the full goods amount and carries the room
                        // name in its text.
                        PaymentEntry2 item = new PaymentEntry2(tip.id, amountOfGoods, tip.ecrMapping, tip.label, new StringBuilder("Transfer la camera ").append(room.name).toString(), 0);
                        PaymentRepository.getInstance().savePaymentSafely(order, item);
                        Vector vector = new Vector();
                        String sCoduri = PosSettings.getInstance().hotelPlataLaCazareCoduri;
                        // The callback collects the items produced from the payment codes into the
                        // vector, to be added to the stay order.
                        if (this.applyPaymentCodes(order, c, new ItemAddCallback(this, stayOrder, vector), sCoduri)) {
                            Hashtable sections = new Hashtable();

                            // Collected items are grouped by section so that each section gets a
                            // single sale on the stay order.
                            for(PromoItem item2 : (Vector<PromoItem>) vector) {
                                Sectie sectie = this.catalog.findSectionById(Integer.valueOf(item2.position));
                                Vector sectionItems;
                                if ((sectionItems = (Vector)sections.get(sectie)) == null) {
                                    sectionItems = new Vector();
                                }

                                sectionItems.add(item2);
                                sections.put(sectie, sectionItems);
                            }

                            for(Sectie sectie : (Set<Sectie>) sections.keySet()) {
                                Vector v_item = (Vector)sections.get(sectie);
                                this.processSale(v_item, stayOrder, room, sectie, null);
                            }

                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
    }

    /**
     * A section or VAT id of zero or below acts as a wildcard, so (-1, 3) sums every entry with
     * VAT id 3 across all sections.
     */
    private static double sumMatchingDiscounts(int sectionId, int tvaId, Collection<QuantityPrice> quantityPrices) {
        double total = 0.0D;

        for(QuantityPrice qp : quantityPrices) {
            if ((sectionId <= 0 || qp.index == sectionId) && (tvaId <= 0 || qp.count == tvaId)) {
                total += qp.price;
            }
        }

        return total;
    }

    /**
     * Turns the configured payment codes into product price callbacks from the order's grouped tax
     * totals.
     */
    public final boolean applyPaymentCodes(Order2 order, Component c, ProductPriceListener listener, String paymentTipPlataCoduri) {
        // Totals are loaded once and reused for every code entry.
        Collection<QuantityPrice> taxTotals = this.groupTaxTotals(order.id, -1);
        Vector codes = NumberParser.split(paymentTipPlataCoduri, ',');

        // each entry is section=tva=productCode, "*" matching any section or tva
        for(String code : (Vector<String>)codes) {
            // Each entry needs all three parts, section, VAT rate and product code.
            Vector vector = NumberParser.split(code, '=');
            String additionalCode = (String)vector.get(0);
            String discountCode = (String)vector.get(1);
            String productCode = (String)vector.get(2);
            // The first invalid entry stops processing and returns false, but entries handled
            // before it have already reached the listener.
            if (!Validators.correctInteger(productCode)) {
                LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: codProdus ").append(productCode).append(" nu e un numar !!").toString(), InterfaceStrings.nuPotContinua);
                return false;
            } else {
                int codProdus = Integer.parseInt(productCode);
                Product product;
                if ((product = this.catalog.findProduct(codProdus)) == null) {
                    LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: nu am gasit produsul cu codul ").append(codProdus).toString(), InterfaceStrings.nuPotContinua);
                    return false;
                } else {
                    int sectionId = -1;
                    int tvaId = -1;
                    if (!additionalCode.equals("*")) {
                        Sectie sectie = this.catalog.findSectionByName(additionalCode);
                        if (sectie == null) {
                            LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: Nu am gasit sectia ").append(additionalCode).toString(), InterfaceStrings.nuPotContinua);
                            return false;
                        }

                        sectionId = sectie.getId();
                    }

                    if (!discountCode.equals("*")) {
                        TvaManager tvaService = TvaManager.getInstance();
                        Tva tva = tvaService.findTvaByCota(AppUtils.parseNumber(discountCode));
                        if (tva == null) {
                            LoggerFactory$1.errorDialog(c, new StringBuilder("hotelPlataLaCazareCoduri: Nu am gasit cota TVA ").append(discountCode).toString(), InterfaceStrings.nuPotContinua);
                            return false;
                        }

                        tvaId = tva.getId();
                    }

                    double total = sumMatchingDiscounts(sectionId, tvaId, taxTotals);
                    // Only positive sums are passed on, so a section or rate with nothing sold
                    // adds no product.
                    if (total > 0.0D) {
                        listener.onPriceChanged(product, total);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reads the configured client field rights, a comma-separated list where fields are gathered
     * until a "table=" entry assigns them to that table.
     */
    public static HashMap<String, HashMap<String, PhysicalPersonRights>> loadClientRights() {
        HashMap<String, PhysicalPersonRights> subRightsTable = new HashMap();
        HashMap<String, HashMap<String, PhysicalPersonRights>> rightsTable = new HashMap();
        String onlyManualInsert = null;

        try {
            if (false) {
                throw (SQLException) null;
            }
            onlyManualInsert = AppConfig.getInstance().getStringWithDefault("clientPersFizicaRights", null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        Vector clientFields = NumberParser.split(onlyManualInsert, ',');

        // fields are collected until a "table=" entry assigns them to that table
        for(String clientField : (Vector<String>)clientFields) {
            PhysicalPersonRights subRights = new PhysicalPersonRights();
            // Fields listed after the last "table=" entry are never stored in the result.
            if (clientField.startsWith("table=")) {
                String tableType = clientField.replace("table=", "");
                rightsTable.put(tableType, subRightsTable);
                subRightsTable = new HashMap();
            } else {
                // A "*" marks the field mandatory, "#" unique and "!" hidden, and these markers
                // may be combined.
                if (clientField.contains("*")) {
                    subRights.mandatory = true;
                }

                if (clientField.contains("#")) {
                    subRights.unique = true;
                }

                if (clientField.contains("!")) {
                    subRights.visible = false;
                }

                // Every non-word character is stripped, so "email*#" is stored under "email".
                clientField = clientField.replaceAll("\\W", "");
                subRightsTable.put(clientField, subRights);
            }
        }

        return rightsTable;
    }

    /**
     * Keeps, for each configured table, only the values of fields marked unique, taken from the
     * given map under the same table and field names.
     */
    public static HashMap<String, HashMap<String, String>> filterRights(HashMap<String, HashMap<String, String>> map) {
        HashMap<String, String> subMap = new HashMap();
        HashMap<String, HashMap<String, String>> result = new HashMap();
        HashMap<String, HashMap<String, PhysicalPersonRights>> clientRights = loadClientRights();

        for(Map.Entry<String, HashMap<String, PhysicalPersonRights>> entry : clientRights.entrySet()) {
            for(Map.Entry<String, PhysicalPersonRights> s : entry.getValue().entrySet()) {
                if (s.getValue().unique) {
                    subMap.put(s.getKey(), map.get(entry.getKey()).get(s.getKey()));
                }
            }

            result.put(entry.getKey(), subMap);
            // A fresh map per table keeps fields of one table out of the next.
            subMap = new HashMap<String, String>();
        }

        return result;
    }
    
    
    @Override
    public final boolean isValidName(String sName) {
        return DbBackup.backup(sName);
    }

    /**
     * Verifies the database and reports false only when verification throws.
     */
    @Override
    public final boolean isComplete() {
        Connection connection = null;

        try {
            connection = this.transactionManager.getStatementHolder().connection;
            LoggerFactory$1.verifyDatabase(connection);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return false;
        } finally {
            try {
                // Commits on the raw connection before handing it back to the transaction manager.
                connection.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }

        return true;
    }

    /**
     * Collects the bon items printed for the chosen section by scanning the matching activity log
     * entries.
     */
    public final Vector getBonItems(Hashtable hashtable) {
        Vector vector = new Vector();
        Sectie cs = (Sectie)hashtable.get(LabelConstants.sectionLabel);
        int id = cs.getId();
        Vector logs = this.activityLog.findLogEntries(hashtable);

        try {
            for(int i = 0; i < logs.size(); ++i) {
                String time = ((UserLogEntry)logs.elementAt(i)).time;
                String prefix = new StringBuilder("Bon marcaj ").append(cs.getName()).toString();
                // Only entries whose text contains "Bon marcaj" followed by the section name are
                // used.
                if (time.contains(prefix)) {
                    // the bon number follows the section name after four more characters
                    int nrBon = Integer.parseInt(time.substring(prefix.length()).substring(4));
                    Vector items = this.getBonDao().selectBonItems(nrBon, id);
                    if (items.size() > 0) {
                        vector.addAll(items.subList(0, items.size()));
                        // An empty string separates the items of one bon from the next.
                        vector.add("");
                    }
                }
            }
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return vector;
        } finally {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                this.transactionManager.commit();
            } catch (SQLException e) {
                AppLogger.logException(this, e);
            }

            this.transactionManager.release();
        }

        return vector;
    }

    /**
     * Returns 2 when the string matches the first configured card and pending orders are synced,
     * and -1 otherwise.
     */
    @Override
    public final int handleCommandN(String s) {
        if (s.equalsIgnoreCase(PosSettings.getInstance().trickyCard1)) {
            this.syncPendingOrders();
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Returns 2 when the string matches the second configured card and the cash device is closed,
     * and -1 otherwise.
     */
    @Override
    public final int handleCommandO(String s) {
        if (s.equalsIgnoreCase(PosSettings.getInstance().trickyCard2)) {
            this.cashDao.onClose();
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public final boolean isCommandN(String s) {
        return s.equalsIgnoreCase(PosSettings.getInstance().trickyCard1);
    }

    @Override
    public final boolean isCommandO(String s) {
        return s.equalsIgnoreCase(PosSettings.getInstance().trickyCard2);
    }

}
