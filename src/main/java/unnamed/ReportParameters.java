/*
 * Adds report display settings to a FormNode. The constructor hands name and text to FormNode and
 * stores every other argument as given, the Hashtable by reference.
 */
package unnamed;

import java.util.Hashtable;

public class ReportParameters extends FormNode {

	boolean flag;
	String title;
	String subtitle;
	String footer;
	Hashtable parameters;
	boolean printable = false;
	String language = "";

	public ReportParameters(String name, String text, boolean flag, String title, String subtitle, String footer, Hashtable parameters, boolean printable,
			String language) {
		super(name, text);
		this.flag = flag;
		this.title = title;
		this.footer = footer;
		this.subtitle = subtitle;
		this.parameters = parameters;
		this.printable = printable;
		this.language = language;
	}
}
