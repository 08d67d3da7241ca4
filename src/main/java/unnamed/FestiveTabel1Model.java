/*
 * Makes the festive Tabel 1 grid editable and writes each edit to the database through
 * FestiveReportService's DAO. Each row is a Totals object. With n items, columns 1 to n hold
 * per-product amounts and column n+5 holds the row's rate2; only these columns are editable. A
 * save recalculates the row and fires a row update so the view redraws it.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel1;
import ro.ixsanix.restaurant.store.cl.FestiveDao;

public final class FestiveTabel1Model implements RowTableModel
{
	private FestiveTabel1 tabel;

	public FestiveTabel1Model(FestiveTabel1 tabel)
	{
		this.tabel = tabel;
	}

	@Override
	public final void setValueAt(Object obj, int rowIndex, int columnIndex, Vector vector)
	{
		// The value is parsed before the column is checked, so every edit must be a numeric
		// string.
		double value = NumberParser.parseDouble((String) obj);
		Totals row = (Totals) vector.elementAt(rowIndex);
		if (columnIndex == 0)
		{
			return;
		}
		int size;
		if (columnIndex <= (size = FestiveTabel1.getItems(this.tabel).size()))
		{
			FestiveOptionQuantity line = (FestiveOptionQuantity) row.lines.elementAt(columnIndex - 1);
			double oldAmount = line.amount;
			line.amount = value;
			FestiveReportService service = FestiveReportService.getInstance();
			int festiveId = FestiveTabel1.getFestiveId(this.tabel);
			double rate = row.rate2;
			try
			{
				// A festive date links this row to the festive id. If none exists, one is created
				// with the row's current rate. Its id is then read back with getLastId, which must
				// come right after the insert on the same session.
				FestiveDate date = service.getFestiveDao().findFestiveDate(row.id, festiveId);
				int dateId;
				if (date == null)
				{
					service.getFestiveDao().addFestiveDate(festiveId, row.id, rate);
					dateId = service.sessionManager.currentSession().getLastId();
				}
				else
				{
					dateId = date.id;
				}
				// the dish's amount of this product replaces the one saved before
				FestiveDao dao = service.getFestiveDao();
				dao.deleteFestiveEntries.setInt(1, dateId);
				dao.deleteFestiveEntries.setInt(2, line.lineNumber);
				dao.deleteFestiveEntries.execute();
				service.getFestiveDao().addFestiveEntry(line.lineNumber, value, dateId);
				// One commit covers the delete, the optional insert and the save.
				service.sessionManager.commit();
				service.sessionManager.release();
			}
			catch (SQLException e)
			{
				// On failure the pending delete is rolled back and the in-memory amount goes back to
				// its previous value.
				service.sessionManager.rollbackQuietly();
				line.amount = oldAmount;
				AppLogger.logException(service, e);
			}
		}
		else if (columnIndex == size + 5)
		{
			row.rate2 = value;
			FestiveReportService service = FestiveReportService.getInstance();
			int festiveId = FestiveTabel1.getFestiveId(this.tabel);
			int id = row.id;
			try
			{
				FestiveDate date;
				if ((date = service.getFestiveDao().findFestiveDate(id, festiveId)) == null)
				{
					service.getFestiveDao().addFestiveDate(festiveId, id, value);
					service.sessionManager.currentSession().getLastId();
				}
				else
				{
					int dateId = date.id;
					FestiveDao dao;
					(dao = service.getFestiveDao()).updateDatePrice.setDouble(1, value);
					dao.updateDatePrice.setInt(2, dateId);
					dao.updateDatePrice.execute();
				}
				service.sessionManager.commit();
				service.sessionManager.release();
			}
			catch (SQLException e)
			{
				AppLogger.logException(service, e);
			}
		}
		// This runs after both branches, including after a failed save.
		row.recalculate();
		FestiveTabel1.getTableModel(this.tabel).fireTableRowsUpdated(rowIndex, rowIndex);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex == 0)
		{
			return false;
		}
		else
		{
			int size;
			// This must stay in step with the column rule in setValueAt.
			if (columnIndex <= (size = FestiveTabel1.getItems(this.tabel).size()))
			{
				return true;
			}
			else if (columnIndex == size + 5)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector vector)
	{
		return FestiveTabel1.getCellText(this.tabel, (Totals) vector.elementAt(rowIndex), columnIndex);
	}
}
