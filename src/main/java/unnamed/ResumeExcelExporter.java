/*
 * Writes resume rows into a jxl sheet as text labels, one cell per column named in
 * ResumePanel.columnNames. Headers and the sheet name come from the panel, and write errors are
 * logged instead of being thrown.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.contabilitate.gui.ResumePanel;

public final class ResumeExcelExporter extends SheetExporter
{
	private ResumePanel panel;

	public ResumeExcelExporter(ResumePanel resumePanel)
	{
		this.panel = resumePanel;
	}

	@Override
	public final void writeRow(Object row, WritableSheet sheet, int r)
	{
		ResumeRow resumeRow = (ResumeRow)row;
		try
		{
			// The loop is bounded by the column count, so each row needs at least that many cells
			// or getCell throws.
			for (int c = 0; c < ResumePanel.columnNames.length; c++)
			{
				sheet.addCell(new Label(c, r, resumeRow.getCell(c)));
			}
		}
		catch (RowsExceededException e)
		{
			AppLogger.logException(this, e);
		}
		catch (WriteException ex)
		{
			AppLogger.logException(this, ex);
		}
	}

	@Override
	public final String[] getHeaders()
	{
		return ResumePanel.columnNames;
	}

	@Override
	public final String getSheetName()
	{
		return this.panel.getName();
	}

	@Override
	public final int getRowCount(WritableSheet sheet)
	{
		return 0;
	}

	@Override
	public final void formatSheet(WritableSheet sheet, int max, int halign, int valign)
	{
	}
}
