/*
 * Public-field record of one production line joined with its document, for reports. The time is
 * held three ways, as date, timestamp and formattedDate, all filled by the caller, who must keep
 * them in step.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * One produced line of a production (fabricare) document: the product, quantity and values, with
 * the document it belongs to.
 */
public final class ProductionRecord {
    /** Row number shown in the report. */
    public int index;
    /** The production line's id. */
    public int id;
    /** The production (fabricare) document. */
    public int productionId;
    /**
     * The warehouse id and the price, quantity and total values are copied in as they are; nothing
     * here checks that total matches price times quantity.
     */
    public int warehouseId;
    public String productName;
    public String unit;
    public double unitPriceWithVat;
    public double quantity;
    public double total;
    /** The document's time, also under timestamp, and as text in formattedDate. */
    public Timestamp date;
    public Timestamp timestamp;
    public String formattedDate;
}
