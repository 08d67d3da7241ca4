/*
 * Declares only two string getters; implementations decide the texts.
 */
package unnamed;

/**
 * Supplies the texts a client form shows about the person being edited: the full name and the
 * label of the e-mail field.
 */
public interface TextSupplier {
    String getFullName();

    String getEmailLabel();
}
