/*
 * Holds a delegate's identity details; every field starts as an empty string.
 */
package unnamed;

/**
 * A person who takes delivery of the goods for a client, offered on the invoice: name, identity
 * card series, number and issuer, phone and e-mail. Shown in combos by its name, and two delegates
 * with the same name are the same person.
 */
public final class Delegate {
    public String name = "";
    public String series = "";
    public String number = "";
    public String issuedBy = "";
    public String phone = "";
    public String email = "";

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        // Only the name decides equality, so delegates differing only in card or phone details
        // collapse to one in a set; a null name equals only another null name.
        return other instanceof Delegate && java.util.Objects.equals(name, ((Delegate) other).name);
    }

    @Override
    public final int hashCode() {
        // Hashes the same single field as equals, keeping hash-based collections consistent.
        return java.util.Objects.hashCode(name);
    }
}
