package unnamed;

final class DocumentTypeSwitchMap {
    /**
     * Maps each DocumentType ordinal to a switch case number; unlisted constants stay 0, and a
     * constant missing at runtime is skipped.
     */
    static final int[] ordinalMap = new int[DocumentType.values().length];

    static {
        try {
            ordinalMap[DocumentType.Factura.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[DocumentType.BonFiscal.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[DocumentType.BorderouAchizitii.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
