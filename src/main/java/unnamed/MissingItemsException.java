package unnamed;

import java.util.Vector;

/**
 * The Error when Missing Items
 */

public final class MissingItemsException extends Exception {
  /**
   * Starts empty; filled with the items found missing.
   */
  public Vector missing;

  public MissingItemsException() {
    super();
    missing = new Vector();
  }
}
