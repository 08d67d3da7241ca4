/*
 * Exposes ResumePanel rows to the export layer. Every field has length 1 and takes its name from
 * the panel's column names. There is no totals line, because every label is empty, and each value
 * is the row's cell at that index.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.ResumePanel;

public final class ResumeExportModel implements ResourceSource
{
	private ResumePanel panel;

	public ResumeExportModel(ResumePanel resumePanel)
	{
		this.panel = resumePanel;
	}

	@Override
	public final int getCount()
	{
		return ResumePanel.columnNames.length;
	}

	@Override
	public final int getFieldLength(int index)
	{
		return 1;
	}

	@Override
	public final String getFieldName(int index)
	{
		return ResumePanel.columnNames[index];
	}

	@Override
	public final String getLabelFor(int index)
	{
		return "";
	}

	@Override
	public final String getTableName()
	{
		return this.panel.getName();
	}

	@Override
	public final Hashtable getFieldsMap()
	{
		return ResumePanel.getPrintCriteria(this.panel);
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}

	@Override
	public final String formatValue(Object row, int index)
	{
		ResumeRow resumeRow = (ResumeRow)row;
		return resumeRow.getCell(index);
	}
}
