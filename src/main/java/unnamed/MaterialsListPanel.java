/*
 * Read-only table for one MaterialsDetailPanel: the rows are whatever Vector that panel's data
 * field holds when the table asks, and the cells come from a MaterialsValueProvider that uses that
 * panel's column names and types.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

final class MaterialsListPanel extends AbstractListPanel
{

	MaterialsListPanel (final MaterialsDetailPanel detailsPanel, final ProductionOrderPanel callerPanel)
	{
		this.detailsPanel = detailsPanel;
	}
	
	final MaterialsDetailPanel detailsPanel;

	@Override
	final public ReportTableModel2 createTableModel ()
	{
		tm = new ReportTableModel2 (detailsPanel.columnNames, detailsPanel.columnTypes, new MaterialsValueProvider (MaterialsListPanel.this));
		return tm;
	}

	@Override
	final public JPanel createBottomPanel ()
	{
		return null;
	}

	@Override
	final public Vector createRows ()
	{
		return detailsPanel.data;
	}

	@Override
	final public void doStuff ()
	{
		buildTable (false);
	}
}
