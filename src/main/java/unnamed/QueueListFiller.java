package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Queues one SMS per number in the collection, all paired with the same key.
 */
public final class QueueListFiller implements DocumentLogic {
  public final void accept(final String phoneNumber, final Collection thePhones) {
    // Each number gets a pair of its own; an empty collection queues nothing.
    final Iterator it = thePhones.iterator();
    while (it.hasNext()) {
      final KeyValuePair kp = new KeyValuePair();
      kp.key = phoneNumber;
      kp.value = (String) it.next();
      SmsSenderQueueHolder.getInstance().smsQueue.add(kp);
    }
  }
}
