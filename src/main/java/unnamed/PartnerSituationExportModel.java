/*
 * Describes the partner situation report to an export or print layer through ResourceSource. Field
 * count and names come from the report's static column names. Column 0 is given length 2 and every
 * other column length 1. A totals line is read from the report's total fields, and each row is
 * turned into formatted strings. The table name and the criteria map are taken from the report.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.SituatieParteneriReport;

public final class PartnerSituationExportModel implements ResourceSource {
	
	private SituatieParteneriReport report;
	
	public PartnerSituationExportModel(SituatieParteneriReport report)
	{
		this.report = report;
	}

	@Override
	public final int getCount()
	{
		return SituatieParteneriReport.columnNames.length;
	}

	@Override
	public final int getFieldLength(int index)
	{
		// Only index 0 gets length 2; every other index, including ones out of range, gets 1.
		switch (index)
		{
		case 0:
			return 2;
		}
		return 1;
	}

	@Override
	public final String getFieldName(int index)
	{
		return SituatieParteneriReport.columnNames[index];
	}

	@Override
	public final String getLabelFor(int index)
	{
		// Column 0 carries the totals caption and columns 1 to 6 the text of the report's matching
		// total fields; any other index gives an empty string.
		switch (index)
		{
		case 0:
			return InterfaceStrings.total;
		case 1:
			return SituatieParteneriReport.getTotalFacturiEmise(this.report).getText();
		case 2:
			return SituatieParteneriReport.getTotalFacturiPrimite(this.report).getText();
		case 3:
			return SituatieParteneriReport.getBalantaFacturi(this.report).getText();
		case 4:
			return SituatieParteneriReport.getDeIncasat(this.report).getText();
		case 5:
			return SituatieParteneriReport.getDePlata(this.report).getText();
		case 6:
			return SituatieParteneriReport.getBalantaPlati(this.report).getText();
		}
		return "";
	}

	@Override
	public final String getTableName()
	{
		return this.report.getName();
	}

	@Override
	public final Hashtable getFieldsMap()
	{
		return SituatieParteneriReport.getPrintCriteria(this.report);
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}

	/**
	 * The amounts use the same fixed formatting as the on-screen table. An index outside 0 to 6
	 * returns null.
	 */
	@Override
	public final String formatValue(Object object, int index)
	{
		PartnerSituationRow rowData = (PartnerSituationRow)object;
		switch (index)
		{
		case 0:
			return rowData.partnerName;
		case 1:
			return AppUtils.formatFixed(rowData.openingBalance);
		case 2:
			return AppUtils.formatFixed(rowData.debit);
		case 3:
			return AppUtils.formatFixed(rowData.credit);
		case 4:
			return AppUtils.formatFixed(rowData.debitTotal);
		case 5:
			return AppUtils.formatFixed(rowData.creditTotal);
		case 6:
			return AppUtils.formatFixed(rowData.closingBalance);	
		}
		return null;
	}
}
