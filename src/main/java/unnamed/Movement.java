/*
 * One bank-statement movement: its type, two bank references, three amounts, the date, the
 * partner, a raw and a derived description, and a list of invoice codes that addInvoiceCode
 * appends to. toString prints every field except secondarySum and fee.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Movement {

    /**
     * Mutable on purpose: ExtrasExporter.markInternalTransfers rewrites it after parsing when the
     * partner IBAN is internal.
     */
    public MovementType type;
    public String ourReference;
    public String otherBankReference;
    public double sum;
    public double secondarySum;
    public double fee;
    public Date date;
    public String descriptionRaw;
    public String partnerName;
    public String partnerIban;
    public String transactionDescription;
    /**
     * Starts as an empty list, so addInvoiceCode needs no null check; codes keep insertion order
     * and duplicates are kept.
     */
    public List<String> invoiceCodes = new ArrayList();

    @Override
    public final String toString() {
        return "MovementBean{type=" + this.type + ", nonUniqueOurBankReference='" + this.ourReference + '\'' +
                ", nonUniqueOtherBankReference='" + this.otherBankReference + '\'' + ", sum=" + this.sum + ", date=" +
                this.date + ", descriptionRaw='" + this.descriptionRaw + '\'' + ", partnerName='" + this.partnerName +
                '\'' + ", partnerIban='" + this.partnerIban + '\'' + ", transactionDescription='" +
                this.transactionDescription + '\'' + ", codFacturare='" + this.invoiceCodes + '\'' + '}';
    }

    public final void addInvoiceCode(String invoiceCode) {
        this.invoiceCodes.add(invoiceCode);
    }
}
