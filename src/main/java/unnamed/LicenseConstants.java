/*
 * An empty class with only its implicit public constructor.
 */
package unnamed;

public final class LicenseConstants {
}
