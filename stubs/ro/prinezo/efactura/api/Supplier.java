/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * The supplier party of an e-invoice with its bank accounts.
 */
package ro.prinezo.efactura.api;

public class Supplier {

    private Party party;
    private java.util.List<Iban> accounts;

    public static SupplierBuilder builder() {
        return new SupplierBuilder();
    }

    public static class SupplierBuilder {
        private final Supplier built = new Supplier();

        public SupplierBuilder setParty(Party party) {
            built.party = party;
            return this;
        }

        public SupplierBuilder setAccounts(java.util.List<Iban> accounts) {
            built.accounts = accounts;
            return this;
        }

        public Supplier build() {
            return built;
        }
    }
}
