/*
 * Plain holder that MessengerDao fills for each message read.
 */
package unnamed;

/**
 * A message of the messaging table as MessengerDao reads it: the channel asked for (namespace),
 * the row id (count) and the message text (key).
 */
public final class MessengerMessage {
  public String namespace;
  public int count;
  public String key;
}
