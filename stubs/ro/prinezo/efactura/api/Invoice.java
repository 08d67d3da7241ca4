/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * An e-invoice (UBL invoice) as sent to the national e-invoice service.
 */
package ro.prinezo.efactura.api;

public class Invoice {

    private Customer customer;
    private Supplier supplier;
    private java.util.List<InvoiceLine> invoiceLines;
    private java.util.List<VatLine> vatLines;
    private double totalTaxAmount;
    private String invoiceCurrencyCode;
    private java.util.Date invoiceDate;
    private java.util.Date dueDate;
    private String invoiceId;
    private String invoiceNote;
    private String invoiceTypeCode;
    private double totalValueIncludingVAT;
    private double totalValueNoVAT;

    public static InvoiceBuilder builder() {
        return new InvoiceBuilder();
    }

    public static class InvoiceBuilder {
        private final Invoice built = new Invoice();

        public InvoiceBuilder setCustomer(Customer customer) {
            built.customer = customer;
            return this;
        }

        public InvoiceBuilder setSupplier(Supplier supplier) {
            built.supplier = supplier;
            return this;
        }

        public InvoiceBuilder setInvoiceLines(java.util.List<InvoiceLine> invoiceLines) {
            built.invoiceLines = invoiceLines;
            return this;
        }

        public InvoiceBuilder setVatLines(java.util.List<VatLine> vatLines) {
            built.vatLines = vatLines;
            return this;
        }

        public InvoiceBuilder setTotalTaxAmount(double totalTaxAmount) {
            built.totalTaxAmount = totalTaxAmount;
            return this;
        }

        public InvoiceBuilder setInvoiceCurrencyCode(String invoiceCurrencyCode) {
            built.invoiceCurrencyCode = invoiceCurrencyCode;
            return this;
        }

        public InvoiceBuilder setInvoiceDate(java.util.Date invoiceDate) {
            built.invoiceDate = invoiceDate;
            return this;
        }

        public InvoiceBuilder setDueDate(java.util.Date dueDate) {
            built.dueDate = dueDate;
            return this;
        }

        public InvoiceBuilder setInvoiceId(String invoiceId) {
            built.invoiceId = invoiceId;
            return this;
        }

        public InvoiceBuilder setInvoiceNote(String invoiceNote) {
            built.invoiceNote = invoiceNote;
            return this;
        }

        public InvoiceBuilder setInvoiceTypeCode(String invoiceTypeCode) {
            built.invoiceTypeCode = invoiceTypeCode;
            return this;
        }

        public InvoiceBuilder setTotalValueIncludingVAT(double totalValueIncludingVAT) {
            built.totalValueIncludingVAT = totalValueIncludingVAT;
            return this;
        }

        public InvoiceBuilder setTotalValueNoVAT(double totalValueNoVAT) {
            built.totalValueNoVAT = totalValueNoVAT;
            return this;
        }

        public Invoice build() {
            return built;
        }
    }
}
