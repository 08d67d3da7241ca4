/*
 * Mutable holder for one summary row: a label, two int counts and four double money values that
 * the orders models and exporter read.
 */
package unnamed;

public final class ReportRow {
    public double amount;
    public int count;
    public double discount;
    public String label;
    public int quantity;
    public double subtotal;
    public double tax;
}
