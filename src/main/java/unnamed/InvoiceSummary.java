/*
 * Invoice data kept as public fields, with toString writing it out as one export line.
 */
package unnamed;

import java.util.Date;

/**
 * Flat invoice record whose toString gives one tab-separated line.
 */
public final class InvoiceSummary {

    public int number;
    public String series;
    public Date issueDate;
    public String partnerName;
    public String partnerCui;
    public String partnerAddress;
    public Date dueDate;
    public double amount;
    public double vat;
    public double total;
    public double discount;
    public int quantity;
    public int index;
    public int code;

    /**
     * The line has eleven values joined by tabs. Amounts, VAT and total use AppUtils.formatFixed,
     * and the quantity is printed as a plain integer. Null text fields print as "null".
     */
    @Override
    public final String toString() {
        // Discount, index and code are left out of the line; both dates use the US date-time
        // format.
        return number + "\t" + series + "\t" + DateFormats3.usDateTimeFormat.format(issueDate) + "\t" + partnerName +
                "\t" + partnerCui + "\t" + partnerAddress + "\t" + DateFormats3.usDateTimeFormat.format(dueDate) + "\t" +
                AppUtils.formatFixed(amount) + "\t" + AppUtils.formatFixed(vat) + "\t" + quantity + "\t" +
                AppUtils.formatFixed(total);
    }


}
