/*
 * Action handler bound to one document row: once the user confirms, it runs the stocks dao's
 * prepared range delete from just after the row's time up to a future timestamp, inside one
 * database transaction that is committed or rolled back.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.db.StocksDao;

/**
 * "Sterge toate tranzactiile dupa data" on a row of the documents report: removes every stock card
 * movement written after the row's time.
 */
final class StockTimestampListener implements ActionListener {
	private final ClOrder row;

	StockTimestampListener(ClOrder row) {
		this.row = row;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (!LoggerFactory$1.confirmDialog(SwingUtils.mainFrame, "Stergem toate tranzactiile dupa "
				+ DateFormats3.isoDateTimeFormat.format(row.timeDocument), InterfaceStrings.confirmare)) {
			// Cancelling the confirmation returns before any database work.
			return;
		}
		DatabaseManager db = DatabaseManager.getInstance();
		try {
			StocksDao dao = StockLogic.getInstance().getDao();
			// One millisecond is added so movements at exactly the document's time are kept and
			// only later ones are deleted.
			dao.deleteFiseRange.setTimestamp(1, new Timestamp(row.timeDocument.getTime() + 1));
			dao.deleteFiseRange.setTimestamp(2, DateUtils.futureTimestamp());
			dao.deleteFiseRange.execute();
			db.commit();
		} catch (SQLException ex) {
			AppLogger.logException(this, ex);
			db.rollbackQuietly();
		} finally {
			db.release();
		}
	}
}
