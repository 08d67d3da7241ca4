package unnamed;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;

/**
 * Contract pentru obiect ce gestioneaza accesul la mai
 * multe tipuri de field-uri SQL
 * 
 *
 */
public interface DbFieldAccessor {
	
	/**
	 * Numele coloanei in tabela
	 * 
	 * @return
	 */
	public String getColumnName();
	
	/**
	 * Binds the accessor to an ORMLite field; the overload also sets the SQL column name.
	 */
	public void setMetaInfo(FieldType fieldType);
	
	public void setMetaInfo(String sqlName, FieldType fieldType);
	
	/**
	 * set object f(sqlName)
	 * 
	 * @param object
	 */
	public void setValue(Object object);
	
	/**
	 * @return get (objectForSql)f(sqlName)
	 */
	public Object getSqlArgValue();
	
	/**
	 * The SQL type tells how getSqlArgValue is bound in a statement.
	 */
	public SqlType getSqlType();
	
	public FieldType getFieldType();
}
