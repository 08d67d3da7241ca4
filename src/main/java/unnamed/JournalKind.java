/*
 * Lists the five journal kinds; the constants carry no data.
 */
package unnamed;

public enum JournalKind {

    FACTURA_EMISA,
    FACTURA_INTRARE,
    REG_CASA_INCASARE,
    REG_CASA_PLATA,
    NOTA_CONTABILA
}
