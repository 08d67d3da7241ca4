/*
 * Each constant stores its letter as one byte by casting the char; these letters are ASCII, so the
 * cast keeps them unchanged.
 */
package unnamed;

/**
 * Tax group of a sale on the Mercury fiscal printer, with the code byte the printer expects.
 */
public enum VatRate {
    A('A'), B('B'), C('C'), D('D'), E('E'), F('F'), G('G'), NON_TAXABLE('N');

    public final byte id;

    VatRate(char id) {
        this.id = (byte) id;
    }
}
