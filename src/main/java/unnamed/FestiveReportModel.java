/*
 * Describes a FestiveReport to the report builder as five columns of FestiveReportRow objects.
 * Field names come from FestiveReport.columnNames, labels from the report's own labels and the
 * fields map from the report's parameters.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveReport;

public final class FestiveReportModel implements ResourceSource
{
	private FestiveReport report;

	public FestiveReportModel(FestiveReport report)
	{
		this.report = report;
	}

	@Override
	public final int getCount()
	{
		String[] columns = FestiveReport.columnNames;
		return 5;
	}

	@Override
	public final int getFieldLength(int i)
	{
		return 1;
	}

	@Override
	public final String getFieldName(int i)
	{
		return FestiveReport.columnNames[i];
	}

	@Override
	public final String getLabelFor(int i)
	{
		// Column 0 gets the total caption and column 1 stays empty. Columns 2 to 4 copy the
		// current text of the report's price, total and quantity labels. Any other index gives
		// null.
		switch (i)
		{
		case 0:
			return InterfaceStrings.total;
		case 1:
			return "";
		case 2:
			return FestiveReport.getPriceLabel(this.report).getText();
		case 3:
			return FestiveReport.getTotalLabel(this.report).getText();
		case 4:
			return FestiveReport.getQuantityLabel(this.report).getText();
		}
		return null;
	}

	@Override
	public final String getTableName()
	{
		return this.report.getName();
	}

	@Override
	public final Hashtable getFieldsMap()
	{
		return FestiveReport.getParameters(this.report);
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}

	@Override
	public final String formatValue(Object obj, int columnIndex)
	{
		// Each row object must be a FestiveReportRow. The date goes through dashDateFormat and the
		// three amounts through formatFixed.
		FestiveReportRow festiveRow = (FestiveReportRow) obj;
		switch (columnIndex)
		{
		case 0:
			return DateFormats3.dashDateFormat.format(festiveRow.date);
		case 1:
			return festiveRow.name;
		case 2:
			return AppUtils.formatFixed(festiveRow.price);
		case 3:
			return AppUtils.formatFixed(festiveRow.total);
		case 4:
			return AppUtils.formatFixed(festiveRow.quantity);
		}
		return null;
	}
}
