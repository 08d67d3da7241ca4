/*
 * Supplies the payments of one order, asking PaymentRepository for the order id and the stored
 * number on every call, with nothing cached here.
 */
package unnamed;

import java.util.Vector;

final class ItemListSupplier
  implements PaymentSource {
  private Order2 transaction;
  private int j;

  ItemListSupplier(Order2 transaction, int i) {
    this.transaction = transaction;
    j = i;
  }

  @Override
  public final Vector<PaymentEntry2> getPayments() {
      PaymentRepository payservice=PaymentRepository.getInstance();
      return payservice.getPaymentsSafely(transaction.id,j);
  }
}
