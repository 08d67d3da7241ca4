/*
 * Takes a new number from the company's document register when a document is generated. fill runs
 * only for a non-null prefix and when HrContractManager.isRegNoConsumedFor allows documentGenerat;
 * otherwise it just logs a warning.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrTipOperatie;

final class GeneratedDocumentRegistryEntry implements ValueFiller {
   private ClientPersJuridica legalClient;
   private ClientPersFizica physicalClient;
   private Map values;

   GeneratedDocumentRegistryEntry(HrContractManager manager, ClientPersJuridica legalClient, ClientPersFizica physicalClient, Map values) {
      this.legalClient = legalClient;
      this.physicalClient = physicalClient;
      this.values = values;
   }

   @Override
   public final void fill(String prefix, Map<String, Object> map) {
      // The register key joins the company CUI with the prefix. The entry note is the person's
      // lower-case full name, the operation name and the current timestamp. The allocated number
      // goes into the given map under prefix + "_reg_no", so prefix "ang" writes "ang_reg_no", and
      // today's date goes under "reg_date". The key, description, number and note are also copied
      // into the values map given to the constructor.
      if (prefix != null && HrContractManager.isRegNoConsumedFor(HrTipOperatie.documentGenerat)) {
         Date date = new Date();
         String timestamp = DateFormats3.underscoreDateTimeFormat.format(date);
         String key = HrContractManager.joinKey(this.legalClient.getCui(), prefix);
         String description = HrContractManager.registerDescription(this.legalClient.getCui(), prefix, this.legalClient.getCompanyName());
         String entryDescription = this.physicalClient.getFullNameLowerCase() + "_" + HrTipOperatie.documentGenerat.name() + "_" + timestamp;
         int v = RegistryService.getInstance().allocateNumberWithNote(key, description, false, entryDescription);
         AppLogger.logDebug(this, "USING new number for register " + key + " : " + v);
         map.put(prefix + "_reg_no", String.valueOf(v));
         map.put("reg_date", DateFormats3.dotDateFormat.format(date) + "");
         this.values.put("registerKey", key);
         this.values.put("registerDescription", description);
         this.values.put("newNumber", v);
         this.values.put("entryDescription", entryDescription);
      } else {
         AppLogger.logWarning(this, "Registry is null but should not OR consuming registry numbers for this operation is not allowed !");
      }
   }
}
