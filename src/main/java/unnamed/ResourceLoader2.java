package unnamed;

import org.apache.fop.viewer.SecureResourceBundle;
import org.apache.fop.viewer.Translator;

/**
 * Loads the FOP preview's texts (a resources or messages bundle shipped in the FOP jar) from the
 * class path.
 */
public final class ResourceLoader2 {
    public final Translator loadBundle(String path) {
        return new SecureResourceBundle(getClass().getResourceAsStream(path));
    }
}
