/*
 * Turns spreadsheet callbacks into promotion cards and registers them in the database. onItem
 * stores each cell in a field chosen by its row index. onStart copies those fields into a new
 * PromotionCard, which it appends to the importer's shared rows vector, and onFinish clears the
 * fields. onCancel then goes through all collected cards. For each one it looks up the client and
 * the promotion by name and registers the card code. It commits in batches, rolls back on an SQL
 * error, and always releases the connection.
 */
package unnamed;

import java.sql.SQLException;

import ro.ixsanix.utils.Client;

/**
 * Collects one PromotionCard per record from the import callbacks; onCancel then applies all
 * collected records.
 */
final class ExcelRowReader implements ImportCallback {

	private String clientName;
	private String promoName;
	private String value;
	private String note;
	private ExcelImporter importer;
	/**
	 * Counts records since the last commit. It starts at 1, so a commit happens once it reaches
	 * 500.
	 */
	private int batchCount = 1;
	/**
	 * This is the 1-based position of the record being processed. It appears only in the error
	 * messages.
	 */
	private int lineNumber = 1;

	ExcelRowReader(ExcelImporter importer) {
		this.importer = importer;
	}

	@Override
	public final void onStart() {
		if (null == this.note || this.note.isEmpty()) {
			this.note = this.value;
		}
		PromotionCard record = new PromotionCard();
		record.clientName = this.clientName;
		record.promoName = this.promoName;
		record.cardCode = this.value;
		this.importer.rows.add(record);
	}

	@Override
	public final void onFinish() {
		// The fields are reset to empty strings, so a record can't pick up values left over from
		// the previous one.
		this.clientName = this.promoName = this.value = this.note = "";
	}

	@Override
	public final void onError(String errMsg) {
	}

	@SuppressWarnings("unused")
	@Override
	public final void onItem(int columnNr, int rowNr, String text) {
		// Only the row index picks the field, and the column number is ignored. Rows above 3 are
		// dropped.
		switch (rowNr) {
		case 0:
			this.clientName = text;
			break;
		case 1:
			this.promoName = text;
			break;
		case 2:
			this.value = text;
			break;
		case 3:
			this.note = text;
			break;
		}
	}

	@Override
	public final void onCancel() {
		try {
			for (int i = 0; i < this.importer.rows.size(); i++) {
				PromotionCard r = (PromotionCard) this.importer.rows.elementAt(i);
				Client client = ClientManager.getInstance().findClientByIdentifier(r.clientName);
				PromotionService service = this.importer.importer;
				String promoName = r.promoName;
				Promotion pr = service.findPromotionByName(promoName);
				// If the client or the promotion is missing, the record is skipped with a logged
				// error, and the counters still advance.
				if (null != client) {
					if (null != pr) {
						this.importer.importer.registerCard(client.getId(), pr.id, r.cardCode);
					} else {
						AppLogger.logError(this, "Nu se gaseste promotia de la linia " + this.lineNumber);
					}
				} else {
					AppLogger.logError(this, "Nu se gaseste clientul de la linia " + this.lineNumber);
				}
				// The work is committed every 499 records (count starts at 1) and once again at the
				// end.
				this.batchCount++;
				this.lineNumber++;
				if (500 <= this.batchCount) {
					this.batchCount = 1;
					this.importer.importer.db.commit();
				}
			}
			// This final commit covers the last partial batch, for example records 500 to 750
			// after the commit at 499.
			this.importer.importer.db.commit();

		} catch (SQLException e) {
			AppLogger.logException(this, e);
			// On an SQL error the work is rolled back; the finally block always releases the connection.
			try {
				this.importer.importer.db.rollback();
			} catch (SQLException e1) {
				AppLogger.logException(this, e1);
			}
		} finally {
			// The connection is released even after a failed rollback.
			this.importer.importer.db.release();
		}
	}
}
