/*
 * Plain constants with no fields; their ordinal values follow this declaration order.
 */
package unnamed;

/**
 * Columns available for order tables.
 */
public enum ReturnMessageField {

    PRODUCT_NAME,
    PRODUCT_QTY,
    ID_ORDER,
    RETUR_HEADER,
    SALE_DATE,
    ORDER_DATE,
    OPTIUNI_PREPARARE,
    SERVIRE
}
