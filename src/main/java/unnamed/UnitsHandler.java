package unnamed;

/**
 * Handler that UnitsManager keeps for the screen managing units of measure; the manager calls
 * nothing on it.
 */
public interface UnitsHandler {
}
