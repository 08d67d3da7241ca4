/*
 * Takes a new register number for one contract operation and stores it for the document being
 * filled. The register key joins the company CUI with the prefix. The entry note joins the
 * person's lower-case full name, the operation name and the suffix. reg_date is built from the
 * operation date given to the constructor, not the current date.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrTipOperatie;

final class RegistryNumberEntry implements ValueFiller {
   private HrTipOperatie operationType;
   private ClientPersJuridica legalClient;
   private ClientPersFizica physicalClient;
   private String suffix;
   private Date operationDate;
   private Map values;

   RegistryNumberEntry(HrContractManager manager, HrTipOperatie operationType, ClientPersJuridica legalClient, ClientPersFizica physicalClient, String suffix, Date operationDate, Map values) {
      this.operationType = operationType;
      this.legalClient = legalClient;
      this.physicalClient = physicalClient;
      this.suffix = suffix;
      this.operationDate = operationDate;
      this.values = values;
   }

   @Override
   public final void fill(String prefix, Map<String, Object> values) {
      // Runs only when a prefix is given and HrContractManager.isRegNoConsumedFor accepts the operation
      // type. Otherwise it logs a warning and fills nothing.
      if (prefix != null && HrContractManager.isRegNoConsumedFor(this.operationType)) {
         String key = HrContractManager.joinKey(this.legalClient.getCui(), prefix);
         String description = HrContractManager.registerDescription(this.legalClient.getCui(), prefix, this.legalClient.getCompanyName());
         String entryDescription = this.physicalClient.getFullNameLowerCase() + "_" + this.operationType.name() + "_" + this.suffix;
         int v = RegistryService.getInstance().allocateNumberWithNote(key, description, false, entryDescription);
         AppLogger.logDebug(this, "USING new number for register " + key + " : " + v);
         values.put(prefix + "_reg_no", String.valueOf(v));
         values.put("reg_date", DateFormats3.dotDateFormat.format(this.operationDate) + "");
         this.values.put("registerKey", key);
         this.values.put("registerDescription", description);
         this.values.put("newNumber", v);
         this.values.put("entryDescription", entryDescription);
      } else {
         AppLogger.logWarning(this, "Registry is null but should not OR consuming registry numbers for this operation is not allowed !");
      }

   }
}
