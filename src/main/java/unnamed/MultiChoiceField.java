/*
 * Form parameter with an initially empty choices list; it reads an optional "multichoice" entry
 * from params and skips it when the entry is absent.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class MultiChoiceField extends ReportParameters {
	Vector choices = new Vector();
	
	public MultiChoiceField(String name, String title, boolean required, String validator, String validatorMsg, String isEditable,
			Hashtable params, boolean displayLabel, String displayMessage) {
		super(name, title, required, validator, validatorMsg, isEditable, params, displayLabel, displayMessage);
		
		String multichoice = (String) params.get("multichoice");
		if (multichoice != null) {
			Boolean.parseBoolean(multichoice);
		}
	}
}
