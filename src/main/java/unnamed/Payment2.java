/*
 * One payment on a receipt, an amount and its type, summed per type by
 * PrinterCommands.buildTotals.
 */
package unnamed;

import java.io.Serializable;

public final class Payment2 implements Serializable {
    public double value;
    PaymentType3 type;

    public Payment2(double value, PaymentType3 type) {
        this.value = value;
        this.type = type;
    }
}
