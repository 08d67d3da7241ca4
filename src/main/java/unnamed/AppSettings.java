/*
 * Copies application settings from an AppConfig store into public fields by key name. An
 * SQLException stops reading at the failing key, so later fields keep their previous values; the
 * exception is logged, not thrown. Whether reading succeeded or not, the DatabaseManager singleton
 * is then committed and closed.
 */
package unnamed;

import java.sql.SQLException;

public class AppSettings {

	public boolean dbShellEnabled;

	public int frameHeight;

	public int frameWidth;

	public String updateUrl;

	public String currentVersion;

	public String entityName;

	public String company;

	public boolean passwordsAllowed;

	public int authCodeLength,loyaltyCodeLength;

	public AppConfig store;

	/**
	 * Only stores the config; nothing is read until loadSettings is called.
	 */
	public AppSettings(AppConfig dbConfig) {
		this.store = dbConfig;
	}

	public void loadSettings() {
		try {
			dbShellEnabled = store.getBoolean("startDBShell");
			store.getBoolean("startBkThread");
			frameHeight = store.getIntValue("frameHeight");
			frameWidth = store.getIntValue("frameWidth");
			store.getIntValue("numberOfStartUps");

			// preferinte
			store.getBoolean("trialModeOn");
			currentVersion = store.getStringWithDefault("currentVersion", null);
			store.getIntValue("updateType");
			updateUrl = store.getStringWithDefault("updateURL", null);

			store.getStringWithDefault("currentYear", null);
			store.getStringWithDefault("currentMonth", null);

			store.getBoolean("startBkThread");
			store.getStringWithDefault("backupLocation", null);

			store.getStringWithDefault("phone", null);
			store.getStringWithDefault("address", null);
			entityName = store.getStringWithDefault("entityName", null);

			store.getBoolean("ixsanixPromo");
			company = store.getStringWithDefault("societate", null);
			authCodeLength = store.getIntValue("codAutentificareLength");
			loyaltyCodeLength = store.getIntValue("codFidelitateLength");
			passwordsAllowed = store.getBoolean("allowPasswords");
                }catch(SQLException e) {
                    AppLogger.logException(this, e);
		} finally {
			// The finally block commits even after a failed read. A failed commit is only logged,
			// and close still runs.
			DatabaseManager connectionManager = DatabaseManager.getInstance();
			try {
				DatabaseManager.getInstance().commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			connectionManager.close();
		}
	}
}
