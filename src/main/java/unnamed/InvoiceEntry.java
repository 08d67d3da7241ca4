/*
 * Holds one invoice entry's contract id, number, type, and start and end dates.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.contracte.TipInvoice;

public final class InvoiceEntry
{
  public int contractId;
  public int number;
  public TipInvoice type;
  public Date startDate;
  public Date endDate;
}
