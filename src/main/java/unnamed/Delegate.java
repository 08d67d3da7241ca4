package unnamed;

/**
 * A person who takes delivery of the goods for a client, offered on the invoice: name, identity
 * card series, number and issuer, phone and e-mail. Shown in combos by its name.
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
}
