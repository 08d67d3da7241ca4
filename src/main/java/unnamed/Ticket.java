/*
 * Mutable record of public fields with no methods; callers fill and read the fields directly.
 */
package unnamed;

/**
 * A referral ticket (a row of clinica_bilete_trimitere) linked to an order.
 */
public class Ticket {
	public int id;
	public int payerId;
	public int packageId;
	public String series;
	public String number;
	public String diagnosticCode;
	public String diagnostic;
	public String parafaCode;
	public String insuredCode;
	public int fileId;
}
