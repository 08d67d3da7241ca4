package unnamed;

/**
 * Marker interface with no members.
 */
interface EmptyMarker2 {
}
