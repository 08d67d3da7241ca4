/*
 * Maps CommandType ordinals to case numbers 1 to 4 for addCash, removeCash, xReport and zReport,
 * leaving other ordinals at 0. Each entry is set in its own try, so a constant missing at run time
 * skips only that entry.
 */
package unnamed;

final class EcrTypeSwitchMap {
    static final int[] receiptCommandTypeCases = new int[CommandType.values().length];

    static {
        try {
            receiptCommandTypeCases[CommandType.addCash.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            receiptCommandTypeCases[CommandType.removeCash.ordinal()] = 2;
        } catch (NoSuchFieldError error1) {
        }
        try {
            receiptCommandTypeCases[CommandType.xReport.ordinal()] = 3;
        } catch (NoSuchFieldError error2) {
        }
        try {
            receiptCommandTypeCases[CommandType.zReport.ordinal()] = 4;
        } catch (NoSuchFieldError error3) {
        }
    }
}
