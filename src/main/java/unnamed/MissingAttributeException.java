/*
 * Checked exception for an attribute definition that is missing or could not be loaded; it keeps
 * the name.
 */
package unnamed;

public final class MissingAttributeException extends Exception {

    private String missingAttribute;

    public MissingAttributeException(String attributeName) {
        super();
        this.missingAttribute = attributeName;
    }
}
