package unnamed;

/**
 * The toString text matches the constant name.
 */
public enum PaymentType5 {
    NUMERAR("NUMERAR"), CEC("CEC"), TICKET("TICKET"), EUR("EUR");

    private String string;

    public final String toString() {
        return string;
    }

     PaymentType5(final String string) {
        this.string = string;
    }
}
