/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * A supplier bank account: IBAN and bank name.
 */
package ro.prinezo.efactura.api;

public class Iban {

    private String iban;
    private String bank;

    public static IbanBuilder builder() {
        return new IbanBuilder();
    }

    public static class IbanBuilder {
        private final Iban built = new Iban();

        public IbanBuilder setIban(String iban) {
            built.iban = iban;
            return this;
        }

        public IbanBuilder setBank(String bank) {
            built.bank = bank;
            return this;
        }

        public Iban build() {
            return built;
        }
    }
}
