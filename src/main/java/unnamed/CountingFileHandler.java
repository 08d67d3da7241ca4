/*
 * A FileOperationCallback for batch use: errors and messages are only logged, never shown. Each
 * error also increments the shared AmountHolder, so the caller can read the total after the batch.
 */
package unnamed;

import java.io.File;

final class CountingFileHandler implements FileOperationCallback {
    private AmountHolder counter;
    
    CountingFileHandler(AmountHolder holder) {
        this.counter = holder;
    }
    
    public final void showError(String fileName, String message) {
        AppLogger.logError(this, new StringBuilder(message)
        .append(" : ")
        .append(fileName)
        .toString());
        // The holder belongs to the caller, which reads amount once all exports have finished.
        counter.amount++;
    }

    public final void showMessage(String fileName, String message) {
        AppLogger.logFine(this, new StringBuilder(message)
        .append(" : ")
        .append(fileName)
        .toString());
    }

    public final void openFile(File f) {
        
    }
}
