/*
 * Supplies employment-history fields for a generated document. Either client being null makes
 * every field null. "primaangajare" gives the start date of the first contract, or "" when there
 * are none. Names starting with the day and absence prefixes give "". Prefix checks use
 * case-sensitive startsWith, unlike the equalsIgnoreCase name match.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.docgen.DocGenDataSource;

final class EmploymentDataSource implements DocGenDataSource {
   private ClientPersFizica physicalClient;
   private ClientPersJuridica legalClient;
   private Vector contracts;

   EmploymentDataSource(ClientPersFizica physicalClient, ClientPersJuridica legalClient, Vector contracts) {
      this.physicalClient = physicalClient;
      this.legalClient = legalClient;
      this.contracts = contracts;
   }

   @Override
   public final Object getValueForField(String fieldName, Hashtable parameters) {
      if (this.physicalClient == null || this.legalClient == null)
         return null;

      if (fieldName.equalsIgnoreCase("primaangajare"))
         if (this.contracts.size() > 0)
            return ((ContractDocument)this.contracts.get(0)).contract.getDataStart();
         else
            return "";
      else if (fieldName.startsWith("zilecm"))
         return "";
      else if (fieldName.startsWith("zilecfs"))
         return "";
      else if (fieldName.startsWith("zileco"))
         return "";
      else if (fieldName.startsWith("absentenemotivate"))
         return "";

      // Any other field name falls through to null.
      return null;
   }
}
