/*
 * Turns each Contract of the row vector into ten read-only cells; the texts equal those of
 * ContracteReportPrintModel.formatValue, so screen and print agree.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.contracte.Contract;
import ro.ixsanix.contracte.gui.ContracteReport;

/**
 * Read-only table model for contract rows; the report argument is ignored.
 */
public final class ContracteReportTableModel implements RowTableModel {
	
	public ContracteReportTableModel(ContracteReport report)
	{	
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		// No cell is editable, which is why setValueAt below can stay empty.
		return false;
	}
	
	@Override
	public final void setValueAt(Object aValue, int row, int column, Vector data)
	{
	}
	
	@Override
	public final Object getValueAt(int row, int column, Vector data)
	{
		// Each element of data must be a Contract, otherwise the cast throws.
		Contract c = (Contract)data.elementAt(row);
		
		switch (column)
		{
		case 0:
			// The client must be set, or toString throws.
			return c.getClient().toString();
		case 1:
			return c.getTipContract().name();
		case 2:
			return ContracteReport.contractLabel(c);
		case 3:
			return c.getStatus().toString();
		case 4:
			// Formats the stop date with the shared DateFormats3 dash format, as the print model
			// does.
			return DateFormats3.dashDateFormat.format(c.getStop());
		case 5:
			return c.getLastInvoicedPeriod();
		case 6:
			return ContracteReport.lineDescription(c);
		case 7:
			// Columns 7 and 8 both use the current line priced by contract type, shown with a
			// fixed currency suffix.
			return NumberParser.formatAmount(c.getCurrentLine().computeARR(c.getTipContract())) + " RON";
		case 8:
			return NumberParser.formatAmount(c.getCurrentLine().computeMRR(c.getTipContract())) + " RON";
		case 9:
			// Concatenation with "" turns the count into its decimal text.
			return c.getNrPuncteLucru() + "";
		}
		// Any column outside 0 to 9 yields null.
		return null;
	}

}
