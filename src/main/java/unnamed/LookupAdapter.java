/*
 * Adapts a geocoder to key lookup by casting each key to String and geocoding it.
 */
package unnamed;

public final class LookupAdapter implements LookupProvider {

    private Geocoder source;

    public LookupAdapter(Geocoder source) {
        this.source = source;
    }

    @Override
    public final Object getByKey(final Object key) {
        return source.geocode((String) key);
    }

}
