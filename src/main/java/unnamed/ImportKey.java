/*
 * Fixed map keys for the contracts import data.
 */
package unnamed;

/**
 * Keys of the map the contracts import sheet is read into: the company's CUI and name and the
 * list of contract rows.
 */
public enum ImportKey {
    COMPANIE_CUI,
    COMPANIE_NUME,
    CONTRACTE
}
