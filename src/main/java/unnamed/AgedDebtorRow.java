/*
 * Mutable holder with public fields, each set once through the constructor; the report reads the
 * fields directly.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.Client;

/**
 * One client's line in the aged debtors report: the unpaid amounts by invoice age (0-30, 31-60,
 * 61-90, 91-120, 121-180 and over 180 days), the total balance, the balance without the VAT part
 * (sold) and the amounts per product category. The totals line has no client.
 */
public class AgedDebtorRow {
    public String name;
    public double balance;
    public double sold;
    /**
     * Raw Vector of the per-category amounts; its element type is not fixed here.
     */
    public Vector categories;
    public double notDue;
    public double days30;
    public double days60;
    public double days90;
    public double days120;
    public double daysOver180;
    /**
     * Null on the totals line, and AgedDebtorClientComparator sorts such rows after those with a
     * client.
     */
    public Client client;

    /**
     * Parameter order differs from field order: days120 comes right after notDue, before days30,
     * days60 and days90, so the 91-120 amount must be passed in that fifth position.
     */
    public AgedDebtorRow(String name, double balance, double sold, Vector categories, double notDue, double days120,
                         double days30, double days60, double days90, double daysOver180, Client client) {
        this.name = name;
        this.balance = balance;
        this.sold = sold;
        this.categories = categories;
        this.notDue = notDue;
        this.days120 = days120;
        this.days30 = days30;
        this.days60 = days60;
        this.days90 = days90;
        this.daysOver180 = daysOver180;
        this.client = client;
    }
}
