/*
 * Runs an import in three steps and stops if any is cancelled: pick an xls file, pick an account
 * type, then read the sheet into CardRecord objects through CardRows. The records and the chosen
 * account then go to ClientManager.addTransactionsForPromo. If reading fails, the exception is
 * logged, an error dialog is shown and nothing is imported.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

/**
 * "Import clienti din excel": reads the chosen xls (after a header row) with the columns card | CAS
 * | first name | last name | account value | phone | birth date | name day (dd-MM-yyyy), asks for
 * the account type, and adds the clients with their cards and account values
 * (ClientManager.addTransactionsForPromo).
 */
final class ExcelImportListener implements ActionListener {
	private final ImportPopupListener owner;

	ExcelImportListener(ImportPopupListener owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String fileName = LoggerFactory$1.getLoadDialogLocation(owner.component, "Selectati fisierul de importat", "xls");
		if (fileName == null) {
			return;
		}
		// A null choice means the user cancelled, so the import stops before the file is read.
		IdentifiedItem tipCont = (IdentifiedItem) LoggerFactory$1.getItemChooserDialog(ClientManager.getInstance().getAccounts(), 4, true);
		if (tipCont == null) {
			return;
		}
		Vector<CardRecord> records = new Vector<CardRecord>();
		try {
			LoggerFactory$1.readExcel(new File(fileName), new CardRows(records), 1);
		} catch (Exception ex) {
			AppLogger.logException(this, ex);
			LoggerFactory$1.errorDialog(owner.component, InterfaceStrings.operatieEsuata, InterfaceStrings.eroare);
			return;
		}
		// Reached only when reading finished without an exception; the whole record list and the
		// chosen account are handed over together.
		ClientManager.getInstance().addTransactionsForPromo(records, owner.component, tipCont);
	}

	/** One CardRecord per row of the sheet. */
	private static final class CardRows implements ImportCallback {
		private final Vector<CardRecord> records;
		/**
		 * The record being filled. onItem writes into it, onStart appends it to records, and
		 * onFinish swaps in a fresh one, so these calls share one object until the swap.
		 */
		private CardRecord current = new CardRecord();

		CardRows(Vector<CardRecord> records) {
			this.records = records;
		}

		@Override
		public final void onItem(int row, int column, String text) {
			// Null cells become empty strings and all text is trimmed, so the checks below see ""
			// rather than null.
			String value = text == null ? "" : text.trim();
			switch (column) {
			case 0:
				current.cardCode = value;
				break;
			case 1:
				current.casCode = value;
				break;
			case 2:
				current.firstName = value;
				break;
			case 3:
				current.lastName = value;
				break;
			case 4:
				// An empty cell gives 0 and a comma decimal is accepted, e.g. "12,5" becomes 12.5;
				// other non-numeric text throws NumberFormatException.
				current.available = value.isEmpty() ? Double.valueOf(0) : Double.valueOf(value.replace(',', '.'));
				break;
			case 5:
				current.phone = value;
				break;
			case 6:
				current.birthDate = date(value);
				break;
			case 7:
				current.nameDay = date(value);
				break;
			default:
				// Columns after the eighth are ignored.
				break;
			}
		}

		/**
		 * Parses with dashDateFormat; empty or unparseable text gives null instead of failing the
		 * row.
		 */
		private static Date date(String value) {
			if (value.isEmpty()) {
				return null;
			}
			try {
				return DateFormats3.dashDateFormat.parse(value);
			} catch (ParseException e) {
				return null;
			}
		}

		/** The row is complete. */
		@Override
		public final void onStart() {
			// A record with no value cell still gets 0 rather than null.
			if (current.available == null) {
				current.available = Double.valueOf(0);
			}
			records.add(current);
		}

		@Override
		public final void onFinish() {
			// Replacing the reference, rather than clearing fields, leaves the record already
			// added to records untouched.
			current = new CardRecord();
		}

		@Override
		public final void onError(String sheetName) {
		}

		@Override
		public final void onCancel() {
		}
	}
}
