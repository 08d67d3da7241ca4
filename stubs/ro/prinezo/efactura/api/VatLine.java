/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * VAT subtotal of an e-invoice for one VAT percent.
 */
package ro.prinezo.efactura.api;

public class VatLine {

    private String currencyCode;
    private Double taxableAmount;
    private Double taxAmount;
    private Double vatPercent;

    public static VatLineBuilder builder() {
        return new VatLineBuilder();
    }

    public static class VatLineBuilder {
        private final VatLine built = new VatLine();

        public VatLineBuilder setCurrencyCode(String currencyCode) {
            built.currencyCode = currencyCode;
            return this;
        }

        public VatLineBuilder setTaxableAmount(Double taxableAmount) {
            built.taxableAmount = taxableAmount;
            return this;
        }

        public VatLineBuilder setTaxAmount(Double taxAmount) {
            built.taxAmount = taxAmount;
            return this;
        }

        public VatLineBuilder setVatPercent(Double vatPercent) {
            built.vatPercent = vatPercent;
            return this;
        }

        public VatLine build() {
            return built;
        }
    }
}
