/*
 * Callbacks for a job over items: start, each item, finish, error and cancel.
 */
package unnamed;

public interface ExcelRowHandler {
    void onItem(final int p0, final int p1, final String p2);
    
    void onStart();
    
    void onFinish();
    
    void onError(final String p0);
    
    void onCancel();
}
