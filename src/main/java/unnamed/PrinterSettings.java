/*
 * Supplies printer setting items as an untyped Vector.
 */
package unnamed;

import java.util.Vector;

public interface PrinterSettings {
    Vector getItems();
}
