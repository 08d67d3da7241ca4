/*
 * Single-method interface for status updates carrying line position, status, message and an extra
 * value.
 */
package unnamed;

public interface ReceiptCallback {

    public void onStatusUpdate(int version, int groupCount, 
            int lineNdx, int lineCount, 
            BonStatus status, 
            String message, int extra);
}
