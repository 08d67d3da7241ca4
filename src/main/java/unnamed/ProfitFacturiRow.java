/*
 * Holds one row of the invoice profit report: name, code and description texts, amount, balance,
 * and a Vector of detail lines.
 */
package unnamed;

import java.util.Vector;

public final class ProfitFacturiRow {
    public String name;
    public String code;
    public String description;
    public double amount;
    public double balance;
    public Vector lines;

    public ProfitFacturiRow() {
        super();
    }
}
