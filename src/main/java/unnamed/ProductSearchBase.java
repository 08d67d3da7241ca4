/*
 * Abstract ActionKindHandler that only passes its levels string to the parent; subclasses supply
 * handleEvent.
 */
package unnamed;

/**
 * Search backend of a ProductSelector: PRODUS with the typed text gives the matching products,
 * CLICKED takes the chosen one.
 */
public abstract class ProductSearchBase extends ActionKindHandler {
    protected ProductSearchBase(final String levels) {
        super(levels);
    }
}
