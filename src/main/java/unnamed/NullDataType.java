/*
 * An ORMLite data type with no SQL type and no handled classes: it parses default strings and
 * results to null and declares itself valid for no field.
 */
package unnamed;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.lang.reflect.Field;

public class NullDataType extends BaseDataType {

    NullDataType() {
        super(null, new Class[0]);
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) {
        return null;
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int i) {
        return null;
    }

    @Override
    public boolean isValidForField(Field field) {
        return false;
    }
}
