/*
 * Declares a checked exception type that adds no fields or messages.
 */
package unnamed;

public final class ConfigException2 extends Exception {

}
