/*
 * Generates fake sales: for each month=amount pair, it fills every day of that month with random
 * receipts until the day's running total passes a daily share of the month's amount. Each receipt
 * gets random products from section 1, a random time, waiter and table. It is then imported
 * through OrderManager and committed or rolled back on its own. Settings come from option lookups
 * with defaults and are split into string vectors before the loops start.
 */
package ro.ixsanix.restaurant.modules.salesrandomizer;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DataSource;
import unnamed.DatabaseManager;
import unnamed.DateUtils;
import unnamed.NumberParser;
import unnamed.OrderManager;
import unnamed.ProductCatalog;
import unnamed.ReceiptLine;
import unnamed.ReceiptRecord;

@Deprecated
public class Module implements DataSource
{
    @Override
    public final Collection getRows() {
        return null;
    }

    @Override
    public final void loadRows(String[] args, Hashtable attrs)
    {
        // Each entry is month=amount, with the month counted from 1.
        String salesRandomizerValues = AppUtils.lookupOrDefault("-salesRandomizerValues", args, "5=2500,6=10000,7=10000,8=15000,9=5000,10=7500");
        String salesRandomizerTables = AppUtils.lookupOrDefault("-salesRandomizerTables", args, "21,22,23,24,25,26,27,28,29,30");
        String salesRandomizerUsers = AppUtils.lookupOrDefault("-salesRandomizerUsers", args, "19,20");
        Vector valori = NumberParser.split(salesRandomizerValues, ',');
        Vector mese = NumberParser.split(salesRandomizerTables, ',');
        Vector ospataruli = NumberParser.split(salesRandomizerUsers, ',');
        Random rnd = new Random();
        // Products come from the section with id 1; if that list is empty, nextInt throws
        // IllegalArgumentException when a product is picked.
        Sectie sectie = OrderManager.getInstance().catalog.findSectionById(1);
        Vector articole = ProductCatalog.getInstance().getProductsInSection(sectie);
        DatabaseManager dm = DatabaseManager.getInstance();
        for (int i = 0; i < valori.size(); i++) {
            String pereche = (String)valori.elementAt(i);
            StringTokenizer tokenizer = new StringTokenizer(pereche, "=");
            String luna = tokenizer.nextToken();
            String str = tokenizer.nextToken();
            // Made zero-based so it can be compared with Date.getMonth below; for "5=2500" this
            // gives 4 and a monthly value of 2500.
            int indexLuna = Integer.parseInt(luna) - 1;
            double valoareLuna = NumberParser.parse(str);
            Date startZi = DateUtils.startOfMonth(indexLuna, 2008);
            // A month is treated as 30 days, so 2500 yields a daily target of about 83.33.
            double valoareMedieZi = valoareLuna / 30;
            boolean moveToNextMonth = false;
            while (!moveToNextMonth) {
                double valoareDeAzi = 0.0D;
                boolean inchideZiua = false;

                while (!inchideZiua) {
                    double totalBon = 0.0D;
                    Vector lines = new Vector();
                    // nextInt(1) only returns 0, so each receipt gets exactly two lines.
                    int nrArticole = 2 + rnd.nextInt(1);
                    // The hour falls between 11 and 22; minutes, seconds and milliseconds are
                    // random as well.
                    Date ora = DateUtils.setTimeOfDay(startZi, 11 + rnd.nextInt(12), rnd.nextInt(60), rnd.nextInt(60), rnd.nextInt(1000));
                    Timestamp oraBon = new Timestamp(ora.getTime());
                    for (int j = 0; j < nrArticole; j++) {
                        Product produs = (Product)articole.get(rnd.nextInt(articole.size()));
                        // The quantity is 1 or 2.
                        int cantitate = 1 + rnd.nextInt(2);
                        ReceiptLine line = new ReceiptLine();
                        line.text = ProductCatalog.getInstance().getProductName(produs.getId());
                        line.quantity = cantitate;
                        lines.add(line);
                        // The receipt total adds quantity times the value getDefaultTaxRate
                        // returns for the product, not a price read from the line.
                        totalBon += cantitate * OrderManager.getInstance().getDefaultTaxRate(produs.getId());
                    }
                    ReceiptRecord receipt = new ReceiptRecord();
                    receipt.timeMillis = oraBon.getTime();
                    receipt.items = lines;
                    receipt.lines = new Vector();
                    try {
                        int ospatar = Integer.parseInt((String)ospataruli.get(rnd.nextInt(ospataruli.size())));
                        int masa = Integer.parseInt((String)mese.get(rnd.nextInt(mese.size())));
                        // Each receipt is its own transaction: committed when the import reports
                        // success, rolled back otherwise.
                        boolean success = OrderManager.getInstance().importReceipt(receipt, ospatar, masa, true, false);
                        if (success) {
                            dm.commit();
                        } else {
                            // da eroare
                            dm.rollback();
                        }
                    } catch (SQLException e) {
                        AppLogger.logException(this, e);
                        // A failed rollback is only logged, so the loop goes on with the next
                        // receipt.
                        try {
                            dm.rollback();
                        }
                        catch (SQLException ex1) {
                            AppLogger.logException(this, ex1);
                        }
                    }
                    finally {
                        dm.discardIfClosed();
                    }

                    // The total counts even when the import failed or threw, so every generated
                    // receipt moves the day toward its target.
                    valoareDeAzi += totalBon;
                    System.out.println("nota noua: totalBon = " + totalBon + ", dayTotal=, dayLimit=" + valoareMedieZi);
                    // The receipt that crosses the target is still kept, so a day's total ends
                    // somewhat above it.
                    if (valoareDeAzi > valoareMedieZi) {
                        inchideZiua = true;
                        System.out.println(">>> New day");
                    }
                }

                startZi = DateUtils.nextDay(startZi);
                // The month is done once nextDay crosses into another month, for example from May
                // 31 to June 1.
                if (startZi.getMonth() != indexLuna) {
                    moveToNextMonth = true;
                    System.out.println(">>>>>>>>>>>>> New month");
                }
            }
        }
    }
}
