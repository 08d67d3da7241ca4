/*
 * Static helpers for reading and editing licence JSON with Gson, plus the HTTP client for the
 * licence service. A request flows through buildLicense, which turns a LicenseInfo into
 * LicenseData, then through openShopLink, which posts it and stores the returned request id
 * through LicenseManager, and finally through downloadLicenseFile, which fetches the issued
 * licence by that id. All HTTP calls share open for timeouts, and refused for reporting failures.
 */
package unnamed;

import com.google.gson.Gson;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The licensing helpers: licence files read, parsed and built, and the client of the online licence
 * service at the licenseServerUrl setting (the lists of licensable applications and modules, the
 * licence request and the download of the licence issued for it).
 */
public final class LicenseManager2 {
	/**
	 * SimpleDateFormat is not thread-safe, so code that formats with it locks on it, as
	 * buildLicense does.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private static LicenseManager2 instance = null;

	private LicenseManager2() {
	}

	/**
	 * Lazy creation under the class lock gives a single instance even on concurrent first calls.
	 */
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

	/**
	 * Text made only of whitespace counts as empty.
	 */
	public static boolean isFilled(final String text) {
		return text != null && !text.trim().isEmpty();
	}

	public static boolean isInteger(final String text) {
		// Signs and surrounding spaces are allowed: " -12 " passes, while "1.5" and "" fail.
		return isFilled(text) && text.trim().matches("[+-]?[0-9]+");
	}

	public static boolean isBoolean(final String text) {
		// Case-insensitive, and null gives false.
		return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
	}

	/** The licence held in JSON text, or null when the text is not a licence. */
	public static LicenseData parseLicense(final String text) {
		try {
			LicenseData data = new Gson().fromJson(text, LicenseData.class);
			// Gson gives null for empty text. Refusing data without attributes lets getAttribute
			// and setAttribute read the attributes map without a null check.
			return data == null || data.attributes == null ? null : data;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The attribute of the section's first entry, or null. */
	public static String getAttribute(final LicenseData license, final String section, final String attribute) {
		// The licence must not be null. Only the first entry of a section is read; any later
		// entries are ignored.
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

	/**
	 * Reads the "cui" value from the common attributes, and gives null when they are absent.
	 */
	public static String getCui(final LicenseData license) {
		return license.commonAttr == null ? null : license.commonAttr.get("cui");
	}

	/**
	 * An unsigned licence built from the data: the application entry and one entry per module.
	 * Only the vendor can sign (checksum) it, so it is a request, not a valid licence.
	 */
	public static LicenseData buildLicense(final LicenseInfo info, final Describable computer) {
		// Every getter of info is called here, so an IllegalStateException from getSequence passes
		// out and no licence is returned.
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
		// The expiry date is written as yyyy-MM-dd under the shared format's lock.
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

		// Every module entry is written with exclude set to "false".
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
		// Only filled contacts are written; for example an e-mail with an empty phone gives a
		// single Email entry.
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

	/** The licence service's address: the setting licenseServerUrl, by default this machine. */
	static String serverUrl() {
		// Every service call builds its address from this value on each call, so a changed setting
		// applies to the next request.
		return AppConfig.getInstance().getString("licenseServerUrl", "http://127.0.0.1");
	}

	private static HttpURLConnection open(final String address, final String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setRequestMethod(method);
		// Up to 10 s to connect and 30 s to read; the request itself goes out at the first
		// getResponseCode or stream access.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		return connection;
	}

	private static String readText(final InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// All bytes are collected before decoding, so a multi-byte UTF-8 character split across
		// two buffers still decodes correctly. The stream is closed only after a full read.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String encode(final String text) throws IOException {
		// String.valueOf turns a null into the text "null" before encoding.
		return URLEncoder.encode(String.valueOf(text), "UTF-8");
	}

	/**
	 * Writes the failure to standard output and to the warning log, without showing a dialog.
	 */
	private static void refused(final String what, final String reason) {
		String message = "Serviciul de licentiere: " + what + " refuzat (" + reason + ")";
		System.out.println(message);
		AppLogger.logWarning(LicenseManager2.class.getName(), message);
	}

	/**
	 * The applications or modules the licence service offers at the address, one a line as
	 * "name;description"; a line "[name]" is a category, which can't be chosen. None when the
	 * service refuses or can't be reached.
	 */
	public static Vector<NamedSelection> readConfigEntries(final String address) {
		Vector<NamedSelection> entries = new Vector<NamedSelection>();
		try {
			HttpURLConnection connection = open(address, "GET");
			// Any status other than 200 gives an empty list, the same as an unreachable service.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				refused("lista " + address, connection.getResponseCode() + " " + connection.getResponseMessage());
				return entries;
			}
			for (String line : readText(connection.getInputStream()).split("\r?\n")) {
				// The limit of 2 keeps later semicolons in the description; for example "app;a;b"
				// gives name "app" and description "a;b". Blank lines are skipped.
				String[] parts = line.trim().split(";", 2);
				if (isFilled(parts[0])) {
					NamedSelection entry = new NamedSelection();
					// The selected flag marks categories: "[Group]" becomes the name "Group" with
					// selected set to true.
					entry.selected = parts[0].startsWith("[") && parts[0].endsWith("]");
					entry.name = entry.selected ? parts[0].substring(1, parts[0].length() - 1) : parts[0];
					entry.description = parts.length > 1 ? parts[1].trim() : null;
					entries.add(entry);
				}
			}
		} catch (IOException e) {
			refused("lista " + address, e.toString());
		}
		return entries;
	}

	/** Whether the licence service answers. */
	public final boolean connectToMemshare() {
		try {
			// Any HTTP status counts as an answer, even 404; only an IOException gives false.
			open(serverUrl() + "/", "GET").getResponseCode();
			return true;
		} catch (IOException e) {
			refused("conectarea", e.toString());
			return false;
		}
	}

	/** Downloads the licence issued for the request into the file; false when the service gives none. */
	public final boolean downloadLicenseFile(final String appName, final long requestId, final File target) {
		try {
			HttpURLConnection connection = open(serverUrl() + "/license?name=" + encode(appName) + "&request=" + requestId, "GET");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				refused("descarcarea licentei " + requestId, connection.getResponseCode() + " " + connection.getResponseMessage());
				return false;
			}
			InputStream in = connection.getInputStream();
			// An existing target file is overwritten, while a status other than 200 leaves it
			// untouched.
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
			return true;
		} catch (IOException e) {
			refused("descarcarea licentei " + requestId, e.toString());
			return false;
		}
	}

	/**
	 * Sends the licence request (the licence as JSON, with the reseller's node when there is one) to
	 * the licence service. The service answers the request's id, kept so that a later start
	 * downloads the licence issued for it.
	 */
	public static void openShopLink(final LicenseData license, final ConfigHolder config, final PartnerInfo partner,
			final LicenseOperation operation) {
		String what = "cererea de licenta (" + operation + ")";
		try {
			// Only the reseller node is URL-encoded; the operation goes into the query as its
			// toString text.
			String reseller = partner == null || partner.resellerLicensingNode == null ? ""
					: "&reseller=" + encode(partner.resellerLicensingNode);
			HttpURLConnection connection = open(serverUrl() + "/request?operation=" + operation + reseller, "POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(new Gson().toJson(license).getBytes(StandardCharsets.UTF_8));
			out.close();
			// A status other than 200 gives "", which fails the integer check below, so refusals
			// and empty answers take the same path.
			String id = connection.getResponseCode() == HttpURLConnection.HTTP_OK
					? readText(connection.getInputStream()).trim() : "";
			if (!isInteger(id)) {
				refused(what, connection.getResponseCode() + " " + connection.getResponseMessage());
				LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Cererea de licenta a fost refuzata",
						InterfaceStrings.eroare);
				return;
			}
			// The id is stored only once it has passed isInteger.
			LicenseManager.storeRequestId(Long.parseLong(id));
			LoggerFactory$1.okDialog(SwingUtils.mainFrame, "Cererea de licenta " + id
					+ " a fost trimisa. Licenta se descarca la o pornire ulterioara", InterfaceStrings.succes);
		} catch (IOException e) {
			refused(what, e.toString());
			LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Serviciul de licentiere nu poate fi contactat",
					InterfaceStrings.eroare);
		}
	}
}
