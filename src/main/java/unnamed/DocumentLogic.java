/*
 * Handles a barcode string together with an untyped collection of context objects.
 */
package unnamed;

import java.util.Collection;

public interface DocumentLogic {
    public void accept(String barcode, Collection context);
}
