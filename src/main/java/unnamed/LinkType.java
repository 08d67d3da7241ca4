package unnamed;

/**
 * Kinds of links the program encodes in QR codes for its companion apps.
 */
public enum LinkType {
    /** a table's code, scanned by a handheld to open that table */
    deverFoodPdaScanTable
}
