/*
 * Stand-in for the maker's e-invoice model library (ro.prinezo.efactura.api), not available here:
 * A natural person as an e-invoice party: last name, first name and CNP.
 */
package ro.prinezo.efactura.api;

public class Person {

    private String nume;
    private String prenume;
    private String cnp;

    public static PersonBuilder builder() {
        return new PersonBuilder();
    }

    public static class PersonBuilder {
        private final Person built = new Person();

        public PersonBuilder setNume(String nume) {
            built.nume = nume;
            return this;
        }

        public PersonBuilder setPrenume(String prenume) {
            built.prenume = prenume;
            return this;
        }

        public PersonBuilder setCnp(String cnp) {
            built.cnp = cnp;
            return this;
        }

        public Person build() {
            return built;
        }
    }
}
