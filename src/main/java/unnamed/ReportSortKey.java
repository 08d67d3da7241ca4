/*
 * Declares the three report sort keys named below.
 */
package unnamed;

public enum ReportSortKey {
    CONTRACTE, COMPANIE_NUME, COMPANIE_CUI;
}
