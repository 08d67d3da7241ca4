/*
 * Selects which account entries the report filter keeps, by amount sign and entry type.
 */
package unnamed;

public enum ReportType {
	RAPORT_INCARCARI, RAPORT_CONSUM, RAPORT_CUMULAT;
}
