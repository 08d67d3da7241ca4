/*
 * Serves a remote call that prints a fiscal sale receipt. Each incoming sale item is resolved in
 * the product catalog by its external code and turned into a sale line. Incoming payments are
 * matched to payment types, and the lines and payments go to the order manager's sale-receipt
 * printing. The DatabaseManager singleton taken in the constructor is committed after a successful
 * print, rolled back on SQLException, and closed after every call.
 */
package ro.prinezo.android.gsoncasaserver;

import com.google.code.gsonrmi.annotations.RMI;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.android.foodtablet.gsonserver.GSONEntity;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppLogger;
import unnamed.DatabaseManager;
import unnamed.EmptyTzSink;
import unnamed.OrderManager;
import unnamed.PaymentEntry2;
import unnamed.PaymentType;
import unnamed.ProductCatalog;
import unnamed.SaleType;
import unnamed.TipPlataService;

public class RealImplCasaGSONServer
        extends GSONEntity
        implements ProguardKeepMethods {

    private static RealImplCasaGSONServer instance;

    private DatabaseManager transaction;

    private RealImplCasaGSONServer(String url, String serverName, String localName, Integer port) throws InvocationTargetException,
            URISyntaxException {
        super(url, serverName, localName, port);
        transaction = DatabaseManager.getInstance();
    }

    /**
     * Every call builds a new endpoint and overwrites the stored instance. If construction throws,
     * the exception is printed and the previous instance is returned, or null on the first call.
     */
    public static RealImplCasaGSONServer getFirstInstance(String url, String serverName, String localName, Integer port) {
        try {
            instance = new RealImplCasaGSONServer(url, serverName, localName, port);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    @RMI
    public String printBonFiscal(Vector<SaleType> vSales, Vector<SaleType> vIncasari, Vector<String> vPayments, String cashier, String labelL,
                                 String note, Double totalRounding, String orderLabel) {
        try {
            Vector vSaleLine = new Vector();
            for (SaleType saleType : vSales) {

                // The quantity is the item's amount cast to double. The discount is always 0.
                Product aProductInfo = ProductCatalog.getInstance().findProductByCode(saleType.cod_extern);
                double discountAmount = 0.0;

                // The remaining arguments are fixed placeholders (-1, empty strings, 0). Each line
                // gets the current time when it is built.
                vSaleLine.add(OrderManager.getInstance().buildSaleLine(aProductInfo, (double)saleType.amount, discountAmount, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), 0.0, "", 0, null));
            }
            PaymentEntry2 paymentEntry = null;
            Vector<PaymentEntry2> payments = new Vector();
            // A null vIncasari simply produces a receipt with no payments.
            if (vIncasari != null) {
                for (SaleType saleType : vIncasari) {
                    // The lookup tries the payment type's name first and then its code, both using
                    // cod_extern. Entries matching neither are logged and dropped, so the printed
                    // payments can total less than what was sent.
                    PaymentType tipPlata = TipPlataService.getInstance().findByName(saleType.cod_extern);
                    if (tipPlata == null) {
                        tipPlata = TipPlataService.getInstance().queryByCode(saleType.cod_extern);
                    }
                    if (tipPlata != null) {
                        paymentEntry = new PaymentEntry2(tipPlata.id, (double)saleType.amount, tipPlata.ecrMapping, null, null, 0);
                        paymentEntry.label = tipPlata.label;
                        payments.add(paymentEntry);
                    } else {
                        AppLogger.logWarning(this, "Am primit un payment " + saleType.cod_extern + " suma " + saleType.amount + " dar nu l-am gasit in server !!");
                    }
                }
            }
            String tableName = "";
            String cancelReason = "";
            EmptyTzSink sink = new EmptyTzSink();
            // vPayments is forwarded as received. The table name and cancel reason are always
            // empty here.
            OrderManager.getInstance().printSaleReceipt(vSaleLine, payments, labelL, vPayments, "", "", sink, tableName, cancelReason);

            // The commit is reached only if printing finished without an SQLException.
            transaction.commit();
            return "";
        } catch (SQLException ex) {
            AppLogger.logException(this, ex);
            try {
                transaction.rollback();
            } catch (SQLException e) {}
        } finally {
            transaction.close();
        }
        // The failure path returns the same empty string as success, so the caller cannot tell the
        // two apart from the result.
        return "";
    }

}
