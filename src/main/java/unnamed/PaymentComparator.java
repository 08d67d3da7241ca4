package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts payments by note, ignoring case, with flagged ones put after the rest.
 */
public final class PaymentComparator implements Comparator {
  private Map entries = null;

  @Override
  public final int compare(Object arg0, Object arg1) {
    Payment map1 = (Payment) arg0;
    Payment map2 = (Payment) arg1;
    // Flagged payments go after the rest; two flagged payments are ordered by note
    // like any other pair.
    if (map1.flagged && !map2.flagged) {
      return 1;
    }
    if (map2.flagged && !map1.flagged) {
      return -1;
    }
    return map1.note.compareToIgnoreCase(map2.note);
  }
}
