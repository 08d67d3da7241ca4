/*
 * Mutable holder with public key and value; text can be set only from within the package.
 */
package unnamed;

/**
 * Key and value pair whose display text, not the key, is what toString returns.
 */
public final class ClientContract {
    public String key;

    public String value;

    String text;

    @Override
    public final String toString() {
        // Returns null when text was never set.
        return text;
    }
}
