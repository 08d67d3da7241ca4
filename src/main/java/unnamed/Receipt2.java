/*
 * Receipt queued for printing: sale lines, comments, payments and a receipt-level markup or
 * discount percentage in adaosTotal, which OptimusDriver applies to the line total. toString lists
 * only the products and that percentage, for the receipt log.
 */
package unnamed;

import java.util.Vector;

public final class Receipt2 extends QueueItem {
    public double adaosTotal;
    Vector comentarii = new Vector();
    Vector payments = new Vector();
    Vector produse = new Vector();

    public Receipt2(int idOrder) {
        this.idOrder = idOrder;
    }

    public Receipt2() {
    }

    public final void addProduct(Product5 product) {
        this.produse.add(product);
    }

    public final void addComment(String comment) {
        // Null comments are dropped here, so OptimusDriver's comment loop never meets one added
        // through this method.
        if (comment != null) {
            this.comentarii.add(comment);
        }
    }

    public final void addPayment(Payment2 payment) {
        this.payments.add(payment);
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < this.produse.size(); i++) {
            sb.append("\n\t" + this.produse.get(i));
        }
        sb.append("\n\tadaos all: " + this.adaosTotal + "%");
        sb.append("\n}");
        return sb.toString();
    }
}
