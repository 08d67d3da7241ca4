/*
 * Stores documents in a files table and their content as rows of file_versions. Each new version
 * is encrypted in SQL by the database's encrypt function, using AES and the application's master
 * key. Versions are read back through a query that decrypts only the rows whose crypt flag is set.
 * The constructor prepares nothing, so buildPreparedStatements must run before addVersion or any
 * public statement is used. addVersion binds the private insert itself, while callers bind the
 * public statements.
 */
package ro.ixsanix.utils.documente;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import unnamed.AppLauncher2;
import unnamed.DbConnection;
import unnamed.StatementHolder;

public class DocumenteDao implements StatementHolder {

	private DbConnection		db;

	public DocumenteDao(DbConnection db) {
		this.db = db;
	}

	public PreparedStatement	insertFileStatement;
	public PreparedStatement	updateFileStatement;
	public PreparedStatement	deleteFileStatement;
	private PreparedStatement	insertVersionStatement;
	public PreparedStatement	selectVersionsStatement;

	public PreparedStatement	selectFileByNameStatement;

	@Override
	public void buildPreparedStatements() {
		// Joins each file to its versions and sorts them newest first, so the first row for a
		// filename is its latest version.
		selectFileByNameStatement = db.prepare("select * from files inner join file_versions on files.id=file_versions.id_file where filename = ? order by file_versions.date_add desc");
		insertFileStatement = db.prepare("insert into files(title, filename) values (?,?)");
		updateFileStatement = db.prepare("update files set title = ?, filename = ? where id = ?");
		deleteFileStatement = db.prepare("delete from files where id = ?");

		// The four placeholders are, in order: file id, author, comments, then the content passed
		// through encryptExpr. The date comes from the database, and crypt is always 'C', which
		// marks the row for decryption on read.
		insertVersionStatement = db.prepare("insert into file_versions(id_file, autor, comentarii, bytes, date_add, crypt) values (?, ?, ?, " + encryptExpr + ", current_timestamp,'C')");

		// Rows with a null crypt flag are returned as stored, so content inserted without
		// encryption stays readable next to encrypted rows.
		String select = "select filename, "
				+ " (case WHEN (crypt is null) THEN bytes ELSE decrypt(bytes, '" + AppLauncher2.masterKeyValue + "','aes') END) as decrypted_bytes"
				+ " from file_versions inner join files on file_versions.id_file = files.id where id_file = ? order by date_add desc";

		selectVersionsStatement = db.prepare(select);

	}

	/**
	 * Built once, when the class is initialised, from the master key value at that moment; it
	 * supplies the fourth placeholder of the version insert.
	 */
	private static String	encryptExpr	= new StringBuilder(" encrypt( ? , '").append(AppLauncher2.masterKeyValue).append("', 'aes') ").toString();

	/**
	 * length is handed to setBinaryStream as the number of bytes to read, so the stream must stay
	 * open until execute returns.
	 */
	public final void addVersion(int idFile, String autor, String comentarii, InputStream bytes, int length) throws SQLException {
		insertVersionStatement.setInt(1, idFile);
		insertVersionStatement.setString(2, autor);
		insertVersionStatement.setString(3, comentarii);
		insertVersionStatement.setBinaryStream(4, bytes, length);

		insertVersionStatement.execute();
	}
}
