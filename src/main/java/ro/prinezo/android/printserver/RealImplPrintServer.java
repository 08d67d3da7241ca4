/*
 * Serves two remote print operations on the gson-rmi endpoint. printNota prints a bill for one
 * order. printBonMarcaj prints order tickets split by product section. Both convert the
 * transferred Sales objects into sale lines through the order manager, using catalog products
 * looked up by the numeric external product code. Both then commit the shared DatabaseManager
 * transaction, roll back on SQLException, and close it in every case. They return true on success
 * and false after an SQLException.
 */
package ro.prinezo.android.printserver;

import com.google.code.gsonrmi.annotations.RMI;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.Client;
import ro.prinezo.android.foodtablet.dao.Clients;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Plata;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppConfig3;
import unnamed.AppLogger;
import unnamed.AuthService;
import unnamed.ClientManager;
import unnamed.DatabaseManager;
import unnamed.ItemLabelResolver;
import unnamed.Locatie;
import unnamed.OrderManager;
import unnamed.PaymentItemProvider;
import unnamed.ProductCatalog;
import unnamed.ReceiptFormatter;
import unnamed.AppUser;

public class RealImplPrintServer
        extends GSONEntity
        implements ProguardKeepMethods {
    private static RealImplPrintServer instance;
    private DatabaseManager transaction;

    private RealImplPrintServer(String url, String serverName, String clientName, Integer port) throws InvocationTargetException, URISyntaxException {
        super(url, serverName, clientName, port);
        transaction = DatabaseManager.getInstance();
    }

    /**
     * Synchronized, so concurrent callers build endpoints one at a time. Each call still replaces
     * the stored instance. A construction failure is printed and leaves the previous instance in
     * place.
     */
    public synchronized static RealImplPrintServer getFirstInstance(String url, String serverName, String clientName, Integer port) {
        try {
            instance = new RealImplPrintServer(url, serverName, clientName, port);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    @RMI
    public Boolean printNota(Orders order, String locationName, String oras, Collection<Sales> salesSet,
                             Boolean sectionId, Integer aPrintClient, Clients plata, Collection<Plata> iPrintModifcari,
                             String note) {
        try {
            PaymentItemProvider pip = new PaymentItemProvider(iPrintModifcari);
            Locatie location = OrderManager.getInstance().queryLocationByName(locationName);
            // order.id_user must be non-null, or this line throws before anything prints.
            int userId = order.id_user.id;
            AppUser user = AuthService.getInstance().findUser(userId);
            String unused = "";
            Client client2 = null;

            // A client is looked up only when a Clients object is passed, and only by its id.
            if (plata != null) {
                client2 = ClientManager.getInstance().getClient(plata.id);
            }
            String cancelReason = "";
            String clientName = "";
            String clientPhone = "";
            String tableName = "";
            // The name and phone reach the bill only if the matching config flags are on;
            // otherwise they stay empty. Multiple phone numbers are joined with ", ".
            if (client2 != null) {
                if (AppConfig3.getInstance().notaPrintNumeClient) {
                    clientName = client2.toString();
                }
                if (AppConfig3.getInstance().notaPrintTelefonClient) {
                    clientPhone = client2.getTelefoane(", ");
                }
            }
            // A single timestamp is shared by every line of this bill.
            long orderTimestamp = System.currentTimeMillis();
            Vector vSaleLine = new Vector();
            for (Sales sale : salesSet) {
                // The line id is the sale's own id when the sale has a serving, and -1 otherwise.
                int sLine = -1;
                if (sale.id_servire != null) {
                    sLine = sale.id;
                }
                double scVal = sale.pret_redus;

                // cod_extern must parse as an int. A NumberFormatException is not caught by the
                // SQLException handler, so it propagates to the caller; the finally block still
                // closes the transaction.
                Product aProductInfo = ProductCatalog.getInstance().getProduct(Integer.parseInt(sale.id_produs.cod_extern));
                vSaleLine.add(OrderManager.getInstance().buildSaleLine(
                        aProductInfo,
                        sale.quantity,
                        0.0,
                        sale.mod_preparare,
                        -1,
                        sale.platouNr,
                        -1,
                        -1,
                        sLine,
                        orderTimestamp,
                        scVal,
                        "",
                        aPrintClient,
                        null));
            }
            // The sectionId argument is used as the reprint flag. A null value throws when it is
            // unboxed.
            boolean reprint = sectionId;
            int orderId = order.id;
            OrderManager.getInstance().printOrderReceipt(vSaleLine, user, location, tableName, unused, null, order.protocol, orderId, clientName, clientPhone,
                    cancelReason, pip, oras, new Vector<>(), -1, reprint, aPrintClient, "", "");
            transaction.commit();

            return true;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transaction.rollback();
            } catch (SQLException e) {
                AppLogger.logException(this, ex);
            }
        } finally {
            transaction.close();
        }
        return false;
    }

    @RMI
    public Boolean printBonMarcaj(Orders orders1, String locationName, String zoneName, Collection<Sales> aSales, String note) {
        try {
            Locatie location = OrderManager.getInstance().queryLocationByName(locationName);
            ReceiptFormatter receiptFormatter = new ReceiptFormatter();

            long timestamp = System.currentTimeMillis();

            // Sale lines are grouped by catalog section. Lines whose sections compare equal share
            // one vector and one printed ticket.
            Hashtable<ro.ixsanix.nomenclatura.Sectie, Vector> sectionSales = new Hashtable<>();
            for (Sales sale : aSales) {
                Produs lProdus = sale.id_produs;
                Sectie sectie = lProdus.id_categorie.id_sectie;

                // The section id comes from the sale's product, then its category, then its
                // section. Each link in that chain must be non-null.
                ro.ixsanix.nomenclatura.Sectie productSectionInfo = ProductCatalog.getInstance().getSectionById(sectie.id);

                Vector sectionSalesList = sectionSales.get(productSectionInfo);
                if (sectionSalesList == null) {
                    sectionSalesList = new Vector();
                    sectionSales.put(productSectionInfo, sectionSalesList);
                }
                double pretStandard = sale.quantity;
                int platouNr = sale.platouNr;
                double pretHappyHour = sale.pret_original;

                Product aProductInfo = ProductCatalog.getInstance().getProduct(Integer.parseInt(lProdus.cod_extern));

                int sLine = -1;
                if (sale.id_servire != null) {
                    sLine = sale.id_servire.id;
                }
                sectionSalesList.add(OrderManager.getInstance().buildSaleLine(
                        aProductInfo,
                        0.0,
                        pretStandard,
                        sale.mod_preparare,
                        -1,
                        platouNr,
                        -1,
                        -1,
                        sLine,
                        timestamp,
                        pretHappyHour,
                        "",
                        0,
                        null));
            }
            // Only the last section printed gets the reprint flag. For example, with three
            // sections the counter runs 1, 2, 3 and the flag is true only at 3. Hashtable
            // iteration order is unspecified, so which section comes last is not fixed.
            int sectorCounter = 1;
            // This equals the number of distinct sections, the same as sectionSales.size().
            Integer totalSectors = new Vector<>(sectionSales.keySet()).size();
            for (Map.Entry<ro.ixsanix.nomenclatura.Sectie, Vector> entry : sectionSales.entrySet()) {
                Vector sectionSalesList = entry.getValue();
                boolean reprint = sectorCounter == totalSectors;
                ro.ixsanix.nomenclatura.Sectie sectie = entry.getKey();
                // One ReceiptFormatter is shared across all sections, while each section gets a
                // fresh ItemLabelResolver.
                OrderManager.getInstance().printBon(sectionSalesList, orders1.id_user.id, zoneName, sectie, location, null, reprint, orders1.protocol,
                        receiptFormatter, new String[] {"", "", "", ""}, null, new ItemLabelResolver());

                sectorCounter++;
            }
            // There is one commit, after every section has printed. An SQLException in any section
            // rolls back the whole call.
            transaction.commit();
            return true;
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transaction.rollback();
            } catch (SQLException e) {
                AppLogger.logException(this, ex);
            }
        } finally {
            transaction.close();
        }
        return false;
    }

}
