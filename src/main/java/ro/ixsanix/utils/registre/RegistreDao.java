/*
 * Prepares the SQL statements for registers and for the numbers issued under each register,
 * exposing them as public fields for callers to bind and run. Statements are built in the
 * constructor, so the connection must be ready then.
 */
package ro.ixsanix.utils.registre;

import java.sql.PreparedStatement;

import unnamed.DbConnection;
import unnamed.StatementHolder;

public class RegistreDao implements StatementHolder {

	public PreparedStatement insertRegistruStatement;
	public PreparedStatement findByKeyStatement;
	public PreparedStatement insertNumberStatement;
	public PreparedStatement maxNumberStatement;
	
	public PreparedStatement deleteNumbersStatement;	
	
	public DbConnection connection;
	
	public RegistreDao(DbConnection connection) {
		this.connection = connection;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		insertRegistruStatement = connection.prepareStatement("insert into registre_nomenclator ( nume_registru, uniquekey ) values ( ?, ?)");
		findByKeyStatement = connection.prepareStatement("select * from registre_nomenclator where uniquekey = ?");
		insertNumberStatement = connection.prepareStatement("insert into registre_numere ( id_registru, numar, dateadd, detalii ) values ( ?, ? , ?, ? )");
		// When the register has no numbers yet, max(numar) returns SQL null, and getInt on that
		// result reads it as 0.
		maxNumberStatement = connection.prepareStatement("select max(numar) from registre_numere where id_registru = ?");
		connection.prepareStatement("select * from registre_nomenclator");
		// Removes every number of one register but leaves the register's own row in
		// registre_nomenclator.
		deleteNumbersStatement = connection.prepareStatement("delete from registre_numere where id_registru = ?");
		connection.prepareStatement("select observatii from bonuri_consum where nr_bon_consum = (select numar from registre_numere where id_registru=2 and id=?)");
	}

}
