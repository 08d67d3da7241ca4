/*
 * Resolves document-generation fields for a company client. getValueForField compares the key,
 * ignoring case, with a fixed set of field names and returns the matching property of the wrapped
 * company. Any other key gives null, and the criteria table is never read here.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;

final class ClientCompanyDocGenDataSource implements DocGenDataSource
{
  /**
   * Company whose properties answer every lookup; it is set once by the constructor.
   */
  private ClientPersJuridica company;

  ClientCompanyDocGenDataSource( ClientPersJuridica company )
  {
    this.company = company;
  }

  /**
   * The key must be non-null, since equalsIgnoreCase is called on it; "CUI" and "cui" select the
   * same branch.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final Object getValueForField(String key, Hashtable criteria)
  {
    if (key.equalsIgnoreCase("nume"))
    {
      return this.company.getCompanyName();
    }
    else if (key.equalsIgnoreCase("cui"))
    {
      return this.company.getCui();
    }
    else if (key.equalsIgnoreCase("regcom"))
    {
      return this.company.getJ();
    }
    else if (key.equalsIgnoreCase("adresa"))
    {
      return this.company.getAddress1();
    }
    else if (key.equalsIgnoreCase("bank"))
    {
      return this.company.getBank();
    }
    else if (key.equalsIgnoreCase("iban"))
    {
      return this.company.getBankIban();
    }
    else if (key.equalsIgnoreCase("punctlucru"))
    {
      return this.company.getPunctDeLucru();
    }
    else if (key.equalsIgnoreCase("email"))
    {
      return this.company.getEmail();
    }
    else if (key.equalsIgnoreCase("reprezentant"))
    {
      return this.company.getReprezentantLegal();
    }
    else if (key.equalsIgnoreCase("website"))
    {
      return this.company.getPaginaWeb();
    }
    else if (key.equalsIgnoreCase("telfix"))
    {
      return this.company.getTelefonFix();
    }
    else if (key.equalsIgnoreCase("telmobil"))
    {
      return this.company.getTelefonMobil();
    }
    else if (key.equalsIgnoreCase("telefoane"))
    {
      // All phone numbers come back as one string, separated by the comma passed in.
      return this.company.getTelefoaneShort(",");
    }
    else
    {
      return null;
    }
  }
}
