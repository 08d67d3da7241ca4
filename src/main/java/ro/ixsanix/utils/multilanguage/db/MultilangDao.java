/*
 * Reads languages, countries and translations from the languages, tari, keys and messages tables.
 * The constructor prepares every statement and then points the alias fields at the same objects,
 * so parameters set through one name are seen through the other. getTranslation binds its private
 * statement itself. readLanguage and readCountry turn the current row of a result set into a
 * MultilangRow or a Choice and do not move the cursor.
 */
package ro.ixsanix.utils.multilanguage.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.Choice;
import unnamed.DbConnection;
import unnamed.MultilangRow;
import unnamed.StatementHolder;

public class MultilangDao implements StatementHolder {

	private DbConnection		db;

	public MultilangDao(DbConnection db) {
		this.db = db;
		buildPreparedStatements();
	}

	public PreparedStatement	selectLanguagesStatement;
	public PreparedStatement	keysByLabelStatement;
	public PreparedStatement	insertKeyStatement;
	public PreparedStatement	languageByIdStatement;
	public PreparedStatement	activeCountriesStatement;
	public PreparedStatement	countryByIdStatement;
	public PreparedStatement	countryByNameStatement;

	private PreparedStatement	translationStatement;

	// The same statements under the names MultilangService uses.
	public PreparedStatement	selectAll;
	public PreparedStatement	selectById;
	public PreparedStatement	selectAllChoices;
	public PreparedStatement	selectChoiceById;
	public PreparedStatement	selectChoiceByKey;

	@Override
	public void buildPreparedStatements() {
		selectLanguagesStatement = db.prepare("select * from languages");
		keysByLabelStatement = db.prepare("select * from keys where label = ?");
		insertKeyStatement = db.prepare("insert into keys(label) values (?)");
		db.prepare("insert into messages(id_key, id_lang, label) values (?, ?, ?)");
		languageByIdStatement = db.prepare("select id, lang, lang_short from languages where id = ?");
		activeCountriesStatement = db.prepare("select * from tari where status = 1 order by id");
		countryByIdStatement = db.prepare("select * from tari where id = ? and status = 1");
		// Compares against the lowercased name, so callers must pass the name in lower case to get
		// a match.
		countryByNameStatement = db.prepare("select * from tari where lower(nume) = ? ");
		db.prepare("insert into tari ( idTara, nume, status ) values ( ?, ?, 1)");
		// Looks up the message label stored for a key label in one language.
		translationStatement = db.prepare("select messages.label from messages inner join keys on messages.id_key = keys.id where keys.label = ? and messages.id_lang = ?");
		selectAll = selectLanguagesStatement;
		selectById = languageByIdStatement;
		selectAllChoices = activeCountriesStatement;
		selectChoiceById = countryByIdStatement;
		selectChoiceByKey = countryByNameStatement;
	}

	/**
	 * Returns the first matching label, or null when the key has no message in that language.
	 */
	public final String getTranslation(String key, int idLang) throws SQLException {
		String msg = null;

		translationStatement.setString(1, key);
		translationStatement.setInt(2, idLang);

		ResultSet found = translationStatement.executeQuery();

		if (found.next()) { // daca exista traducere, o returnam.
			msg = found.getString(1);
		}

		found.close();

		return msg;
	}

	/**
	 * Needs the id, lang and lang_short columns, as returned by languageByIdStatement or a select
	 * *; a missing column makes getString throw SQLException.
	 */
	public static MultilangRow readLanguage(ResultSet res) throws SQLException {
		int id = res.getInt("id");
		String lang = res.getString("lang");
		res.getString("lang_short");
		return new MultilangRow(id, lang);
	}

	public static MultilangRow readRow(ResultSet res) throws SQLException {
		return readLanguage(res);
	}

	public static Choice readChoice(ResultSet res) throws SQLException {
		return readCountry(res);
	}

	/**
	 * Needs the id, nume, idTara and steag_path columns; idTara is read as a string and passed as
	 * the third Choice argument.
	 */
	public static Choice readCountry(ResultSet res) throws SQLException {
		int id = res.getInt("id");
		String nume = res.getString("nume");
		String nou = res.getString("idTara");
		res.getString("steag_path");

		return new Choice(id, nume, nou);
	}
}
