/*
 * Three label kinds: product label, product on plain paper, and lot label.
 */
package unnamed;

public enum LabelKind {
    PRODUCT_LABEL,
    PRODUCT_PLAIN_PAPER,
    LOT_LABEL;
}
