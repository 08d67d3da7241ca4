/*
 * Plain holder whose constructor sets all nine public fields in parameter order. Nothing here
 * checks the ids, the quantity or the price, and every field can still be changed after
 * construction.
 */
package unnamed;

/**
 * One invoice line (factura_entries) of a NIR as it is written: invoice, unit, ingredient (stock),
 * name, quantity, purchase price, VAT and lot.
 */
public final class NirInvoiceLine {
    public int idFactura;
    public int idUnit;
    public String um;
    public int ingredientId;
    public String denumireProdus;
    public double cant;
    public double ppuc;
    public int idTva;
    public int idLot;

    public NirInvoiceLine(int idFactura, int idUnit, String um, int ingredientId, String denumireProdus, double cant, double ppuc, int idTva, int idLot) {
        this.idFactura = idFactura;
        this.idUnit = idUnit;
        this.um = um;
        this.ingredientId = ingredientId;
        this.denumireProdus = denumireProdus;
        this.cant = cant;
        this.ppuc = ppuc;
        this.idTva = idTva;
        this.idLot = idLot;
    }
}
