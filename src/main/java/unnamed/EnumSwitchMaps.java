package unnamed;

import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.stocks.StockLogic.CONSUM_TRANSFER_TYPE;
import ro.ixsanix.stocks.StockLogic.PRODUCTIE_TAG_TYPE;
import ro.ixsanix.stocks.StockLogic.STOCK_IMPORT_TYPE;
import ro.ixsanix.utils.productieprocess.ProductieProcessState;

// Ordinal lookup tables used by switch statements over these enums
public final class EnumSwitchMaps {
    /**
     * Each table is indexed by an enum constant's ordinal and holds a small case number; slots
     * left at 0 match no case, so such a switch falls to its default.
     */
    private static int[] $SwitchMap$ro$ixsanix$stocks$StockLogic$PRODUCTIE_TAG_TYPE;
    public static final int[] $SwitchMap$ro$ixsanix$stocks$StockLogic$STOCK_IMPORT_TYPE;
    public static final int[] $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE;
    private static int[] $SwitchMap$ro$ixsanix$stocks$StockLogic$COMANDA_TYPE;
    public static final int[] $SwitchMap$unnamed$ProductColumn;
    public static final int[] $SwitchMap$ro$ixsanix$utils$productieprocess$ProductieProcessState;
    /**
     * Sized from values() so any constant's ordinal is a valid index, even if constants are added
     * later.
     */
    public static final int[] $SwitchMap$unnamed$PriceType = new int[PriceType.values().length];

    static {
        // A NoSuchFieldError is swallowed per constant, so a constant missing at run time only
        // leaves its slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$unnamed$PriceType[PriceType.PRET_ACHIZITIE_FARA_TVA.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$PriceType[PriceType.PRET_VANZARE_CU_TVA.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        // Each table is allocated just before it is filled; the order between tables does not
        // matter because none reads another.
        $SwitchMap$ro$ixsanix$utils$productieprocess$ProductieProcessState = new int[ProductieProcessState.values().length];
        try {
            $SwitchMap$ro$ixsanix$utils$productieprocess$ProductieProcessState[ProductieProcessState.FINISHED.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$utils$productieprocess$ProductieProcessState[ProductieProcessState.DELETED.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$utils$productieprocess$ProductieProcessState[ProductieProcessState.RAW_MATERIALS_CONSUMED.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        // Case numbers follow the order listed here, not the enum's ordinals: barcode maps to 1,
        // name to 2, qty to 3.
        $SwitchMap$unnamed$ProductColumn = new int[ProductColumn.values().length];
        try {
            $SwitchMap$unnamed$ProductColumn[ProductColumn.barcode.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$ProductColumn[ProductColumn.name.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$unnamed$ProductColumn[ProductColumn.qty.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        $SwitchMap$ro$ixsanix$stocks$StockLogic$COMANDA_TYPE = new int[COMANDA_TYPE.values().length];
        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$COMANDA_TYPE[COMANDA_TYPE.EFECTUAT.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$COMANDA_TYPE[COMANDA_TYPE.COMANDA_FERMA.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        // Five constants get numbers 1 to 5; any other constant of this enum stays 0.
        $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE = new int[CONSUM_TRANSFER_TYPE.values().length];
        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE[CONSUM_TRANSFER_TYPE.HEADER.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE[CONSUM_TRANSFER_TYPE.FOOTER.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE[CONSUM_TRANSFER_TYPE.SEPARATOR.ordinal()] = 3;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE[CONSUM_TRANSFER_TYPE.PRODUCTIE_CONSUMED.ordinal()] = 4;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$CONSUM_TRANSFER_TYPE[CONSUM_TRANSFER_TYPE.PRODUCTIE_GENERATED.ordinal()] = 5;
        } catch(NoSuchFieldError e) {
        }

        $SwitchMap$ro$ixsanix$stocks$StockLogic$STOCK_IMPORT_TYPE = new int[STOCK_IMPORT_TYPE.values().length];
        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$STOCK_IMPORT_TYPE[STOCK_IMPORT_TYPE.ADD_ALWAYS.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$STOCK_IMPORT_TYPE[STOCK_IMPORT_TYPE.UPDATE_BY_NAME.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }

        $SwitchMap$ro$ixsanix$stocks$StockLogic$PRODUCTIE_TAG_TYPE = new int[PRODUCTIE_TAG_TYPE.values().length];
        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$PRODUCTIE_TAG_TYPE[PRODUCTIE_TAG_TYPE.PRODUCTIE_IN.ordinal()] = 1;
        } catch(NoSuchFieldError e) {
        }

        try {
            $SwitchMap$ro$ixsanix$stocks$StockLogic$PRODUCTIE_TAG_TYPE[PRODUCTIE_TAG_TYPE.PRODUCTIE_OUT.ordinal()] = 2;
        } catch(NoSuchFieldError e) {
        }
    }
}
