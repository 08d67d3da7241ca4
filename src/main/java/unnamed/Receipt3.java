/*
 * Builds the receipt being sold on the register and saves it to the database once paid.
 * getProductData resolves a code to a product from ProductCache's barcode map or, in lazy mode,
 * from the database, and prices weighed-item codes by the amount they encode. ReceiptProcessor
 * appends sold lines to items, and each addPayment adds to payments. When one payment covers the
 * amount still due, the receipt is imported and committed or rolled back, then items, payments and
 * total are reset for the next sale.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.nativeonline.db.NativeOnlineDao;

public final class Receipt3 {
    
    /*
        This class represenst a receipt in building phase
    */
    public Vector items;
    /**
     * Payment ReceiptItem records for the open receipt, cleared together with items when it is
     * saved.
     */
    private Vector payments;
    private double total;
    private int terminalId;
    private int receiptNumber;
    private ProductCache service;


    /**
     * Leaves the vectors and service null; the three-argument constructor is the one that prepares
     * a receipt for use.
     */
    public Receipt3() {
    }

    /**
     * quantity and series are only logged, so the result depends on the code alone. Throws
     * CodedException carrying the untrimmed code when no product is found.
     */
    public final RegisterProduct getProductData(final String code0, double quantity, String series) throws CodedException {
        AppLogger.logFine(this, "getProductData: code=\"" + code0 + "\" cantitate=\"" + quantity + "\" serieCasa=\"" + series + "\"");
            
        String code = code0.trim();

        // acum facem partea referitoare la produsele cantarite
        boolean needsWeighting = false;
        // A code passing isValidPersonalId is a weighed-item code: decodeField gives the code to
        // look up, and its amount part later sets the price.
        if (AppUtils.isValidPersonalId(code)) {
            code = AppUtils.decodeField(code);
            needsWeighting = true;
        }

        final RegisterProduct myProduct;

        RegisterProduct pr = null;
        // Cache first: a hit skips the database, and a miss goes there only in lazy mode.
        if ((pr = ProductCache.getProductsByBarcode(this.service).get(code)) == null) {
            if (ProductCache.isLazyMode(this.service)) {
                // The shared prepared statement is set, executed and read inside this lock. The
                // commit and release in finally also run while the lock is held, after a
                // successful query and after an SQLException alike.
                synchronized(ProductCache.getLock()) {
                    try {
                        // cautam in baza de date dupa codul de bare
                        final NativeOnlineDao dao = ProductCache.fetchDao(this.service);
                        RegisterProduct found = null;
                        dao.productsByBarcodeStmt.setString(1, code);
                        final ResultSet set = dao.productsByBarcodeStmt.executeQuery();
                        if (set.next()) {
                            found = NativeOnlineDao.toProduct(set);
                        }
                        set.close();
                        pr = found;
                    }
                    catch(final SQLException e) {
                        AppLogger.logException(this, e);
                    }
                    finally {
                        try {
                            ProductCache.getDbManager(this.service).commitTransaction();
                        } catch (final SQLException ex) {
                            AppLogger.logException(this, ex);
                        }
                        ProductCache.getDbManager(this.service).release();
                    }
                }
                // Reached both when no row matched and when the query threw: either way, listeners
                // get code 501 and the lookup fails.
                if (pr == null) {
                    final String msg = "! Produsul cu codul de bare : " + code + " nu a fost gasit in baza date.";
                    AppLogger.logWarning(this, msg);
                    this.service.notifyObjectListeners(501, msg);
                    throw new CodedException(code0);
                }
                
                ProductCache.getInstance();
                ProductCache.indexProduct(this.service, pr);
            }
            else {
                final String msg = "! Produsul cu codul de bare : " + code + " nu a fost gasit in hashtable.";
                AppLogger.logWarning(this, msg);
                this.service.notifyObjectListeners(501, msg);
                throw new CodedException(code0);
            }
        }
            
        // Price = unitPrice × the amount encoded in the code. For example, unitPrice 12.50 and an
        // amount of 0.400 give 5.0, which formatRaw formats. The copy leaves the found product's
        // own price unchanged.
        if (needsWeighting) {
            // Cream un produs cu pretul cantarit
            final double pretCantarit = pr.unitPrice * AppUtils.parseAmountField(code0);
            myProduct = new RegisterProduct(
                pr.code, pr.name, pr.price, pr.quantity, pr.department,
                pr.group, pr.tvaGroup, pr.tax
            );
            myProduct.price = AppUtils.formatRaw(pretCantarit);
    
            AppLogger.logFine(this, "Produs cantarit: " + myProduct.toString());
        }
        else {
            // Cream un produs normal
            myProduct = pr;
            AppLogger.logFine(this, "Produs normal: " + myProduct.toString());
        }

        return myProduct;
    }

    /**
     * Records a payment and, once it covers what is left to pay, saves and resets the receipt. An
     * unknown payment name is reported with code 501, and the payment is dropped without touching
     * the receipt.
     */
    public final void addPayment(final String name, final double amount, final double total) {
        final ReceiptItem record0 = new ReceiptItem();
        record0.amount = amount;

        final PaymentType type = TipPlataService.getInstance().findByName(name);
        if (type == null) {
            String msg = "!!! Tipul de plata " + name + " nu este definit.";
            this.service.notifyObjectListeners(501, msg);
            return;
        }
            
        record0.paymentTypeId = type.id;
        this.payments.add(record0);
        
        this.total += amount;
        
        // The parameter total shadows the field and holds the remaining amount. With 30.00 left, a
        // 50.00 payment closes the receipt, while 20.00 leaves it open for another payment.
        if (total <= amount) {
            final ReceiptRecord rec = new ReceiptRecord();
            rec.timeMillis = System.currentTimeMillis();
            // The record shares the live vectors, so importReceipt must be finished with them
            // before they are cleared below.
            rec.items = this.items;
            rec.lines = this.payments;
            
            try {
                boolean result = ProductCache.getProductLogic(this.service).importReceipt(rec, this.terminalId, this.receiptNumber, true, false);
                // A false result rolls back and a true one commits; release runs in every case
                // through finally.
                if (result)
                    ProductCache.getDbManager(this.service).commitTransaction();
                else
                    ProductCache.getDbManager(this.service).rollbackTransaction();
            } 
            catch (final SQLException e0) {
                AppLogger.logException(this, e0);
                try {
                    ProductCache.getDbManager(this.service).rollbackTransaction();
                } catch (final SQLException e1) {
                    AppLogger.logException(this, e1);
                }
                this.service.notifyObjectListeners(501, "!!! Bonul nu a putut fi salvat in baza de date.");
            }
            finally {
                ProductCache.getDbManager(this.service).release();
            }

            // Items and payments are cleared even if saving failed: the register has closed the
            // receipt, so a failed one is reported and dropped, not carried into the next sale.
            this.items.clear();
            this.payments.clear();
            this.total = 0;
        }
    }
    
    /**
     * Entry points for the three payment channels, passing the remaining amount as addPayment's
     * total.
     */
    @Deprecated
    public final void addPaymentType0(final double suma, final double rest) {
        addPayment("0", suma, rest);
    }
    
    @Deprecated
    public final void addPaymentType1(final double suma, final double rest) {
        addPayment("1", suma, rest);
    }
    
    @Deprecated
    public final void addPaymentType2(final double suma, final double rest) {
        addPayment("2", suma, rest);
    }
    
    /**
     * terminalId and receiptNumber are fixed here and passed unchanged to every importReceipt call
     * from this instance.
     */
    public Receipt3(final ProductCache service, final int terminalId, final int receiptNumber) {
        super();
        this.service = service;
        this.terminalId = terminalId;
        this.receiptNumber = receiptNumber;
        this.items = new Vector();
        this.payments = new Vector();
        this.total = 0;
    }
}
