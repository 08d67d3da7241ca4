/*
 * Keeps the features granted to this process in a lazily created singleton. Callers grant an
 * edition's features with addFeaturesFor and test them later with hasFeature. Both methods lock
 * the instance and getInstance locks the class, so the shared list is never read mid-append.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public final class FeatureManager {

	private static FeatureManager instance = null;

	/**
	 * Only ever appended; repeated grants add duplicates, which contains ignores.
	 */
	private Vector<Feature2> features = new Vector<>();

	private FeatureManager() {
		new Date();
		new Vector<>();
	}

	public synchronized static FeatureManager getInstance() {
		if (instance == null) {
			instance = new FeatureManager();
		}
		return instance;
	}

	public final synchronized void addFeaturesFor(FiscalWireEdition edition) {
		// higher editions fall through and also get the features of the lower ones
		switch (edition) {
		// The top edition gets its 6 features plus the 22 below, 28 in all; the middle case gets
		// 22, the lowest 11.
		case fiscalWireUltimate:
			features.add(Feature2.verificareCuiEnabled);
			features.add(Feature2.raport394Enabled);
			features.add(Feature2.saleReportEnabled);
			features.add(Feature2.enableWebServer);
			features.add(Feature2.printLogoOrPicture);
			features.add(Feature2.databaseEnabled);
		case fiscalWirePro:
			features.add(Feature2.posIntegrationEnabled);
			features.add(Feature2.valoareZCurentEnabled);
			features.add(Feature2.afisajClientEnabled);
			features.add(Feature2.xmlReportsEnabled);
			features.add(Feature2.periodicReportsEnabled);
			features.add(Feature2.setareDataByUserEnabled);
			features.add(Feature2.xmlReportsSambaFtp);
			features.add(Feature2.raportDepartamenteEnabled);
			features.add(Feature2.printBarcode);
			features.add(Feature2.printQRCode);
			features.add(Feature2.exportM2MLogOnDiskOrURL);
		case fiscalWireBasic:
			features.add(Feature2.cashbackEnabled);
			features.add(Feature2.correctBonEnabled);
			features.add(Feature2.comentariiFinalEnabled);
			features.add(Feature2.incarcaCasaEnabled);
			features.add(Feature2.printCodFiscalEnabled);
			features.add(Feature2.xzReportsEnabled);
			features.add(Feature2.raportareNrBonFiscalEnabled);
			features.add(Feature2.bonLimit300Disabled);
			features.add(Feature2.prevalidareBonEnabled);
			features.add(Feature2.hideExpirationDate);
			features.add(Feature2.printBonFiscal);
			break;
		// The free edition gains nothing; a null edition throws NullPointerException at the
		// switch.
		default:
			break;

		}
	}

	/**
	 * True if any earlier grant added the feature.
	 */
	public final synchronized boolean hasFeature(Feature2 feature) {
		return features.contains(feature);
	}
}
