/*
 * Stand-in for the vendor's licensing client (licence file helpers and the online licence service:
 * the licence shop, the Memshare download of issued licences and the lists of licensable
 * applications and modules). The file helpers read and build licence data as the program's callers
 * expect; the online service is not available here, so every request to it is refused: nothing is
 * downloaded, no request is sent and no application or module list is offered.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class LicenseManager2 {
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private static LicenseManager2 instance = null;

	private LicenseManager2() {
	}

	public static synchronized LicenseManager2 getInstance() {
		if (instance == null) {
			instance = new LicenseManager2();
		}
		return instance;
	}

	// ------------------------------------------------------------ licence files

	/** The file's text, or null when it cannot be read. */
	public static String readFileText(final File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isFilled(final String text) {
		return text != null && !text.trim().isEmpty();
	}

	public static boolean isInteger(final String text) {
		return isFilled(text) && text.trim().matches("[+-]?[0-9]+");
	}

	public static boolean isBoolean(final String text) {
		return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
	}

	/** The licence held in JSON text, or null when the text is not a licence. */
	public static LicenseData parseLicense(final String text) {
		try {
			LicenseData data = new Gson().fromJson(text, LicenseData.class);
			return data == null || data.attributes == null ? null : data;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The attribute of the section's first entry, or null. */
	public static String getAttribute(final LicenseData license, final String section, final String attribute) {
		List<Map<String, String>> entries = license.attributes.get(section);
		if (entries == null || entries.isEmpty()) {
			return null;
		}
		return entries.get(0).get(attribute);
	}

	/** Sets the attribute of the section's first entry; false when the section has no entry. */
	public static boolean setAttribute(final LicenseData license, final String section, final String attribute,
			final String value) {
		List<Map<String, String>> entries = license.attributes.get(section);
		if (entries == null || entries.isEmpty()) {
			return false;
		}
		entries.get(0).put(attribute, value);
		return true;
	}

	public static String getCui(final LicenseData license) {
		return license.commonAttr == null ? null : license.commonAttr.get("cui");
	}

	/**
	 * An unsigned licence built from the data: the application entry and one entry per module.
	 * Only the vendor can sign (checksum) it, so it is a request, not a valid licence.
	 */
	public static LicenseData buildLicense(final LicenseInfo info, final Describable computer) {
		LicenseData license = new LicenseData();
		license.bdID = info.getBdId();
		license.clientName = info.getClientName();
		license.pcName = computer.describe();
		license.dataGenerare = new Date();
		license.commonAttr.put("brand", info.getBrand());
		license.commonAttr.put("societate", info.getSocietate());
		license.commonAttr.put("cui", info.getCui());
		license.commonAttr.put("email", info.getEmail());
		license.commonAttr.put("mobile", info.getMobile());

		Map<String, String> app = new HashMap<String, String>();
		app.put(LicenseAttribute.tip_aplicatie.name(), info.getProductName());
		synchronized (DATE_FORMAT) {
			app.put(LicenseAttribute.data_expirare.name(), DATE_FORMAT.format(info.getExpiryDate()));
		}
		app.put(LicenseAttribute.hdd_id.name(), info.getHddId());
		app.put(LicenseAttribute.sequence.name(), String.valueOf(info.getSequence()));
		app.put(LicenseAttribute.main_version.name(), info.getMainVersion());
		app.put(LicenseAttribute.name.name(), info.getClientName());
		List<Map<String, String>> apps = new ArrayList<Map<String, String>>();
		apps.add(app);
		license.attributes.put(LicenseSection.Licenta_App.name(), apps);

		List<Map<String, String>> modules = new ArrayList<Map<String, String>>();
		for (String module : info.getModules()) {
			Map<String, String> entry = new HashMap<String, String>();
			entry.put(FilterField.nume.name(), module);
			entry.put(FilterField.exclude.name(), "false");
			modules.add(entry);
		}
		license.attributes.put(LicenseSection.Licenta_Module.name(), modules);

		// the contact section the request form reads its email and phone from
		List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();
		String[][] known = { { ContactType.Email.name(), info.getEmail() }, { ContactType.Tel.name(), info.getMobile() } };
		for (String[] contact : known) {
			if (isFilled(contact[1])) {
				Map<String, String> entry = new HashMap<String, String>();
				entry.put(RuleKind.tip.name(), contact[0]);
				entry.put(RuleKind.valoare.name(), contact[1]);
				contacts.add(entry);
			}
		}
		license.attributes.put(LicenseSection.DateContact.name(), contacts);
		return license;
	}

	// ------------------------------------------------------------ online licence service

	private static void refused(final String what) {
		String message = "Serviciul de licentiere nu este disponibil: " + what + " refuzat";
		System.out.println(message);
		AppLogger.logWarning(LicenseManager2.class.getName(), message);
	}

	/** The applications or modules offered by the licence service at the address: none here. */
	public static Vector<NamedSelection> readConfigEntries(final String address) {
		refused("lista " + address);
		return new Vector<NamedSelection>();
	}

	public final boolean connectToMemshare() {
		refused("conectarea la Memshare");
		return false;
	}

	public final boolean downloadLicenseFile(final String appName, final long requestId, final File target) {
		refused("descarcarea licentei " + requestId + " pentru " + appName);
		return false;
	}

	public static void openShopLink(final LicenseData license, final ConfigHolder config, final PartnerInfo partner,
			final LicenseOperation operation) {
		refused("cererea de licenta (" + operation + ") pentru " + (license == null ? null : license.clientName));
	}
}
