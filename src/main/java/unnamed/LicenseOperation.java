/*
 * Eight license operation kinds as plain constants without fields.
 */
package unnamed;

public enum LicenseOperation {
	migrate,
	extendBackground,
	extend,
	newLicense,
	newLicenseAfterTrialBackgroud,
	trial,
	trialBG,
	modify

}
