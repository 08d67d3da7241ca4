package unnamed;

/**
 * The invoice totals typed on a NIR: invoice value, its VAT, the associated expenses and their
 * VAT, and the exchange rate (1 for lei). Imports check the read lines against them.
 */
public final class NirTotals {
    public double valoareFactura;
    public double valoareTva;
    public double valoareCheltuieli;
    public double tvaCheltuieli;
    public double cursValutar = 1;

    public NirTotals(double valoareFactura, double valoareTva, double valoareCheltuieli, double tvaCheltuieli, double cursValutar) {
        this.valoareFactura = valoareFactura;
        this.valoareTva = valoareTva;
        this.valoareCheltuieli = valoareCheltuieli;
        this.tvaCheltuieli = tvaCheltuieli;
        this.cursValutar = cursValutar;
    }

    public NirTotals() {}
}
