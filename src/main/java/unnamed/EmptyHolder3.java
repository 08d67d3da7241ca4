/*
 * Declares a UnitsHandler implementation that adds no members of its own.
 */
package unnamed;

public final class EmptyHolder3 implements UnitsHandler {
}
