/*
 * Package-private EmptyMarker2 implementation that declares no members of its own.
 */
package unnamed;

final class NullCallback implements EmptyMarker2 {
}
