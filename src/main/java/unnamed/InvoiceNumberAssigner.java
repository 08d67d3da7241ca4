/*
 * Stamps invoice numbers onto prepared drafts. onProgress stores a number, and onStart writes it
 * into every entry of every draft with the INVOICE type, saving each contract's invoice period
 * once. onProgress must run first, or entries receive the default 0.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ro.ixsanix.contracte.TipInvoice;

final class InvoiceNumberAssigner implements ReceiptListener
{
  private int number;
  private List groups;

  InvoiceNumberAssigner( List groups )
  {
    this.groups = groups;
  }

  @Override
  public final void onProgress(int value)
  {
    this.number = value;
  }

  @Override
  public final void onStart()
  {
    // Keyed by contract id, so a contract that appears in several drafts has its period saved only
    // for its first entry.
    final Map contractsInvoiced = new HashMap();
    final Iterator everything = this.groups.iterator();

    while (everything.hasNext())
    {
      final ContractDraft draft = (ContractDraft) everything.next();
      final Iterator entryIterator = draft.items.iterator();

      while(entryIterator.hasNext())
      {
        final InvoiceEntry entry = (InvoiceEntry) entryIterator.next();
        entry.number = this.number;
        entry.type = TipInvoice.INVOICE;

        // save the period only once per contract
        if (contractsInvoiced.get(entry.contractId) == null)
        {
          final ContractService service = ContractService.getInstance();
          service.saveInvoicePeriod(entry);
          contractsInvoiced.put(entry.contractId, 1);
        }
      }
    }


  }
}
