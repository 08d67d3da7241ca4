/*
 * Payment methods, each with a display name returned by toString and a realTerminal flag. Every
 * constant flagged true is the posBANK of at least one TerminalDriver, and no constant flagged
 * false is. Several display names contain spaces or differ from the constant name, so valueOf must
 * be given the constant name, not toString's text.
 */
package unnamed;

public enum PaymentMethod {
    RO_BTRL("BTRL", true),
    RO_BRD("BRD", true),
    RO_ING("ING", true),
    RO_UNICREDIT("UNICREDIT", true),
    RO_RAIFFEISEN("RAIFFEISEN", true),
    RO_ALPHABANK("ALPHABANK", true),
    RO_PATRIABANK("PATRIABANK", true),
    RO_CECBANK("CECBANK", true),
    RO_LIBRABANK("LIBRABANK", true),
    RO_BCR("BCR", true),
    RO_GARANTI("GARANTI", true),
    RO_VIVAWALLET("VIVAWALLET", true),
    RO_WIRECARD("WIRECARD", true),
    RO_CREDITEUROPE("CREDIT EUROPE", true),
    DEVER_PAY("TOKEN via NimbusPAY", true),
    CASH("CASH", false),
    TICHET_MASA("TICHET MASA", false),
    TICHET_VALORIC("TICHET VALORIC", false),
    VOUCHER("VOUCHER", false),
    CREDIT("CREDIT", false),
    ALTA("ALTA", false),
    VALUTA("VALUTA", false),
    PLATA_MODERNA("PLATA_MODERNA", false),
    CARD_MANUAL("CARD MANUAL", false);

    private String humanName;
    public boolean realTerminal;

    PaymentMethod(String name, boolean realTerminal) {
        this.humanName = name;
        this.realTerminal = realTerminal;
    }

    @Override
    public final String toString() {
        return this.humanName;
    }
}
