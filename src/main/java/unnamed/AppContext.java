/*
 * Singleton map of values shared by the screens that build documents, keyed by name. The company
 * stored under "societate" has its own accessor with a fallback.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.ClientPersJuridica;

/**
 * Values the current work context holds for the documents being made, such as the company
 * ("societate") a document is issued for.
 */
public final class AppContext {

    private static AppContext instance;

    /**
     * Hashtable refuses null values, which is why setValue removes the key instead of storing
     * null.
     */
    private final Hashtable<String, Object> values = new Hashtable<String, Object>();

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /** Sets a value; null removes it. */
    public final void setValue(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public final Object getValue(String key) {
        return values.get(key);
    }

    /** The company chosen for the documents, or else the first of our own companies. */
    public final ClientPersJuridica getCompany() {
        Object company = values.get("societate");
        // Anything under "societate" that is not a ClientPersJuridica is ignored. The fallback is
        // asked of NirManager on every call, not kept.
        return company instanceof ClientPersJuridica ? (ClientPersJuridica) company : NirManager.loadDefaultClient();
    }
}
