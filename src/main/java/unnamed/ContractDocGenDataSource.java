/*
 * Resolves contract fields for document generation. Dates use a default pattern unless the
 * criteria table supplies one under datasourcefieldformat. Billing amounts map each key of
 * valuesByItem through one of two injected functions and join the results, and detail lines are
 * joined one per line. A null contract makes every lookup return null.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.TipContract;
import ro.ixsanix.docgen.DocGenDataSource;

final class ContractDocGenDataSource implements DocGenDataSource
{
  private Contract contract;
  /**
   * Only its keys are read; each key is passed to valueMapper or periodMapper.
   */
  private Map valuesByItem;
  private ArrayList details;
  private Function valueMapper;
  private Function periodMapper;

  ContractDocGenDataSource( Contract contract,
    Map valuesByItem,
    Function valueMapper,
    Function periodMapper,
    ArrayList details )
  {
    this.contract = contract;
    this.valuesByItem = valuesByItem;
    this.valueMapper = valueMapper;
    this.periodMapper = periodMapper;
    this.details = details;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object getValueForField(String key, Hashtable criteria)
  {
    if (contract == null)
    {
      return null;
    }
    else if (key.equalsIgnoreCase("numar"))
    {
      return contract.getNumarContract();
    }
    else if (key.equalsIgnoreCase("data_incepere"))
    {
      // A pattern in the criteria replaces the default, and a new SimpleDateFormat is built for it
      // on each call; criteria must be non-null for the date keys.
      final String formatOved = (String) criteria.get("datasourcefieldformat");
      SimpleDateFormat fmt = DateFormats3.dashDateFormat;

      if (formatOved != null)
      {
        fmt = new SimpleDateFormat(formatOved);
      }

      return fmt.format(this.contract.getStart());
    }
    else if (key.equalsIgnoreCase("data_incetare"))
    {
      final Date stopDate = contract.getStop();
      if (stopDate != null)
      {
        final String formatOved = (String) criteria.get("datasourcefieldformat");
        SimpleDateFormat fmt = DateFormats3.dashDateFormat;

        if (formatOved != null)
        {
          fmt = new SimpleDateFormat(formatOved);
        }

        return fmt.format(stopDate);
      }
      // Without a stop date, null is returned and no format is looked up.
      return null;
    }
    else if (key.equalsIgnoreCase("perioada_facturare"))
    {
      final TipContract tip = this.contract.getTipContract();
      switch(tip)
      {
      case CONDITII_GENERALE:
        case NON_RECURENT:
        case LISTA_PRETURI_ANUAL:
          return "";
      default:
        // For a type billed every 3 months this gives "3 luni(a) ", trailing space included.
        return tip.getLuniFacturare()+" luni(a) ";
      }
    }
    else  if (key.equalsIgnoreCase("prima_zi_facturare"))
    {
      final String formatOved = (String) criteria.get("datasourcefieldformat");
      SimpleDateFormat fmt = DateFormats3.dayFormat;

      if (formatOved != null)
      {
        fmt = new SimpleDateFormat(formatOved);
      }

      return fmt.format(this.contract.getFirstInvoice());
    }
    else if (key.equalsIgnoreCase("contract_details"))
    {
      return contract.getContractDetails();
    }
    else if (key.equalsIgnoreCase("valoare_totala"))
    {
      // Each mapper result must be a CharSequence for joining; two keys mapped to "100" and "50"
      // give "100 + 50", and an empty map gives an empty string.
      return (String) this.valuesByItem.keySet()
        .stream()
        .map(this.valueMapper)
        .collect(Collectors.joining(" + "));
    }
    else if (key.equalsIgnoreCase("valoare_per_perioada_facturare"))
    {
      return (String) this.valuesByItem.keySet()
        .stream()
        .map(this.periodMapper)
        .collect(Collectors.joining(" + "));
    }
    else if (key.equalsIgnoreCase("detaliat_per_perioada_facturare"))
    {
      // Detail entries are separated by a space and a newline, with none after the last.
      return (String) this.details
        .stream()
        .collect(Collectors.joining(" \n"));
    }
    else
    {
      return null;
    }
  }
}
