/*
 * Describes the five columns of an AchizitiiNecesarReport to a ResourceSource user. Field names
 * come from the report's static column names and the table name from the report itself.
 * formatValue renders a PriceItem column the same way ReportRowModel does.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.achizitii.AchizitiiNecesarReport;

public final class ReportTableColumns implements ResourceSource 
{
	private AchizitiiNecesarReport report;

	public ReportTableColumns(AchizitiiNecesarReport report) 
	{
		this.report = report;		
	}

	@Override
	public final int getCount() 
	{
		// This count must match the length of columnNames and the five cases in formatValue,
		// because getFieldName indexes that array directly.
		return 5;
	}

	@Override
	public final int getFieldLength(int index) 
	{
		return 1;
	}

	@Override
	public final String getFieldName(int index) 
	{
		return AchizitiiNecesarReport.columnNames[index];
	}

	@Override
	public final String getLabelFor(int column) 
	{		
		return "";
	}

	@Override
	public final String getTableName() 
	{
		return report.getName();
	}

	@Override
	public final Hashtable getFieldsMap() 
	{
		return new Hashtable();
	}

	@Override
	public final boolean isEnabled() 
	{
		// Reports itself as disabled, with a new empty fields map on each call and blank labels.
		return false;
	}

	@Override
	public final String formatValue(Object object, int column) 
	{
		PriceItem row = (PriceItem) object; 
		switch(column)
		{
			case 0:
				return row.name;
			case 1:
				return row.code;
			case 2:
				return AppUtils.formatFixed(row.price);
			case 3:
				return AppUtils.formatFixed(row.cost);
			case 4:
				return AppUtils.formatFixed(row.quantity);
		}
		// Any column index outside 0 to 4 gives null.
		return null;
	}
}
