/*
 * Six section identifiers as plain enum constants, without attached data or behavior.
 */
package unnamed;

public enum LicenseSection {

	Licenta_App,
	Licenta_Module,
	Licenta_Attr_Comune,
	Tipuri_Licente,
	DateContact,
	Node_ID;
}
