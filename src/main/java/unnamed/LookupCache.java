/*
 * Caches values fetched by named LookupProvider instances in a lazily created singleton, whose
 * providers are registered once by CacheKeyProviders.registerAll. resolve asks a provider only on
 * a cache miss and keeps only non-null results, so a provider that returns null is asked again on
 * every call. register clears the name's cached values before swapping the provider in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class LookupCache {

	private static LookupCache instance;
	private Map<String, Map<Object, Object>> lookupsByName;
	private Map<String, LookupProvider> providers;

	private LookupCache() {
		this.lookupsByName = new Hashtable<String, Map<Object, Object>>();
		this.providers = new Hashtable<String, LookupProvider>();
	}

	public static synchronized LookupCache getInstance() {
		if (instance == null) {
			instance = new LookupCache();
			CacheKeyProviders.registerAll(instance);
		}
		return instance;
	}

	// Resolves the key through QueryRunner and returns the collected result, if any.
	public final Object getFirst(final String lookupName, final Object key) {
		final List<Object> result = new ArrayList<Object>();
		// The list carries the value out of the lambda, which can only capture effectively final
		// locals; it stays empty if QueryRunner never runs the callback.
		QueryRunner.execute(() -> result.add(resolve(lookupName, key)));
		if (result.size() > 0) {
			return result.get(0);
		}
		return null;
	}

	public final Object resolve(final String lookupName, final Object key) {
		// Hashtable rejects null, so a null lookupName or key throws NullPointerException.
		Map<Object, Object> lookups = this.lookupsByName.get(lookupName);
		if (lookups == null) {
			lookups = new Hashtable<Object, Object>();
			this.lookupsByName.put(lookupName, lookups);
		}
		Object result = lookups.get(key);
		if (result == null) {
			LookupProvider provider = this.providers.get(lookupName);
			if (provider != null) {
				result = provider.getByKey(key);
				if (result != null) {
					lookups.put(key, result);
				}
			}
		}
		return result;
	}

	public final LookupCache register(final String lookupName, final LookupProvider provider) {
		clear(lookupName);
		this.providers.put(lookupName, provider);
		return this;
	}

	public final LookupCache clear(final String lookupName) {
		Map<Object, Object> lookups = this.lookupsByName.get(lookupName);
		if (lookups != null) {
			lookups.clear();
		}
		return this;
	}
}
