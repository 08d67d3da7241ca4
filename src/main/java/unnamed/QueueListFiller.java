package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Queues one SMS per number in the collection, all paired with the same key.
 */
public final class QueueListFiller implements DocumentLogic {
  public final void accept(final String phoneNumber, final Collection thePhones) {
    // One pair object is reused, so every queued entry is the same instance and ends with the last
    // value; an empty collection queues nothing.
    final KeyValuePair kp = new KeyValuePair();
    kp.key = phoneNumber;
    final Iterator it = thePhones.iterator();
    while (it.hasNext()) {
      kp.value = (String) it.next();
      SmsSenderQueueHolder.getInstance().smsQueue.add(kp);
    }
  }
}
