/*
 * Lists terminal drivers and ties each one to a PaymentMethod, a DriverType code, a display text
 * returned by toString, an instructions text and a list of Capability values. The capability lists
 * are built once in the static initializer, which runs after every constant has been constructed.
 * The initializer then copies each list into its constant's capabilities field, so callers read
 * the field without touching the map. Every constant uses SERIAL_DRIVER except DEVER_PAY, which
 * uses TOKEN_DRIVER.
 */
package unnamed;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public enum TerminalDriver {
        BTRL_INGENICO(PaymentMethod.RO_BTRL, DriverType.SERIAL_DRIVER, "Transilvania - Ingenico",
                        "Instructiuni specifice: "),
        BTRL_VERIFONE(PaymentMethod.RO_BTRL, DriverType.SERIAL_DRIVER, "Transilvania - Verifone",
                        "Instructiuni specifice: "),
        BRD_INGENICO(PaymentMethod.RO_BRD, DriverType.SERIAL_DRIVER, "BRD - Ingenico", "Instructiuni specifice: "),
        BRD_SPIRE(PaymentMethod.RO_BRD, DriverType.SERIAL_DRIVER, "BRD - Spire", "Viteza 9600"),
        ING_ASSECO(PaymentMethod.RO_ING, DriverType.SERIAL_DRIVER, "ING Bank - Asseco South Eastern Europe",
                        "Instructiuni specifice: "),
        ING_MELLON(PaymentMethod.RO_ING, DriverType.SERIAL_DRIVER, "ING Bank - Mellon Romania",
                        "Instructiuni specifice: "),
        UNCR_INGENICO(PaymentMethod.RO_UNICREDIT, DriverType.SERIAL_DRIVER, "Unicredit Bank - Ingenico",
                        "Pt conexiune seriala folositi viteza 9600"),
        UNCR_VERIFONE(PaymentMethod.RO_UNICREDIT, DriverType.SERIAL_DRIVER, "Unicredit Bank - Verifone",
                        "Instructiuni specifice: "),
        RAIFFEISEN_VERIFONE(PaymentMethod.RO_RAIFFEISEN, DriverType.SERIAL_DRIVER, "Raiffeisen - Verifone",
                        "Instructiuni specifice: "),
        ALPHA_VERIFONE(PaymentMethod.RO_ALPHABANK, DriverType.SERIAL_DRIVER, "Alpha Bank - Verifone",
                        "Instructiuni specifice: "),
        PATRIA_VERIFONE(PaymentMethod.RO_PATRIABANK, DriverType.SERIAL_DRIVER, "Patria Bank - Verifone",
                        "Instructiuni specifice: "),
        CEC_SPIRE(PaymentMethod.RO_CECBANK, DriverType.SERIAL_DRIVER, "CEC Bank - Spire", "Viteza 9600"),
        LIBRA_SPIRE(PaymentMethod.RO_LIBRABANK, DriverType.SERIAL_DRIVER, "Libra Bank - Spire", "Viteza 9600"),
        BCR_INGENICO(PaymentMethod.RO_BCR, DriverType.SERIAL_DRIVER, "BCR - Ingenico", "Instructiuni specifice: "),
        GARANTI_VERIFONE(PaymentMethod.RO_GARANTI, DriverType.SERIAL_DRIVER, "Garanti Bank - Verifone",
                        "Instructiuni specifice: "),
        VIVA_WALLET(PaymentMethod.RO_VIVAWALLET, DriverType.SERIAL_DRIVER, "Viva Wallet", "Instructiuni specifice: "),
        WIRECARD(PaymentMethod.RO_WIRECARD, DriverType.SERIAL_DRIVER, "WIRECARD", "Instructiuni specifice: "),
        CREDIT_EUROPE_INGENICO(PaymentMethod.RO_CREDITEUROPE, DriverType.SERIAL_DRIVER, "Credit Europe Bank - Ingenico",
                        "Instructiuni specifice: "),
        DEVER_PAY(PaymentMethod.DEVER_PAY, DriverType.TOKEN_DRIVER, "NimbusPay Gateway", "Instructiuni specifice: ");

        /**
         * Filled once in the static block, it holds entries for 18 of the 19 constants, every one
         * except ALPHA_VERIFONE.
         */
        private static Map<TerminalDriver, List<Capability>> allCapabilities;

        static {
                // Hashtable rejects null keys and values, so every put here needs a non-null list.
                // Arrays.asList returns fixed-size lists, so adding or removing a capability later
                // throws UnsupportedOperationException. Each list object is shared by the map and
                // its constant's field.
                allCapabilities = null;
                (TerminalDriver.allCapabilities = new Hashtable<TerminalDriver, List<Capability>>())
                                .put(TerminalDriver.BTRL_INGENICO,
                                                Arrays.asList(Capability.SALE, Capability.SALE_VOID,
                                                                Capability.TERMINAL_ID_INSALE,
                                                                Capability.TERMINAL_ID_COMMAND));
                allCapabilities.put(TerminalDriver.BTRL_VERIFONE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.BRD_INGENICO,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                // BRD_SPIRE omits TERMINAL_ID_COMMAND but keeps sale, void and terminal ID in the
                // sale.
                TerminalDriver.allCapabilities.put(TerminalDriver.BRD_SPIRE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE));
                TerminalDriver.allCapabilities.put(TerminalDriver.ING_ASSECO,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.ING_MELLON,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                // UNCR_INGENICO, like CEC_SPIRE and LIBRA_SPIRE, supports only SALE and SALE_VOID.
                TerminalDriver.allCapabilities.put(TerminalDriver.UNCR_INGENICO,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID));
                TerminalDriver.allCapabilities.put(TerminalDriver.UNCR_VERIFONE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.RAIFFEISEN_VERIFONE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.PATRIA_VERIFONE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.CEC_SPIRE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID));
                TerminalDriver.allCapabilities.put(TerminalDriver.LIBRA_SPIRE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID));
                TerminalDriver.allCapabilities.put(TerminalDriver.BCR_INGENICO,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.GARANTI_VERIFONE,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.VIVA_WALLET,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.WIRECARD,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                TerminalDriver.allCapabilities.put(TerminalDriver.CREDIT_EUROPE_INGENICO,
                                Arrays.asList(Capability.SALE, Capability.SALE_VOID, Capability.TERMINAL_ID_INSALE,
                                                Capability.TERMINAL_ID_COMMAND));
                // DEVER_PAY is the only entry without SALE_VOID; it keeps SALE and
                // TERMINAL_ID_INSALE.
                TerminalDriver.allCapabilities.put(TerminalDriver.DEVER_PAY,
                                Arrays.asList(Capability.SALE, Capability.TERMINAL_ID_INSALE));
                // Copies each list onto its constant. ALPHA_VERIFONE has no map entry, so get
                // returns null and its capabilities field is null.
                for (final TerminalDriver terminalDriver : values()) {
                        terminalDriver.capabilities = TerminalDriver.allCapabilities.get(terminalDriver);
                }
        }

        /**
         * Holds one of DriverType's codes: SERIAL_DRIVER or TOKEN_DRIVER.
         */
        int driverType;
        /**
         * Several drivers can share one PaymentMethod; for example, RO_BRD is used by both
         * BRD_INGENICO and BRD_SPIRE.
         */
        PaymentMethod posBANK;
        String humanText;
        /**
         * Free instructions text; many constants carry identical text.
         */
        String instructiuni;
        List<Capability> capabilities;

        /**
         * The constructor sets every field except capabilities, which the static block fills
         * later, so it is null while the constants are being built.
         */
        TerminalDriver(PaymentMethod driver, int driverType, String displayText, String instructions) {
                this.posBANK = driver;
                this.driverType = driverType;
                this.humanText = displayText;
                this.instructiuni = instructions;
        }

        /**
         * Returns the display text instead of the constant name.
         */
        @Override
        public final String toString() {
                return this.humanText;
        }
}
