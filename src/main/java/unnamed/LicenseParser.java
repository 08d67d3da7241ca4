/*
 * Loads a license from a path, reporting success as a boolean, then exposes its client, module and
 * disk-serial pairs and scalar fields.
 */
package unnamed;

import java.util.Vector;

public interface LicenseParser {

	public boolean loadLicense(String path);

	public Vector<AttributePair> getClientAttributes();

	public Vector<AttributePair> getModuleAttributes();

	public Vector<AttributePair> getHddSerials();

	public String getGenerationDate();

	public Integer getMajorVersion();

	public String getClientName();

	public String getSequence();

	public String getChecksum();
}
