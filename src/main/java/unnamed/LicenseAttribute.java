/*
 * Attribute names for a license entry, as enum constants with no data.
 */
package unnamed;

public enum LicenseAttribute {
	data_expirare,
	hdd_id,
	main_version,
	
	name,
	tip_aplicatie,
	
	sequence
	
}
