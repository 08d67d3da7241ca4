/*
 * Loads a license file from disk, validates it and keeps its parsed parts for the LicenseParser
 * getters. loadLicense runs its checks in a fixed order: path, non-empty text, checksum, parse,
 * expiry date, major version. It stops with false at the first failed check. The pair vectors and
 * strings it fills live on the instance and are never cleared, so loading twice with one object
 * accumulates pairs.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LicenseFileParser implements LicenseParser {

	private static final String LOG_PREFIX = LicenseFileParser.class.getSimpleName() + " : ";
	public LicenseFileParser(DialogUtils dialogUtils){
		dialogs = dialogUtils;
		
	}
	private DialogUtils dialogs;
	
	/**
	 * Client pairs: the application type from the app section, valued with the expiry text.
	 */
	private Vector<AttributePair> clientAttributes = new Vector<>();
	private Vector<AttributePair> moduleAttributes = new Vector<>();
	private Vector<AttributePair> hddSerials = new Vector<>();
	private Vector<AttributePair> commonAttributes = new Vector<>();
	private String generationDate = "";
	private String clientName = "";
	private String sequence = "";
	private String checksum = "";
	private Integer majorVersion = null;

	@Override
	public final boolean loadLicense(String licPath) {
		File f = new File(licPath);
		// A missing path or a directory goes to the invalid-path dialog at the end.
		if (f.exists() && !f.isDirectory()) {
			String licText = LicenseManager2.readFileText(f);
			if (!LicenseManager2.isFilled(licText)) {
				DialogUtils.showMessage("Fisier de licenta gol!", "Atentie!");
				return false;
			}
			
			Vector<String> checksumErrors = JsonChecksumVerifier.verify(f);
			// Each reported checksum error gets its own dialog before false is returned.
			if(checksumErrors.size() > 0){
				for(String checksumError : checksumErrors)
					DialogUtils.showMessage(checksumError, "Checksum incorect!");
				return false;
			}
			
			LicenseData ld = LicenseManager2.parseLicense(licText);
			// Null means the text gave no license data; the user gets a dialog and the audit log
			// an "errors" entry.
			if (ld == null) {
				String licCorupt = "Fisier licenta corupt. Eroare fatala!";
				String contactDistr = "Contactati distribuitorul!";
				String errMsg = licCorupt;
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, licCorupt, contactDistr);
				AuditLog.getInstance().log("errors", errMsg, AppLauncher.appName);
				return false;
			}
			Date expDate = null;

			String attrExpStr = LicenseManager2.getAttribute(ld, LicenseSection.Licenta_App.name(), LicenseAttribute.data_expirare.name());
			try {
				expDate = LicenseManager2.DATE_FORMAT.parse(attrExpStr);
			} catch (ParseException e) {
				// An unparseable expiry aborts with only a console message, no dialog.
				System.err.println(LOG_PREFIX + "Error while parsing date from JSON : " + attrExpStr);
				e.printStackTrace();
				return false;
			}
			if (expDate != null) {
				// Without a generation date the current time is formatted instead.
				Date ldDate = ld.dataGenerare != null ? ld.dataGenerare : new Date();
				generationDate = LicenseManager2.DATE_TIME_FORMAT.format(ldDate);
			}
			parseCommonAttributes(ld.commonAttr);
			parseAttributes(ld.attributes, attrExpStr);
			checksum = ld.checksum;
			sequence = LicenseManager2.getAttribute(ld, LicenseSection.Licenta_App.name(), LicenseAttribute.sequence.name());
			clientName = LicenseManager2.getAttribute(ld, LicenseSection.Licenta_App.name(), LicenseAttribute.name.name());
			String majVer = LicenseManager2.getAttribute(ld, LicenseSection.Licenta_App.name(), LicenseAttribute.main_version.name());
			String hddId1 = LicenseManager2.getAttribute(ld, LicenseSection.Licenta_App.name(), LicenseAttribute.hdd_id.name());
			String licCui = LicenseManager2.getCui(ld);
			if (licCui == null)
				licCui = "CUI_NOT_SUPPORTED";
			if (!licCui.equalsIgnoreCase("CUI_NOT_SUPPORTED"))
				licCui.replaceAll("[^0-9]", "");
			// Instance state is already filled by now, so failing here returns false with those
			// parts still set.
			if (LicenseManager2.isInteger(majVer))
				majorVersion = Integer.valueOf(majVer);
			else {
				DialogUtils.showMessage("Fisier de licenta incorect! Lipseste majorVersion!", "Contactati distribuitorul!");
				return false;
			}
		} else {
			DialogUtils.showMessage("Cale catre fisierul de licenta invalida", "Atentie!");
			return false;
		}
		return true;
	}

	/**
	 * Section names match ignoring case; other sections are skipped, and order follows the map's
	 * iteration.
	 */
	private void parseAttributes(Map<String, List<Map<String, String>>> licAttr, String attrExpStr) {
		for (String section : licAttr.keySet()) {
			List<Map<String, String>> lsA = licAttr.get(section);
			if (section.equalsIgnoreCase(LicenseSection.Licenta_App.name())) {
				// only the first entry is read
				Map<String, String> attrVals = lsA.get(0);
				final String hdd1NoAttr = LicenseAttribute.hdd_id.name();
				String hdd1No = attrVals.get(hdd1NoAttr);
				// Recorded before the client check and even when the value is null, so a bad
				// client name still keeps it.
				hddSerials.add(new AttributePair("hdd1SerNumber", hdd1No));

				final String clientNameAttr = LicenseAttribute.tip_aplicatie.name();
				String clientNameVal = attrVals.get(clientNameAttr);
				if (!LicenseManager2.isFilled(clientNameVal)) {
					System.err.println(LOG_PREFIX + "Client name null or empty!");
					// continue skips only the client pair and moves to the next section.
					continue;
				}
				clientAttributes.add(new AttributePair(clientNameVal, attrExpStr));
			} else if (section.equalsIgnoreCase(LicenseSection.Licenta_Module.name())) {
				for (Map<String, String> attrVals : lsA) {
					final String moduleNameAttr = FilterField.nume.name();
					final String isExclAttr = FilterField.exclude.name();
					String moduleNameVal = attrVals.get(moduleNameAttr);
					String isExcluded = attrVals.get(isExclAttr);
					if (!LicenseManager2.isFilled(moduleNameVal)) {
						System.err.println(LOG_PREFIX + "Invalid module entry! (" + attrVals + ")");
						continue;
					}
					// The flag is only validated; the pair holds the module name and the expiry
					// text.
					if (!LicenseManager2.isBoolean(isExcluded)) {
						System.err.println(LOG_PREFIX + "Invalid module exclude value! (" + moduleNameVal + ")");
						continue;
					}
					moduleAttributes.add(new AttributePair(moduleNameVal, attrExpStr));
				}
			}
		}
	}

	private void parseCommonAttributes(Map<String, String> commonAttr) {
		// Copies every entry, null values included, in the map's iteration order.
		for (String key : commonAttr.keySet()) {
			String val = commonAttr.get(key);
			commonAttributes.add(new AttributePair(key, val));
		}
	}

	/**
	 * Returns the live vector itself, so caller changes show in this parser.
	 */
	@Override
	public final Vector<AttributePair> getClientAttributes() {
		return clientAttributes;
	}

	@Override
	public final Vector<AttributePair> getModuleAttributes() {
		return moduleAttributes;
	}

	@Override
	public final Vector<AttributePair> getHddSerials() {
		return hddSerials;
	}

	@Override
	public final String getGenerationDate() {
		return generationDate;
	}

	@Override
	public final Integer getMajorVersion() {
		return majorVersion;
	}

	@Override
	public final String getClientName() {
		return clientName;
	}

	@Override
	public final String getSequence() {
		return sequence;
	}

	@Override
	public final String getChecksum() {
		return checksum;
	}
}
