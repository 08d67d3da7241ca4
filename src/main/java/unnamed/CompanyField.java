/*
 * Three company field names as plain enum constants, with no data attached.
 */
package unnamed;

public enum CompanyField {
	brand,
	societate,
	cui;
		
}
