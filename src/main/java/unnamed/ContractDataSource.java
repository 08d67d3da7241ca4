/*
 * Maps the field names a document generator asks for to values from one employment contract. Names
 * are matched ignoring case, and a null contract or an unknown name gives null. Hours and gross
 * salary go through StringUtils.formatNumber, and most dates through dotDateFormat; the
 * modification start and stop values are returned as the contract holds them, unformatted.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

import ro.ixsanix.docgen.DocGenDataSource;
import ro.ixsanix.hrSSM.HrContractMunca;

final class ContractDataSource implements DocGenDataSource {

	private HrContractMunca contract;

	ContractDataSource(HrContractMunca contract) {
		this.contract = contract;
	}

	@Override
	public final Object getValueForField(String fieldName, Hashtable parameters) {
		if (this.contract == null)
			return null;

		if (fieldName.equalsIgnoreCase("ore")) {
			return StringUtils.formatNumber(this.contract.getOre());
		} else if (fieldName.equalsIgnoreCase("salariubrut")) {
			return StringUtils.formatNumber(this.contract.getSalariuBrut());
		} else if (fieldName.equalsIgnoreCase("functia")
				|| fieldName.equalsIgnoreCase("functie")) {
			return this.contract.getFunctie().getNume();
		} else if (fieldName.equalsIgnoreCase("numar")) {
			return this.contract.getNumarContract();
		} else if (fieldName.equalsIgnoreCase("programlucru")) {
            // String.replace removes every ".json" in the schedule name, not only a trailing one.
            String string = this.contract.getProgramPeOreNEWString();
            string = string.replace(".json", "");
			return string;
		} else if (fieldName.equalsIgnoreCase("loculmuncii")) {
			return this.contract.getLoculMuncii();
		} else if (fieldName.equalsIgnoreCase("data_incepere")) {
			return DateFormats3.dotDateFormat.format(this.contract
					.getDataStart());
		} else if (fieldName.equalsIgnoreCase("incepe_munca")) {
			// A missing work start date yields null rather than a formatted string, so the
			// generator sees an absent value.
			Date date = this.contract.getDataIncepere();
			if (date != null) {
				return DateFormats3.dotDateFormat.format(date);
			} else
				return null;
		} else if (fieldName.equalsIgnoreCase("data_incheiere")) {
			Date date = this.contract.getDataStop();
			if (date != null) {
				return DateFormats3.dotDateFormat.format(date);
			} else
				return null;
		} else if (fieldName.equalsIgnoreCase("modificare_articol")) {
			return this.contract.getArticolModificare();
		} else if (fieldName.equalsIgnoreCase("modificare_cerere")) {
			return this.contract.getCerereModificare();
		} else if (fieldName.equalsIgnoreCase("modificare_start")) {
			return this.contract.getDataStartModificare();
		} else if (fieldName.equalsIgnoreCase("modificare_stop")) {
			// Returns the Date object itself, not dotDateFormat text, so the caller decides how to
			// render it.
			Date date = this.contract.getDataStopModificare();
			if (date != null) {
				return date;
			} else
				return null;
		} else
			return null;
	}
}
