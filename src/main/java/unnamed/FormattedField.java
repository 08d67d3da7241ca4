/*
 * Form parameter that reads a format string and a column count from params.
 */
package unnamed;

import java.util.Hashtable;

public final class FormattedField extends ReportParameters {
	String format;
	int columns;

	public FormattedField(String name, String title, boolean required, String validator, String validatorMsg, String isEditable,
			Hashtable params, boolean displayLabel, String displayMessage) {
		super(name, title, required, validator, validatorMsg, isEditable, params, displayLabel, displayMessage);
		
		format = (String) params.get("format");
		// cols is required: a missing or non-integer entry makes Integer.parseInt throw, so
		// construction fails.
		columns = Integer.parseInt((String)params.get("cols"));
	}
}
