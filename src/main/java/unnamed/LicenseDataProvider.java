/*
 * LicenseInfo built from the running installation, which LicenseManager2.buildLicense reads to
 * fill a licence request. Settings come from AppConfig, modules from AuditLog, the sequence from
 * LicenseManager and the version from ConnectionFactory.
 */
package unnamed;

import java.sql.SQLException;

import java.util.Date;
import java.util.Vector;

/**
 * Licence data of this machine when it has no licence file: its station name, disk id, the next
 * licence sequence, the database version, the names entered at installation, the company's CUI,
 * e-mail address and phone from its settings and the modules loaded at this start; no application
 * is licensed (the request form offers the licence service's list) and the expiry is today.
 */
final class LicenseDataProvider implements LicenseInfo {
	private final LicenseManager owner;
	private final Vector<String> hddIds;

	LicenseDataProvider(final LicenseManager owner, final Vector<String> hddIds) {
		this.owner = owner;
		this.hddIds = hddIds;
	}

	/**
	 * A missing setting and a failed read both give "", so every settings-based getter returns an
	 * empty string instead of throwing.
	 */
	private static String setting(final String key) {
		try {
			return AppConfig.getInstance().getStringWithDefault(key, "");
		} catch (java.sql.SQLException e) {
			AppLogger.logException(LicenseDataProvider.class.getName(), e);
			return "";
		}
	}

	public Date getExpiryDate() {
		return new Date();
	}

	public String getProductName() {
		return "";
	}

	public Vector<String> getModules() {
		// The "module" value recorded under the application name is split at commas into one
		// module name per entry.
		return NumberParser.split(AuditLog.getInstance().get("module", AppLauncher.appName), ',');
	}

	public String getBrand() {
		return setting(PromptType.partnerName.name());
	}

	public String getSocietate() {
		return setting(PromptType.clientName.name());
	}

	public String getCui() {
		return setting("cui");
	}

	public String getBdId() {
		return setting(PromptType.bdId.name());
	}

	public String getClientName() {
		return AppUtils.pendingText;
	}

	public String getHddId() {
		// Only the first disk id is used, and an empty list gives "".
		return hddIds.isEmpty() ? "" : hddIds.get(0);
	}

	/**
	 * A failed read of the stored sequence is passed on unchecked, so no request is built from it.
	 */
	public int getSequence() {
		try {
			// The request carries the next number after the stored one; for example a stored 4
			// gives 5.
			return LicenseManager.getStoredSequence(AppUtils.pendingText) + 1;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMainVersion() {
		ConnectionFactory factory = ConnectionFactory.getInstance();
		// A missing factory or a null version both give "".
		Integer version = factory == null ? null : factory.getMaxMajorVersion();
		return version == null ? "" : String.valueOf(version);
	}

	public String getEmail() {
		return setting("facturareEmailFrom");
	}

	public String getMobile() {
		return setting("phone");
	}
}
