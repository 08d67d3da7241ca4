/*
 * Maps enum ordinals to fixed case numbers starting at 1, so code that indexes by ordinal gets the
 * same number even if the constants are reordered. Any constant not listed reads 0.
 */
package unnamed;

import ro.prinezo.utils.noarch.BulkInfoType;

// Ordinal lookup tables for switches over BulkInfoType and InputFieldType
public final class SwitchMapHolder {

    public static final int[] inputFieldTypeCases;
    /**
     * Sized from values() at load time, so every current ordinal is a valid index.
     */
    public static final int[] bulkInfoTypeCases = new int[BulkInfoType.values().length];

    static {
        // Each assignment has its own try block. If a constant is missing at run time,
        // NoSuchFieldError only leaves that slot at 0, and the remaining entries still load.
        try {
            // Example: if ERROR has ordinal 2, slot 2 holds 3.
            bulkInfoTypeCases[BulkInfoType.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            bulkInfoTypeCases[BulkInfoType.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            bulkInfoTypeCases[BulkInfoType.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Assigned in the static block, after the BulkInfoType table, because a static final field
        // must be set exactly once before use.
        inputFieldTypeCases = new int[FieldType2.values().length];
        try {
            inputFieldTypeCases[FieldType2.INPUT_TEXT_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputFieldTypeCases[FieldType2.INPUT_TEXT_INTEGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputFieldTypeCases[FieldType2.INPUT_TEXT_DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputFieldTypeCases[FieldType2.SIMPLE_COMBO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputFieldTypeCases[FieldType2.SEARCHABLE_COMBO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            inputFieldTypeCases[FieldType2.DATE_PICKER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
