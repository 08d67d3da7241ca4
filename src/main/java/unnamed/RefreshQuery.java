/*
 * Builds and runs an ORMLite query that loads a row by its id and copies the loaded values into an
 * existing object. createRefresh takes the table's id field, has the base class build a statement
 * matching on it, and passes the id field as the only argument type and all table fields as result
 * types. refresh then runs that statement with the object's own id.
 */
package unnamed;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.mapped.MappedQueryForFieldEq;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

public final class RefreshQuery<T, ID> extends MappedQueryForFieldEq<T, ID> {

	private RefreshQuery(Dao<T, ID> dao, TableInfo<T, ID> tableInfo2, String statement, FieldType[] argFieldTypes, FieldType[] resultFieldTypes) {
		super(dao, tableInfo2, statement, argFieldTypes, resultFieldTypes, "refresh");
	}

	public final int refresh(DatabaseConnection databaseConnection, T data, ObjectCache entityCache) throws SQLException {
		// The id is read from the passed object, so it must already hold its id value. No object
		// cache is given to execute.
		@SuppressWarnings("unchecked") T result = super.execute(databaseConnection, (ID) idField.extractJavaFieldValue(data), null);
		// The return value counts updated objects: 0 when no row matches the id, in which case
		// data is left untouched, otherwise 1.
		if (result == null) {
			return 0;
		}
		// copy every non-id field of the freshly loaded row into the given object
		for (FieldType fieldType : resultsFieldTypes) {
			// The id field is skipped because the row was found by that same value.
			if (fieldType == idField) {
			} else {
				// assignField writes the loaded value onto data, using the connection source and
				// the given entity cache.
				fieldType.assignField(connectionSource, data, fieldType.extractJavaFieldValue(result), false, entityCache);
			}
		}
		return 1;
	}

	public static <T, ID> RefreshQuery<T, ID> createRefresh(Dao<T, ID> dao, DatabaseType databaseDialect, TableInfo<T, ID> tableInfo) throws SQLException {
		FieldType newField = tableInfo.getIdField();
		// A table without an id field cannot be refreshed, so creation fails early with
		// SQLException and no statement is built.
		if (newField == null) {
			throw new SQLException("Cannot refresh " + tableInfo.getDataClass() + " because it doesn't have an id field");
		}
		String statement = buildStatement(databaseDialect, tableInfo, newField);
		return new RefreshQuery<T, ID>(dao, tableInfo, statement, new FieldType[] { tableInfo.getIdField() }, tableInfo.getFieldTypes());
	}
}
