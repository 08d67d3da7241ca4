/*
 * Holder for one row of the cash report; the constructor fills both public fields.
 */
package unnamed;

/**
 * One line of the cash report: a user and the sum cashed in.
 */
public class CashTotal {
    public String name;
    public double total;

    public CashTotal(String name, double total) {
        this.name = name;
        this.total = total;
    }
}
