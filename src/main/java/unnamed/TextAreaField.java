/*
 * Form parameter for a multi-line text field. columns, rows and defaultValue start at 20, 1 and an
 * empty string, and each is replaced only by an entry from params that passes validation.
 */
package unnamed;

import java.util.Hashtable;

import ro.prinezo.utils.noarch.Validators;

public final class TextAreaField extends ReportParameters {
	int columns = 20;
	int rows = 1;
	String defaultValue = "";

	public TextAreaField(String name, String title, boolean required, String validator, String validatorMsg, String isEditable,
			Hashtable params, boolean displayLabel, String displayMessage) {
		super(name, title, required, validator, validatorMsg, isEditable, params, displayLabel, displayMessage);
		String cols = (String) params.get("cols");
		// An entry that Validators.correctInteger rejects leaves the default of 20 columns.
		if (Validators.correctInteger(cols)) {
			columns = Integer.parseInt(cols);
		}
		// The local rows hides the field of the same name, hence the this.rows below.
		String rows = (String) params.get("rows");
		if (Validators.correctInteger(rows)) {
			this.rows = Integer.parseInt(rows);
		}
		String def = (String) params.get("default");
		// defaultValue stays empty unless Validators.correctString accepts the "default" entry.
		if (Validators.correctString(def)) {
			defaultValue = def;
		}
	}
}
