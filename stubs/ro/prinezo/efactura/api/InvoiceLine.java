/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * One line of an e-invoice.
 */
package ro.prinezo.efactura.api;

public class InvoiceLine {

    private int index;
    private double price;
    private String currencyCode;
    private String productName;
    private String unitCode;
    private double quantity;
    private double vatPercent;
    private double value;
    private String details;

    public static InvoiceLineBuilder builder() {
        return new InvoiceLineBuilder();
    }

    public static class InvoiceLineBuilder {
        private final InvoiceLine built = new InvoiceLine();

        public InvoiceLineBuilder setIndex(int index) {
            built.index = index;
            return this;
        }

        public InvoiceLineBuilder setPrice(double price) {
            built.price = price;
            return this;
        }

        public InvoiceLineBuilder setCurrencyCode(String currencyCode) {
            built.currencyCode = currencyCode;
            return this;
        }

        public InvoiceLineBuilder setProductName(String productName) {
            built.productName = productName;
            return this;
        }

        public InvoiceLineBuilder setUnitCode(String unitCode) {
            built.unitCode = unitCode;
            return this;
        }

        public InvoiceLineBuilder setQuantity(double quantity) {
            built.quantity = quantity;
            return this;
        }

        public InvoiceLineBuilder setVatPercent(double vatPercent) {
            built.vatPercent = vatPercent;
            return this;
        }

        public InvoiceLineBuilder setValue(double value) {
            built.value = value;
            return this;
        }

        public InvoiceLineBuilder setDetails(String details) {
            built.details = details;
            return this;
        }

        public InvoiceLine build() {
            return built;
        }
    }
}
