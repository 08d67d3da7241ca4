/*
 * Form parameter built from the shared ReportParameters arguments; it reads an optional "selected"
 * entry from params and skips it when the entry is absent.
 */
package unnamed;

import java.util.Hashtable;

public final class CheckboxField extends ReportParameters {
	
	public CheckboxField(String name, String title, boolean required, String validator, String validatorMsg, String isEditable,
			Hashtable params, boolean displayLabel, String displayMessage) {
		super(name, title, required, validator, validatorMsg, isEditable, params, displayLabel, displayMessage);
		String selected = (String) params.get("selected");		
		if (selected != null) {
			Boolean.parseBoolean(selected);
		}
	}
}
