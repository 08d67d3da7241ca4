/*
 * Eleven constants naming the fields that a label can carry.
 */
package unnamed;

public enum LabelField {
    LABEL_FILE,
    PRINTER_MANAGED_MULTIPLE_COPIES,
    LOT_NR,
    LOT_EXPIRARE,
    PRODUS_BARCODE,
    PRODUS_NAME,
    LOT_BARCODE,
    PRET_VANZARE,
    PRET_REDUS,
    UM,
    CANTAR_POSITION,
}
