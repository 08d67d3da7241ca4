/*
 * Callbacks through which file exports report errors and messages and hand over a file.
 */
package unnamed;

import java.io.File;

public interface FileOperationCallback {
    void showError(String fileName, String message);
    void showMessage(String fileName, String message);
    void openFile(File f);
}
