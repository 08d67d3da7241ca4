/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * The customer party of an e-invoice.
 */
package ro.prinezo.efactura.api;

public class Customer {

    private Party party;

    public static CustomerBuilder builder() {
        return new CustomerBuilder();
    }

    public static class CustomerBuilder {
        private final Customer built = new Customer();

        public CustomerBuilder setParty(Party party) {
            built.party = party;
            return this;
        }

        public Customer build() {
            return built;
        }
    }
}
