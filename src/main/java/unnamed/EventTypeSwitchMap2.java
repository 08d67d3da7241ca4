/*
 * Empty package-private class with no members or behavior.
 */
package unnamed;

 class EventTypeSwitchMap2 {
}
