/*
 * Stores the given LicenseManager privately; nothing here reads it back.
 */
package unnamed;

public final class ConfigHolder {

	private LicenseManager configuration;

	public ConfigHolder(LicenseManager config) {
		this.configuration = config;
	}
}
