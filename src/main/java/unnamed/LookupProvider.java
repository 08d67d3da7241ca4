/*
 * Supplies the value for a key when LookupCache has none cached.
 */
package unnamed;

public abstract interface LookupProvider {
	public abstract Object getByKey(Object key);
}
