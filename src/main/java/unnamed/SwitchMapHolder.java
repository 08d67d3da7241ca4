package unnamed;

import ro.prinezo.utils.noarch.BulkInfoType;

// Ordinal lookup tables for switches over BulkInfoType and InputFieldType
public final class SwitchMapHolder {

    /**
     * Each table maps an enum ordinal to a case number starting at 1. A constant not listed maps
     * to 0.
     */
    public static final int[] $SwitchMap$unnamed$InputFieldType;
    public static final int[] $SwitchMap$ro$prinezo$utils$noarch$BulkInfoType = new int[BulkInfoType.values().length];

    static {
        // NoSuchFieldError is ignored so that a missing constant leaves its entry at 0 instead of
        // failing class initialisation.
        try {
            $SwitchMap$ro$prinezo$utils$noarch$BulkInfoType[BulkInfoType.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ro$prinezo$utils$noarch$BulkInfoType[BulkInfoType.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ro$prinezo$utils$noarch$BulkInfoType[BulkInfoType.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$InputFieldType = new int[FieldType2.values().length];
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.INPUT_TEXT_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.INPUT_TEXT_INTEGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.INPUT_TEXT_DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.SIMPLE_COMBO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.SEARCHABLE_COMBO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$InputFieldType[FieldType2.DATE_PICKER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
