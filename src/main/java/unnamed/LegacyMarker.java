package unnamed;

/**
 * Legacy. Do not use.
 */
@Deprecated
public class LegacyMarker {
}
