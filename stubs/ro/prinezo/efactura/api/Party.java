/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * An e-invoice party: registration name, address, company id, VAT registration and, for a natural person, the person.
 */
package ro.prinezo.efactura.api;

public class Party {

    private String registrationName;
    private Address postalAddress;
    private String companyID;
    private Boolean vat;
    private Person persoanaFizica;

    public static PartyBuilder builder() {
        return new PartyBuilder();
    }

    public static class PartyBuilder {
        private final Party built = new Party();

        public PartyBuilder setRegistrationName(String registrationName) {
            built.registrationName = registrationName;
            return this;
        }

        public PartyBuilder setPostalAddress(Address postalAddress) {
            built.postalAddress = postalAddress;
            return this;
        }

        public PartyBuilder setCompanyID(String companyID) {
            built.companyID = companyID;
            return this;
        }

        public PartyBuilder setVat(Boolean vat) {
            built.vat = vat;
            return this;
        }

        public PartyBuilder setPersoanaFizica(Person persoanaFizica) {
            built.persoanaFizica = persoanaFizica;
            return this;
        }

        public Party build() {
            return built;
        }
    }
}
