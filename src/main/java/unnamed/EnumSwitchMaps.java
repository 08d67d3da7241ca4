/*
 * Holds ordinal-indexed int arrays for seven enums, each mapping a few named constants to case
 * numbers 1, 2, 3 and so on, so a switch can branch on a plain int. Every array is sized to its
 * enum's values().length and filled once during class initialization; constants not listed keep 0.
 * Each store sits in its own try, so a constant absent from the enum at run time raises
 * NoSuchFieldError, which is caught, leaving only that entry unset while the rest of the class
 * still initializes.
 */
package unnamed;

import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.stocks.StockLogic.CONSUM_TRANSFER_TYPE;
import ro.ixsanix.stocks.StockLogic.PRODUCTIE_TAG_TYPE;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;

// Ordinal lookup tables used by switch statements over these enums
public final class EnumSwitchMaps {
    private static int[] productieTagTypeCases;
    public static final int[] stockImportTypeCases;
    public static final int[] consumTransferTypeCases;
    private static int[] comandaTypeCases;
    public static final int[] productColumnCases;
    public static final int[] productieProcessStateCases;
    /**
     * Created in its initializer, which runs before the static block because static initializers
     * execute in textual order.
     */
    public static final int[] priceTypeCases = new int[PriceType.values().length];

    static {
        try {
            // E.g. if PRET_ACHIZITIE_FARA_TVA has ordinal 0, priceTypeCases[0] becomes 1, and a
            // switch reading priceTypeCases[type.ordinal()] lands on case 1.
            priceTypeCases[PriceType.PRET_ACHIZITIE_FARA_TVA.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            priceTypeCases[PriceType.PRET_VANZARE_CU_TVA.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        // Each further array is created just before its entries are stored, so no store here meets
        // a null array.
        productieProcessStateCases = new int[ProductieProcessState.values().length];
        try {
            productieProcessStateCases[ProductieProcessState.FINISHED.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            productieProcessStateCases[ProductieProcessState.DELETED.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            productieProcessStateCases[ProductieProcessState.RAW_MATERIALS_CONSUMED.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        productColumnCases = new int[ProductColumn.values().length];
        try {
            productColumnCases[ProductColumn.barcode.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            productColumnCases[ProductColumn.name.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            productColumnCases[ProductColumn.qty.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        comandaTypeCases = new int[COMANDA_TYPE.values().length];
        try {
            comandaTypeCases[COMANDA_TYPE.EFECTUAT.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            comandaTypeCases[COMANDA_TYPE.COMANDA_FERMA.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        // Five constants get cases 1 to 5; any other CONSUM_TRANSFER_TYPE constant stays at 0 and
        // falls to a switch's default.
        consumTransferTypeCases = new int[CONSUM_TRANSFER_TYPE.values().length];
        try {
            consumTransferTypeCases[CONSUM_TRANSFER_TYPE.HEADER.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            consumTransferTypeCases[CONSUM_TRANSFER_TYPE.FOOTER.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            consumTransferTypeCases[CONSUM_TRANSFER_TYPE.SEPARATOR.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        try {
            consumTransferTypeCases[CONSUM_TRANSFER_TYPE.PRODUCTIE_CONSUMED.ordinal()] = 4;
        } catch(NoSuchFieldError e) {
        }

        try {
            consumTransferTypeCases[CONSUM_TRANSFER_TYPE.PRODUCTIE_GENERATED.ordinal()] = 5;
        } catch(NoSuchFieldError e) {
        }

        stockImportTypeCases = new int[STOCK_IMPORT_TYPE.values().length];
        try {
            stockImportTypeCases[STOCK_IMPORT_TYPE.ADD_ALWAYS.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            stockImportTypeCases[STOCK_IMPORT_TYPE.UPDATE_BY_NAME.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        // Last array filled; once this block finishes, every array field is non-null.
        productieTagTypeCases = new int[PRODUCTIE_TAG_TYPE.values().length];
        try {
            productieTagTypeCases[PRODUCTIE_TAG_TYPE.PRODUCTIE_IN.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            productieTagTypeCases[PRODUCTIE_TAG_TYPE.PRODUCTIE_OUT.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }
    }
}
