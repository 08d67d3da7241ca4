/*
 * Prepares statements for the corrections table at construction and wraps the insert of one
 * correction built from a PromotionRecord. markCorrectionsDone moves every row with status 1 to
 * status 3.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import unnamed.DbConnection;
import unnamed.PromotionRecord;
import unnamed.StatementHolder;

public class CorrectionsImpl implements StatementHolder {

	private PreparedStatement insertCorrection;
	public PreparedStatement markCorrectionsDone;

	private DbConnection database;

	public CorrectionsImpl(DbConnection database) {
		this.database = database;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements() {
		// New rows always get status 1, the status that markCorrectionsDone later selects.
		insertCorrection = database.prepare("insert into corrections ( id_waiter, " +
						"id_supervizor, product, ppu, explanation, status, quantity, id_sectie ) " +
					 					"values ( ?, ?, ?, ?, ?, 1, ?, ?)");
		markCorrectionsDone = database.prepare("update corrections set status = 3 where status = 1");
		database.prepare("delete from corrections");
	}


	/**
	 * Maps the record to columns as follows: cardId to id_waiter, clientId to id_supervizor, code
	 * to product, value to ppu, name to explanation, discount to quantity and status to id_sectie.
	 */
	public final void addCorrection(PromotionRecord t) throws SQLException {
		insertCorrection.setInt(1, t.cardId);
		insertCorrection.setInt(2, t.clientId);

		insertCorrection.setString(3, t.code);

		insertCorrection.setDouble(4, t.value);
		insertCorrection.setString(5, t.name);
		insertCorrection.setDouble(6, t.discount);

		Integer category;
		// A null or non-positive status stores SQL NULL in id_sectie; for example, status 0 gives
		// NULL and status 4 stores 4.
		if ((category = t.status) != null && category > 0) {
			insertCorrection.setDouble(7, category);
		}
		else {
			insertCorrection.setNull(7, Types.INTEGER);
		}

		insertCorrection.execute();
	}
}
