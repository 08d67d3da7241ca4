/*
 * Twenty-nine feature flags that FeatureManager grants per edition by appending to its list;
 * hasFeature then tests membership, and momentaryCash is granted by no edition there.
 */
package unnamed;

public enum Feature2 {
	printBonFiscal, bonLimit300Disabled, comentariiFinalEnabled, printCodFiscalEnabled, cashbackEnabled, incarcaCasaEnabled, xzReportsEnabled, raportareNrBonFiscalEnabled, correctBonEnabled, prevalidareBonEnabled, hideExpirationDate, valoareZCurentEnabled, afisajClientEnabled, xmlReportsEnabled, setareDataByUserEnabled, periodicReportsEnabled, xmlReportsSambaFtp, printBarcode, raportDepartamenteEnabled, printQRCode, posIntegrationEnabled, exportM2MLogOnDiskOrURL, saleReportEnabled,

	enableWebServer, printLogoOrPicture,  verificareCuiEnabled, raport394Enabled, databaseEnabled, momentaryCash;
}
