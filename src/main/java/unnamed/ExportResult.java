/*
 * Constant holder, never instantiated. Non-negative values report saved or uploaded outcomes, with
 * 3 being the sum of 1 and 2, and negative values report a refused export.
 */
package unnamed;

/**
 * Outcome codes of ExportManager.export: what was done with the message.
 */
public final class ExportResult {
    public static final int NOTHING = 0;
    public static final int SAVED = 1;
    public static final int UPLOADED = 2;
    public static final int UPLOADED_AND_SAVED = 3;
    public static final int INVALID_CONFIG = -1;
    public static final int MESSAGE_TYPE_NOT_ALLOWED = -2;
    public static final int ACTION_TYPE_NOT_ALLOWED = -3;

    private ExportResult() {
    }
}
