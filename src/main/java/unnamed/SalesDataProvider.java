/*
 * Gives the sales ledger one order's totals and records payments through PaymentRepository.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Date;

import ro.ixsanix.utils.Client;

final class SalesDataProvider
  implements SalesLedger
{
  private Order2 transaction;
  private OrderManager owner;

  SalesDataProvider(OrderManager xorderlogic, Order2 transaction)
  {
    owner = xorderlogic;
    this.transaction = transaction;
  }

  /**
   * Returns two values: index 0 is the order total from getOrderTotal with -1, and index 1 is the
   * client's total between the two dates.
   */
  @Override
  public final double[] computeSalesSummary(Client client, Date startdate, Date enddate)
  {
    double summary[] = new double[2];
    double d = owner.getOrderTotal(transaction, -1);
    double d1 = owner.computeClientTotal(client, startdate, enddate);
    summary[0] = d;
    summary[1] = d1;
    return summary;
  }

  /**
   * Stores the payment with the payment type's id; an SQLException from the repository reaches the
   * caller.
   */
  @Override
  public final void recordTransaction(int nrtransnr, PaymentType paymenttype, double d, String documentnumber, int i)
    throws SQLException
  {
      PaymentRepository.getInstance().getPaymentImpl().addPayment(nrtransnr,paymenttype.id,d,documentnumber,i);
  }
}
