/*
 * Serializable invoice record holding numbers, issue date as both Date and text, grand total,
 * InvoiceType and related ids; every field except societate is public.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public final class Invoice3 implements Serializable {
    public String dataEmiteriiString;
	public String nrFactura;
	public String nrNir;
	public String furnizor;
	private String societate;
	public double totalGeneral;
	public InvoiceType tipFactura;
	public Date dataEmiterii;
	
	public int idDocument;
	public int idFurnizor;
	public int idSocietate;
	public int idFactura;
}
