/*
 * Declares three day kinds, ZI_LUCRU, WE and SarbatoareLegala, as plain constants without fields.
 */
package ro.ixsanix.hrSSM.pontaj;

public enum HrPontajDayType {
	ZI_LUCRU,WE,SarbatoareLegala
}
