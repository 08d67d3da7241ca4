/*
 * Wraps a raw, untyped Map in one public, mutable field set by the constructor.
 */
package unnamed;

import java.util.Map;

public final class MapHolder {

    public Map entries;

    public MapHolder(Map entries) {
        this.entries = entries;
    }
}
