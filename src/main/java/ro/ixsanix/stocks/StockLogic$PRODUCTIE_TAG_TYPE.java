package ro.ixsanix.stocks;

/**
 * Marks production entries as inputs or outputs.
 */
public enum StockLogic$PRODUCTIE_TAG_TYPE
{
    PRODUCTIE_IN,
    PRODUCTIE_OUT
};
