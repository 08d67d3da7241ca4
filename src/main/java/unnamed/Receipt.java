/*
 * Holds the ordered packets of one receipt as ReceiptParser adds them: products, adjustments,
 * payment lines, footer lines and a closing packet.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

public final class Receipt implements Serializable {	
	public PaymentType cashDefault;
	Vector produse = new Vector();	
	public Vector<PaymentLine> payment = new Vector<PaymentLine>();
	private int idOrder;
	private String feedbackUrl;
	private String feedbackFile;
	int errorCount = 0;

	public final void countError() {
		this.errorCount++;
	}

	public Receipt(int idOrder) {
		this.idOrder = idOrder;
	}

	public Receipt() {
	}

	/**
	 * Null packets are dropped, so the list keeps only real entries in call order.
	 */
	public final void addProduct(Packet v) {
		if (v != null) {
			produse.add(v);
		}
	}


	/**
	 * Lists each packet's own toString on a separate tab-indented line.
	 */
	public final String toString() {

		String x = "Bon {";
		for (int k = 0; k < produse.size(); k++) {
			x += "\n\t" + produse.get(k);
		}
		x += "\n}";
		return x;
	}
}
