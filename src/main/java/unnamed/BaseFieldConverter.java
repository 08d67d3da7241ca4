/*
 * Default ORMLite field converter in which the Java and SQL forms are the same value, so values
 * pass through unchanged in both directions. Subclasses override only the step they need.
 */
package unnamed;

import com.j256.ormlite.field.FieldConverter;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.DatabaseResults;

public abstract class BaseFieldConverter implements FieldConverter {

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		return javaObject;
	}

	@Override
	public Object resultToJava(FieldType fieldType, DatabaseResults fieldDescriptor, int columnPos) throws java.sql.SQLException {
		Object sqlArg;
		// A null column value returns null at once, so an override of sqlArgToJava never receives
		// null.
		if ((sqlArg = this.resultToSqlArg(fieldType, fieldDescriptor, columnPos)) == null) {
			return null;
		}
		return this.sqlArgToJava(fieldType, sqlArg, columnPos);
	}

	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
		return sqlArg;
	}

	@Override
	public boolean isStreamType() {
		return false;
	}
}
