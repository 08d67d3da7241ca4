/*
 * Invoice kinds, each carrying a numeric code in tip: 1, 2 or 3.
 */
package unnamed;

public enum InvoiceType {
	Factura(1), BonFiscal(2), BorderouAchizitii(3);
	
	public int tip;

	private InvoiceType(int tip) {
		this.tip = tip;
	}
}
