/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * Postal address of an e-invoice party.
 */
package ro.prinezo.efactura.api;

public class Address {

    private String street;
    private String city;
    private String countyCode;
    private String countryCode;

    public static AddressBuilder builder() {
        return new AddressBuilder();
    }

    public static class AddressBuilder {
        private final Address built = new Address();

        public AddressBuilder setStreet(String street) {
            built.street = street;
            return this;
        }

        public AddressBuilder setCity(String city) {
            built.city = city;
            return this;
        }

        public AddressBuilder setCountyCode(String countyCode) {
            built.countyCode = countyCode;
            return this;
        }

        public AddressBuilder setCountryCode(String countryCode) {
            built.countryCode = countryCode;
            return this;
        }

        public Address build() {
            return built;
        }
    }
}
