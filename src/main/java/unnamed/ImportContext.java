/*
 * Gives import callbacks the shared DatabaseManager instance, fetched once at construction.
 */
package unnamed;

public final class ImportContext {
	DatabaseManager db;

	public ImportContext() {
		db = DatabaseManager.getInstance();
	}
}
