package unnamed;

/**
 * One correction line: product, unit, price, code, note and VAT rate.
 */
public final class CorrectionRow {
    public String productName;
    public String unit;
    public double unitPrice;
    public String code;
    public String notes;
    public double vatRate;

    public CorrectionRow(String name, String um, double price, String code, String note, double vatRate) {
        productName = name;
        unit = um;
        unitPrice = price;
        this.code = code;
        notes = note;
        this.vatRate = vatRate;
    }
}
