package ro.ixsanix.stocks;

/**
 * Besides movement kinds, HEADER, FOOTER and SEPARATOR tag layout rows in a transfer list.
 */
public enum StockLogic$CONSUM_TRANSFER_TYPE
{
    CONSUM,
    TRANSFER,
    HEADER,
    FOOTER,
    SEPARATOR, 
    
    PRODUCTIE_CONSUMED,
    PRODUCTIE_GENERATED
}
