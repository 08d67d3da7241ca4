package unnamed;
import com.j256.ormlite.logger.LoggerFactory$1;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.productie.NewProductieLogic;
import ro.ixsanix.restaurant.store.cl.SalesImpl;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public class OrderManager extends ListenerRegistry implements Observer, StockObserver, ScaleListener, Repository, Auditable, Reportable, Exportable, RateCache, ChangeLog, Syncable, Cacheable, Loggable, Closeable, Resettable, Identifiable {

    private static OrderManager instance = null;

    public static double defaultMargin = 0.0;
    public ListenerRegistry accessInterface;
    public ProductCatalog catalog;
    public StockLogic stockLogic;
    private InvoiceService dao;
    public TransactionManager transactionManager;
    public NewProductieLogic productionLogic;
    public LogDispatcher dao2;
    public Vector<Integer> selectedIds = new Vector<>();
    public SectionListener restProducts;
    private UserService activityLog;
    public ProductStore2 cashDevice;
    public ReceiptPrinter settings;
    public Vector<ScaleListener> listeners3 = new Vector<>();
    public Vector<StockObserver> listeners2 = new Vector<>();

    private Hashtable cache = new Hashtable<>();
    private Hashtable cache2 = new Hashtable<>();
    private Hashtable<Integer, Double> priceCache = new Hashtable<>();

    private void printFiscalBon(ReceiptPrinter J, ReceiptPrinter J2, Vector<SaleLine2> vector, Vector<PaymentEntry> vector2, User2 user, Client client, String s, Vector<String> vector3, int i, String cUI, String Address, SalesLedger Nota, int clientId, String string1, String string2, int EcrSlot) throws SQLException {
        String salesNotes = "Sales:\n";
        TableFiscalOverrides vp = new TableFiscalOverrides(string1);

        Vector<ReceiptData> printedSales = new Vector<>();
        for (SaleLine2 z : vector) {
            String s2 = z.code;
            int type = z.type;
            // Price, threshold and surcharge are rounded to 2 decimals but the quantity-like
            // discount field to 3, so fractional quantities such as 0.125 keep their precision on
            // the receipt.
            double unitPrice = MathUtils.roundDecimals(z.unitPrice, 2);
            double discount = MathUtils.roundDecimals(z.discount, 3);
            double threshold = MathUtils.roundDecimals(z.threshold, 2);
            double surcharge = MathUtils.roundDecimals(z.surcharge, 2);
            Product product = this.catalog.findCachedProduct(type);
            int cod = product.getCod();
            String numeCasa = product.getNumeCasa();
            if (!Validators.correctString(numeCasa)) {
                numeCasa = product.getName();
            }
            Categorie categorie = getCategory(product.getIdCategorie());
            Sectie sectie = this.catalog.findSectionById(Integer.valueOf(categorie.getSectie()));
            int idDepartament = categorie.getId();
            String codDepartament = categorie.getCodDepartament();
            ReceiptData toPrint = null;
            // zero-priced lines go on the fiscal receipt only when they are neither skipped nor printed as comments
            if (NumberFormatter.isPositive(unitPrice) || NumberFormatter.isNearZero(unitPrice) && !AppConfig3.getInstance().bonFiscalFaraProduseCuZero && !AppConfig3.getInstance().bonFiscalPrintProduseCuZero) {
                Tva categoryTva = TvaRegistry.getInstance().findTvaById(categorie.getIdTva());
                String cota = categoryTva.getCodCasa();
                // The category VAT rate can be replaced by a per-table override built from
                // string1. The overridden rate is then looked up again so the register code
                // matches the new rate, keeping the category's code when no VAT entry has that
                // rate.
                double cota_tva = vp.applyPriceOverride(categoryTva.getCota());
                Tva tva = TvaRegistry.getInstance().findTvaByCota(cota_tva);
                if (tva != null) {
                    cota = tva.getCodCasa();
                }

                codDepartament = vp.applyNameOverride(codDepartament);

                String cota_str = "tva_" + cota_tva;
                // A setting named "tva_" plus the rate, for example "tva_19.0", can override the
                // register VAT code, which otherwise keeps its value from above.
                cota = SettingsStore.getInstance().getString(cota_str, cota);
                AppLogger.logFine(this, "Using " + cota + " for cota tva : " + cota_tva);
                String unitLabel = "buc";
                int stockId = this.stockLogic.productStocks.findStockId(product.getId());
                // Lines whose product has no stock entry keep the "buc" unit label.
                if (stockId > 0) {
                    Stock stock = this.stockLogic.getStock(stockId);
                    int idUnit = stock.getIdUnit();
                    String unitSymbol = UnitRepository.getInstance().resolve(Integer.valueOf(idUnit)).symbol;
                    unitLabel = unitSymbol;
                }
                // A negative quantity is printed with the unit price as threshold, no surcharge
                // and an empty code.
                if (discount >= 0.0) {
                    toPrint = new ReceiptData(numeCasa, discount, unitPrice, threshold, surcharge, cod, codDepartament, idDepartament, cota, cota_tva, sectie.getName(), unitLabel, s2);
                } else {
                    toPrint = new ReceiptData(numeCasa, discount, unitPrice, unitPrice, 0.0, cod, codDepartament, idDepartament, cota, cota_tva, sectie.getName(), unitLabel, "");
                }
            }
            if (toPrint != null) {
                printedSales.add(toPrint);
                salesNotes += toPrint.product + " cant " + NumberFormatter.formatFixed(z.discount) + " pret " + NumberFormatter.formatFixed(z.unitPrice) + " discount unitar " + NumberFormatter.formatFixed(z.surcharge) + "\n";
            }
        }
        // Nothing is printed, logged or posted when no line qualified for the receipt, even if
        // payments exist.
        if (printedSales.size() > 0) {
            double total = sumLinesCompute((Collection) vector);
            total = MathUtils.roundDecimals(total, 2);
            double sumPayments = DatabaseFacade.sumAmounts(vector2);
            PaymentType PaymentType = TipPlataService.getInstance().getDao().findDefault();

            // the unpaid rest goes on the default payment type
            double fB_apax = total - sumPayments;
            if (NumberFormatter.isPositive(fB_apax) && PaymentType != null) {
                Nota.recordTransaction(i, PaymentType, fB_apax, "", EcrSlot);
                vector2.add(new PaymentEntry(PaymentType.id, fB_apax, PaymentType.ecrMapping, PaymentType.label, "", EcrSlot));
            }
            // The default payment type is read once more after the rest was added; both reads come
            // from the same DAO call.
            Vector plati = LoggerFactory$1.getEcrPlati(vector2, J, PaymentType);
            PaymentType Fapt = TipPlataService.getInstance().getDao().findDefault();
            AppLogger.logFine(this, "printing bon fiscal : " + printedSales + " plati : " + plati + " plata default : " + Fapt);

            Vector zeroPrintedList = new Vector<>();
            if (AppConfig3.getInstance().bonFiscalPrintProduseCuZero) {
                for (SaleLine2 z : vector) {
                    int type = z.type;
                    double unitPrice = z.unitPrice;
                    String produsCuZero = null;
                    // Exact equality with 0 here, unlike the near-zero test above, so tiny
                    // non-zero prices are neither printed nor listed as comments.
                    if (unitPrice == 0) {
                        Product product = this.catalog.findCachedProduct(type);
                        product.getCod();
                        String numeCasa = product.getNumeCasa();
                        if (!Validators.correctString(numeCasa)) {
                            numeCasa = product.getName();
                        }
                        String prefix = AppConfig3.getInstance().bonFiscalPrintProduseCuZeroPrefix;
                        // An empty prefix stays as is with no space added; a set prefix gets one
                        // trailing space.
                        if (Validators.correctString(prefix)) {
                            prefix = prefix + " ";
                        }
                        produsCuZero = prefix + numeCasa;
                    }
                    if (produsCuZero != null) {
                        zeroPrintedList.add(produsCuZero);
                    }
                }
            }
            // Adds a blank separator line before the comments when any comment option is enabled,
            // but only when phone printing is off and no zero-priced names were collected.
            if ((AppConfig3.getInstance().bonFiscalPrintOspatar || AppConfig3.getInstance().bonFiscalPrintMasa || AppConfig3.getInstance().bonFiscalPrintIstoric && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintClientName && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintIdOrder || AppConfig3.getInstance().bonFiscalPrintProduseCuZero) && (!AppConfig3.getInstance().bonFiscalPrintClientPhone && zeroPrintedList.size() <= 0)) {
                vector3.add("");
            }
            vector3.addAll(zeroPrintedList);

            if (AppConfig3.getInstance().bonFiscalPrintClientPhone && client != null) {
                vector3.add(client.getTelefoane(", "));
            }
            if (AppConfig3.getInstance().bonFiscalPrintIdOrder) {
                vector3.add("id: " + i);
            }
            if (AppConfig3.getInstance().bonFiscalPrintOspatar && user != null) {
                vector3.add("Operator: " + user.displayName);
            }
            if (AppConfig3.getInstance().bonFiscalPrintMasa) {
                vector3.add(string2);
                vector3.add(string1);
            }

            String new_cui = null;
            // A client-side fiscal code is used only for legal-entity clients with a valid CUI.
            // The explicit cUI argument, checked next, takes precedence when both are present.
            if (AppConfig3.getInstance().bonFiscalPrintCodFiscal && clientId != -1 && client instanceof ClientPersJuridica) {
                ClientPersJuridica clientPJ = (ClientPersJuridica) client;
                String cui = clientPJ.getCui();
                if (StringUtils.isValidCui(cui)) {
                    new_cui = cui;
                    if (AppConfig3.getInstance().bonFiscalPrintCodFiscalAsComment) {
                        vector3.add("CUI " + cui);
                    }
                }
            }
            if (AppConfig3.getInstance().bonFiscalPrintCodFiscal && Validators.correctString(cUI)) {
                new_cui = cUI;
                if (AppConfig3.getInstance().bonFiscalPrintCodFiscalAsComment) {
                    vector3.add("CUI " + cUI);
                }
            }

            if (AppConfig3.getInstance().bonFiscalPrintClientName && client != null) {
                vector3.add(client.toString());
            }
            if (AppConfig3.getInstance().bonFiscalPrintClientAddress && client != null) {
                vector3.add(Address);
            }
            if (AppConfig3.getInstance().bonFiscalPrintIstoric && client != null) {

                // The history covers 30 days back from the end of today, starting at midnight; for
                // example, run on the 31st it spans the 1st at 00:00 through the 31st at the end
                // of the day.
                Date until = DateUtils.endOfDay(new Date());
                Date from = DateUtils.addDays(until, -30);
                Date fromStart = DateUtils.startOfDay(from);

                double totals[] = Nota.computeSalesSummary(client, fromStart, until);

                vector3.add(DateFormats.dayMonthDotFormat.format(fromStart) + " - " + DateFormats.dayMonthDotFormat.format(until));
                vector3.add("");
                // The printed total is the sum of the first two values returned by the sales
                // summary.
                vector3.add("TOTAL: " + NumberFormatter.formatPlain(totals[1] + totals[0]));

            }
            if (AppConfig3.getInstance().bonFiscalPrintOspatar || AppConfig3.getInstance().bonFiscalPrintMasa || AppConfig3.getInstance().bonFiscalPrintIstoric && clientId != -1 || AppConfig3.getInstance().bonFiscalPrintClientName && clientId != -1) {
                vector3.add("");
            }

            String paymentsNotes = "Plati:\n";
            boolean allPaymentsMapped = true;
            // Every payment needs a register mapping; a single unmapped payment stops the whole
            // receipt, the second printer copy and the event.
            for (int i1 = 0; i1 < vector2.size(); i1++) {
                PaymentEntry h = vector2.elementAt(i1);
                if (!Validators.correctString(h.ecrMapping)) {
                    allPaymentsMapped = false;
                }
                paymentsNotes += h.label + "=" + NumberFormatter.formatFixed(h.amount) + "\n";
            }
            if (vector3.size() > 0 && allPaymentsMapped) {
                allPaymentsMapped = true;
            }
            if (allPaymentsMapped) {
                // Payments are ordered by the comparator before printing, so the register receives
                // them in a fixed order.
                Collections.sort(plati, new BooleanFlagComparator());

                J.printReceipt(printedSales, total, plati, Fapt, vector3, s, i, new_cui, client != null ? client.toString() : "", client != null ? client.getAddress1() : "");
                // The optional second printer gets exactly the same data as the first.
                if (J2 != null) {
                    J2.printReceipt(printedSales, total, plati, Fapt, vector3, s, i, new_cui, client != null ? client.toString() : "", client != null ? client.getAddress1() : "");
                }

                String paymentDisplay = "Comments:\n";
                for (String s1 : vector3) {
                    paymentDisplay += s1 + "\n";
                }
                Map map1 = buildNodeMap("Bon fiscal pt comanda " + i + " / " + s, new String[]{salesNotes, paymentsNotes, paymentDisplay});
                // The notes are posted as event 1006 only after printing returns without an
                // exception.
                EventBus.getInstance().notifyObjectListeners(1006, map1);

            }
        }
    }

    @Override
    public final double computeClientTotalSince(Client client, Date fromDate) {

        // The range ends at the end of today, so sales made later today are still counted.
        Date toDate = DateUtils.endOfDay(new Date());

        return computeClientTotal(client, DateUtils.startOfDay(fromDate), toDate);

    }

    private Vector<String> buildDiscountNotes(Order2 b, Client client, Vector<PaymentEntry> vector, Vector<SaleLine2> vector2) throws SQLException {
        Vector<String> vector3 = new Vector<>();
        // Clients with no id, zero or negative, get an empty list.
        if (b.idClient > 0) {
            Vector vector4 = ClientRegistry.getInstance().loadAccountBalances(b.idClient, -1);
            String inainteNota = "INAINTE NOTA : ";
            for (int i = 0; i < vector4.size(); i++) {
                AccountRow ca = (AccountRow) vector4.elementAt(i);
                inainteNota += ca.description + "=" + NumberFormatter.formatFixed(ca.amount) + ", ";
            }
            double discount1 = calculateClientDiscount(client);
            vector3.add(inainteNota + "DISCOUNT = " + NumberFormatter.formatFixed(discount1));
            String dupaNota = "DUPA NOTA : ";
            for (AccountRow ca : (Vector<AccountRow>) vector4) {
                double amount = ca.amount;
                for (PaymentEntry h : vector) {
                    // The balance after the order subtracts every payment whose label matches the
                    // account description, ignoring case. Several matching payments are all
                    // subtracted.
                    if (h.label.equalsIgnoreCase(ca.description)) {
                        amount -= h.amount;
                    }
                }

                dupaNota += ca.description + "=" + NumberFormatter.formatFixed(amount) + ", ";
            }
            double toatalReduceri = 0;
            for (SaleLine2 z : vector2) {
                // The total discount is surcharge times quantity per line; for example, a 2.00
                // unit discount on 3 units gives 6.00.
                toatalReduceri += z.surcharge * z.discount;
            }
            vector3.add(dupaNota + "DISCOUNT = " + NumberFormatter.formatFixed(discount1 - toatalReduceri));
        }
        return vector3;
    }

    public final void addProductToOrder(int i, double suma, RestaurantTable ae, int locationId, int idClient, PaymentType Fapt) {
        Product product = this.catalog.findCachedProduct(i);
        // An unknown product is ignored quietly, with no transaction started.
        if (product == null) {
            return;
        }
        try {
            // Runs with promotion id -1, so no promotion is saved. Commit, rollback and end are
            // done here, so the internal method must not commit itself.
            addProductToOrderInternal(i, suma, ae, locationId, idClient, Fapt, -1);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, sqlException);
            }
        } finally {
            transactionManager.endTransaction();
        }
    }

    public final int addProductToOrderInternal(int i, double suma, RestaurantTable ae, int locationId, int idClient, PaymentType Fapt, int idPromotie) throws SQLException {
        // Returns -1 for an unknown product, before any order is created.
        Product product = this.catalog.getCachedProduct(i);
        if (product == null) {
            return -1;
        }

        long timeMillis = System.currentTimeMillis();

        // A new order is created on the table for every call; one unit of the product is sold at
        // the given amount, with the amount also used as the threshold.
        Order2 b = createOrder(ae.id.intValue(), locationId, false);
        b.idClient = idClient;
        SaleLine2 z = createSaleLine(product, 1.0, "", b.id, -1, -1, -1, timeMillis, 0, null);

        z.threshold = suma;
        z.unitPrice = suma;
        saveSale(z, b.user, -1);

        if (idPromotie > 0) {
            saveOrderPromotion(b, idPromotie);
        }
        // With a payment type, the full amount is recorded as paid before the order is printed and
        // closed.
        if (Fapt != null) {
            PaymentEntry h = new PaymentEntry(Fapt.id, suma, Fapt.ecrMapping, Fapt.label, "", 0);
            DatabaseFacade.getInstance().persistPayment(b, h);
        }
        printOrderWithFlags(b, ae, AppConfig3.getInstance().notaPrinter, null, false, -1);
        printSeparatedBons(b, true);
        payOrder(b, (Timestamp) null);
        return b.id;
    }

    public static double sumLines(Collection collection) {
        return sumLinesCompute(collection);
    }

    private static double sumLinesCompute(Collection collection) {
        double poate_suma = 0.0;
        for (SaleLine2 z : (Collection<SaleLine2>) collection) {
            // Each line is rounded half-up to 2 decimals before adding, so the total is the sum of
            // rounded lines; for example, (1 + 0) × 3.335 gives 3.34 per line.
            poate_suma += MathUtils.roundHalfUp((z.extraDiscount + z.discount) * z.unitPrice, 2);
        }
        return poate_suma;
    }

    public final void removeSaleLines(Vector<SaleLine2> vector) {
        try {
            // Each sale line may group several stored rows, and every id in it is flagged. A
            // failure on any id rolls back the whole batch.
            for (SaleLine2 z : vector) {
                for (Integer id : z.ids) {
                    SalesImpl salesDat = getSalesDao();
                    int z_id = id;
                    salesDat.flagStatement.setInt(1, 1);
                    salesDat.flagStatement.setInt(2, z_id);
                    salesDat.flagStatement.execute();
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.endTransaction();
        }

    }

    public final void deleteSaleItems(Vector<SaleLine2> vector) {
        try {
            for (SaleLine2 z : vector) {
                for (Integer id : z.ids) {
                    getSalesDao().markPrinted(id.intValue());
                }
            }
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.endTransaction();
        }

    }

    private void printOrderPart(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, int specificLabelId) {
        printFilteredOrder(b, ae, c, soLabel, specificLabelId, new LooseItemFinder(), -1);
    }

    private void printFilteredOrder(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, int specificLabelId, SalesFilter ab, int session) {
        Hashtable<Integer, Vector<SaleLine2>> ticketsData = new Hashtable<>();
        if (soLabel) {
            // With labels, one ticket is built for each label from 1 up to the highest index, or
            // only the requested label when specificLabelId is above 0. If there are no labels at
            // all, everything falls back to a single ticket under key -1.
            int maxLabelId = getNextIndex(b, new Vector<SaleLine2>());
            if (maxLabelId > 0) {
                for (int i = 1; i <= maxLabelId; i++) {
                    if (specificLabelId <= 0 || specificLabelId == i) {
                        Vector vector1 = querySortedSales(b.id, true, session, ab, i);
                        ticketsData.put(i, vector1);
                    }
                }
            } else {
                Vector vector1 = querySales(b.id, true, session, ab);
                ticketsData.put(-1, vector1);
            }
        } else {
            Vector vector1 = querySales(b.id, true, session, ab);
            ticketsData.put(-1, vector1);
        }
        try {
            printOrderSections(b, ae, c, soLabel, ticketsData);
            transactionManager.commit();
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                transactionManager.rollback();
            } catch (SQLException sqlException) {
                AppLogger.logException(this, e);
            }
        } finally {
            transactionManager.endTransaction();
        }
    }

    private void printOrderSections(Order2 b, RestaurantTable ae, AbstractPrinter c, boolean soLabel, Hashtable<Integer, Vector<SaleLine2>> labeledLines) throws SQLException {

        User2 user = activityLog.findUser(b.user);
        boolean adaugareDeGestiune = b.protocol;
        int orderId = b.id;
        String clientAddress = "";
        String clientName = "";
        String clientPhone = "";
        String nractOrder = "";
        String nractSia = "";
        String NrAct = "";
        Client client = null;
        // Client details are loaded only when the order has a client. Without one, every client
        // field stays empty and client stays null for the notes.
        if (b.idClient > 0) {
            client = ClientRegistry.getInstance().getClient(b.idClient);
            if (AppConfig3.getInstance().notaPrintAdresaClient) {
                clientAddress = b.adresaLivrare;
                if (!Validators.correctString(clientAddress)) {
                    // Falls back to the client's own address and city when the order has no valid
                    // delivery address.
                    clientAddress = client.getAddressAsString() + " " + client.getCity();
                }
            }

            if (AppConfig3.getInstance().notaPrintNumeClient) {
                clientName = client.toString();
            }
            if (AppConfig3.getInstance().notaPrintTelefonClient) {
                clientPhone = client.getTelefoane(", ");
            }
            if (AppConfig3.getInstance().notaPrintIdOrder) {
                nractOrder = "Id: " + b.id;
            }

            if (client instanceof ClientPersFizica) {
                ClientPersFizica clp = (ClientPersFizica) client;
                int idCnp = clp.getIdBuletin();
                BiCi bcb;
                // The identity document is fetched only for a positive id. Missing series or
                // number parts become empty, so "ACT " is still printed.
                if (idCnp > 0 && (bcb = ClientRegistry.getInstance().getBuletin(idCnp)) != null) {
                    String id_num = bcb.getCnp();
                    if (id_num != null) {
                        nractSia = "CNP " + id_num;
                    }
                    String seria = bcb.getSeria();
                    String numar_buletin = bcb.getNumarul();
                    if (seria == null) {
                        seria = "";
                    }
                    if (numar_buletin == null) {
                        numar_buletin = "";
                    }
                    String act = seria + numar_buletin;
                    NrAct = "ACT " + act;
                }
            } else if (client instanceof ClientPersJuridica) {
                ClientPersJuridica cpj = (ClientPersJuridica) client;
                String id_num = cpj.getCui();
                if (id_num == null) {
                    id_num = "";
                }
                nractSia = "CUI " + id_num;

                String J = cpj.getJ();
                if (J == null) {
                    J = "";
                }
                NrAct = "NrReg " + J;
            }

        }
        String orderComment = "";
        // The order id text is only shown as part of the order details, so when there are no
        // details it is not printed even if the option is on.
        if (Validators.correctString(b.detalii)) {
            orderComment = b.detalii + " " + nractOrder;
        }
        for (Integer integer : labeledLines.keySet()) {
            Vector<SaleLine2> salesWithLabel = labeledLines.get(integer);
            // Labels with no sale lines produce no ticket. Each label gets its own payment view,
            // so the discount notes use only that label's payments.
            if (salesWithLabel.size() > 0) {
                int idPromotie = b.idPromotie;
                int label = integer;
                PaymentProvider payments = new LabelPaymentProvider(b, label);
                TableArea area = getTableArea(ae.areaId);
                String tableLine = "";
                if (AppConfig3.getInstance().notaPrintMasa) {
                    tableLine = ae.name + " " + area.name;
                }
                Vector<String> discountNotes = buildDiscountNotes(b, client, payments.getPayments(), salesWithLabel);
                printNota(salesWithLabel, user, area, String.valueOf(b.id), orderComment, c, adaugareDeGestiune, orderId, clientName, clientPhone, clientAddress, payments, tableLine, discountNotes, idPromotie, soLabel, label, nractSia, NrAct);
            }
        }
    }

}
