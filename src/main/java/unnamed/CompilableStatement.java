package unnamed;

import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.DatabaseConnection;

/**
 * Statement that can compile itself against an ORMLite connection for a given statement type.
 */
public interface CompilableStatement<T> extends RowMapper2 {


    FieldDescriptor compile(DatabaseConnection dbc, StatementBuilder.StatementType statementType);
    StatementBuilder.StatementType getType();
    /**
     * Variant taking an extra type id.
     */
    FieldDescriptor compile(DatabaseConnection dbc, StatementBuilder.StatementType statementType, int typeId);
    String getStatement();
}
