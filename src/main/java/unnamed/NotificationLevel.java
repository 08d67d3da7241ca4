/*
 * Ranks notifications from least to most serious.
 */
package unnamed;

/**
 * How serious a notification is: information, warning or alert (see NotificationFactory).
 */
public enum NotificationLevel {
  /**
   * The declaration order is the ranking: getLevel compares ordinals, so ALERT outranks WARN,
   * which outranks INFO.
   */
  INFO, WARN, ALERT
}
