/*
 * Static helper: a non-null name shows a success dialog whose message is the saved-location text
 * followed directly by the name; null shows a failure dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;

/**
 * Tells the user where an exported file was written, or that the export failed (null path).
 */
final class RecipesFileReport {
    private RecipesFileReport() {
    }

    static void report(Component parent, String fileName) {
        if (fileName != null) {
            LoggerFactory$1.okDialog(parent, InterfaceStrings.fisierulAFostSalvatLaLocatia + fileName, InterfaceStrings.succes);
        } else {
            LoggerFactory$1.errorDialog(parent, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
        }
    }
}
