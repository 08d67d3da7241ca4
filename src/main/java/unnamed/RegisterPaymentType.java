/*
 * Payment kinds whose toString text is exactly the constant name, e.g. CEC prints "CEC".
 */
package unnamed;

/**
 * The toString text matches the constant name.
 */
public enum RegisterPaymentType {
    NUMERAR("NUMERAR"), CEC("CEC"), TICKET("TICKET"), EUR("EUR");

    private String string;

    public final String toString() {
        return string;
    }

     RegisterPaymentType(final String string) {
        this.string = string;
    }
}
