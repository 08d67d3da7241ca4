/*
 * Enum of article kinds, used as a filter value in the articles report.
 */
package unnamed;

/**
 * Kind of article in the articles report: recipe or service, merchandise, raw material, or all of
 * them (the filter value that covers every kind).
 */
public enum CategoryType {
    TOATE,
    RETETA_SAU_SERVICIU,
    MARFA,
    MATERIE_PRIMA
}
