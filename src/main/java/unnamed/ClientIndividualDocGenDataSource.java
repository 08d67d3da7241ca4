/*
 * Resolves document-generation fields for an individual client, answering the same key names as
 * the company data source. Identity fields come from the identity card when there is one,
 * otherwise from the alternative act. Company-only fields give an empty string, and unknown keys
 * give null.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.clienti.AltAct;
import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.docgen.DocGenDataSource;

final class ClientIndividualDocGenDataSource implements DocGenDataSource
{
  private ClientPersFizica person;
  /**
   * Either identity document may be null; the lookups below test the card first, then the act.
   */
  private BiCi identityCard;
  private AltAct alternativeAct;

  ClientIndividualDocGenDataSource( ClientPersFizica person, BiCi biCi, AltAct altAct )
  {
    this.person = person;
    this.identityCard = biCi;
    this.alternativeAct = altAct;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object getValueForField(String key, Hashtable criteria)
  {
    if (key.equalsIgnoreCase("nume"))
    {
      return this.person.toString();
    }
    else if (key.equalsIgnoreCase("cui"))
    {
      if (this.identityCard !=null)
      {
        return this.identityCard.getCnp();
      }
      else if (this.alternativeAct != null)
      {
        return this.alternativeAct.getTipAct();
      }
      else
      {
        // With neither document, the key yields an empty string rather than null.
        return "";
      }
    }
    else if (key.equalsIgnoreCase("regcom"))
    {
      if (this.identityCard !=null)
      {
        // Series and number are joined by one space, for example series AB and number 123 give "AB
        // 123".
        return this.identityCard.getSeria() + " " + this.identityCard.getNumarul();
      }
      else if (this.alternativeAct != null)
      {
        return this.alternativeAct.getSeria();
      }
      else
      {
        return "";
      }
    }
    else if (key.equalsIgnoreCase("adresa"))
    {
      return this.person.getAddress1();
    }
    else if (key.equalsIgnoreCase("bank"))
    {
      return "";
    }
    else if (key.equalsIgnoreCase("iban"))
    {
      return "";
    }
    else if (key.equalsIgnoreCase("punctlucru"))
    {
      return "";
    }
    else if (key.equalsIgnoreCase("email"))
    {
      return this.person.getEmail();
    }
    else if (key.equalsIgnoreCase("reprezentant"))
    {
      return "";
    }
    else if (key.equalsIgnoreCase("website"))
    {
      return this.person.getPaginaWeb();
    }
    else if (key.equalsIgnoreCase("telfix"))
    {
      return this.person.getTelefonFix();
    }
    else if (key.equalsIgnoreCase("telmobil"))
    {
      return this.person.getTelefonMobil();
    }
    else if (key.equalsIgnoreCase("telefoane"))
    {
      return this.person.getTelefoaneShort(",");
    }
    else
    {
      // An unrecognised key gives null, unlike the blank company-only fields above.
      return null;
    }
  }
}
