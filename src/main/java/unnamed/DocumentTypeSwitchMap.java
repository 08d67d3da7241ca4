package unnamed;

final class DocumentTypeSwitchMap {
    /**
     * Maps each InvoiceType ordinal to a switch case number; unlisted constants stay 0, and a
     * constant missing at runtime is skipped.
     */
    static final int[] ordinalMap = new int[InvoiceType.values().length];

    static {
        try {
            ordinalMap[InvoiceType.Factura.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[InvoiceType.BonFiscal.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[InvoiceType.BorderouAchizitii.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
