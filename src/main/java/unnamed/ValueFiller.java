package unnamed;

import java.util.Map;

/**
 * Callback run before the form is built, receiving the template's register value and the caller's
 * extra field map.
 */
public interface ValueFiller {

    void fill(String register, Map<String, Object> extraFields);
}
