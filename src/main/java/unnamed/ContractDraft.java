/*
 * Holds the data of one contract being drafted: status, numbering, reference, notes, two amounts,
 * client, product and a list of invoice entries.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contracte.ContractStatus;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.Client;

public final class ContractDraft {
	ContractStatus status;
	String contractNumber;
	String series;
	String reference;
	String notes;

	double amount;
	double vatAmount;

	Client client;
	Product product;

	Vector<InvoiceEntry> items = new Vector<InvoiceEntry>();
}
