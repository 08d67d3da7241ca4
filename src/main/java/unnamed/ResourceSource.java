/*
 * Describes a named table of fields addressed by integer offset. It exposes per-offset metadata
 * and value formatting, plus a field map and an enabled flag.
 */
package unnamed;

import java.util.Hashtable;

public interface ResourceSource {
	abstract int getCount();

	abstract int getFieldLength(int offset);

	abstract String getFieldName(int offset);
	
	abstract String getTableName();
	
	abstract Hashtable getFieldsMap();

	abstract boolean isEnabled();

	abstract String formatValue(Object obj, int offset);

	abstract String getLabelFor(int offset);
}
