/*
 * Plain data row of the lots report, with public fields filled by its producer.
 * LoturiReportPrintModel prints the stock, warehouse, quantities, lot number, dates, supplier
 * name, barcode, lot id and reference.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.EXPIRARE_STATUS;

    public final class LotReportRow {
    public int lotId;
    public String lotNumber;
    public String stockName;
    /**
     * A Timestamp is a java.util.Date, so it prints with the same date format as the expiry date.
     */
    public java.sql.Timestamp lotDate;
    public String ref;
    public String supplierName;
    public String warehouseName;
    public double available;
    public double totalQuantity;


    /**
     * Defaults: quantity -1 means unknown and prints as "-"; supplier "-" and empty barcode and
     * notes print as they are.
     */
    public String productName;
    public String batchCode = null;
    public Date arrivalDate;
    public Date expiryDate = null;
    public String category;
    public String barcode = "";
    public String supplier = "-";
    public int quantity = -1;
    public double unitCost;
    public double unitPrice;
    public String notes = "";
    public StockLogic.EXPIRARE_STATUS expiryStatus;

}
