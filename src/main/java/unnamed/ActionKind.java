/*
 * CLICKED is never a selector level; ActionKindHandler takes only the other three from its level
 * list.
 */
package unnamed;

/**
 * What a product selector asks its data handler for: the sections, the categories (of a section),
 * the products (of a category, or matching a search text), or that a product was clicked.
 */
public enum ActionKind {
    SECTIE,
    CATEGORIE,
    PRODUS,
    CLICKED
}
