/*
 * Turns a change event with no payload into a full rebuild of the product cache, whatever changed.
 */
package unnamed;

/**
 * Rebuilds the product cache when the product catalog changes.
 */
public final class CacheRebuildListener implements IntEventListener {
    private final ProductCache cache;

    public CacheRebuildListener(ProductCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onEvent() {
        cache.rebuild();
    }
}
